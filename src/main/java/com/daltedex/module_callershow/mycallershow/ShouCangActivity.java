package com.daltedex.module_callershow.mycallershow;

import android.os.Bundle;
import android.view.View;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.showlist.ShowListFragment;
import com.daltedex.module_callershow.util.FragmentUtil;

import java.util.ArrayList;

/**
 * The shows this user liked (the collection, category -2), in the show list.
 */
public class ShouCangActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_activity_shoucang);
        findViewById(R.id.cs_shoucang_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<ShowCategoryModel.Data> categories = new ArrayList<>();
        ShowCategoryModel.Data collection = new ShowCategoryModel.Data();
        collection.catId = SourceManagerFactory.CAT_ID_SHOUCANG;
        collection.catName = "收藏";
        categories.add(collection);
        ShowListFragment fragment = ShowListFragment.newInstance(categories);
        fragment.loadOrChangeListByCat(SourceManagerFactory.CAT_ID_SHOUCANG);
        FragmentUtil.replaceFragmentWithNoAnimation(getSupportFragmentManager(), R.id.cs_shoucang_container, fragment);
    }
}
