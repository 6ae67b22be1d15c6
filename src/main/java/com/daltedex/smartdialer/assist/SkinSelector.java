package com.daltedex.smartdialer.assist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltedex.dialer.base.attached.AttachedPackageInfo;
import com.daltedex.dialer.base.attached.SkinInfo;
import com.daltedex.dialer.base.attached.SkinManager;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the app's own skin and the skin packages found; a tap applies one and closes the page. */
public class SkinSelector extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<AttachedPackageInfo> skins = SkinManager.getInst().loadSkinPacks();
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.skin_selector_default));
        for (AttachedPackageInfo skin : skins) {
            names.add(skin instanceof SkinInfo && ((SkinInfo) skin).name != null
                    ? ((SkinInfo) skin).name : skin.getIdentifier());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    SkinManager.getInst().setSkinToDefault();
                } else {
                    SkinManager.getInst().setSkin(skins.get(position - 1).getIdentifier(), true);
                }
                finish();
            }
        });
        setContentView(list);
    }
}
