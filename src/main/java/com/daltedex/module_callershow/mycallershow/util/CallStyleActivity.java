/*
 * Shows a two-column grid of call styles under a bar with a back button, and records usage events.
 * Callers open the screen through start. onCreate builds the list and routes the back button to
 * this activity's onClick. onResume redraws every row so changes made elsewhere appear when the
 * screen comes back.
 */
package com.daltedex.module_callershow.mycallershow.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.adapter.CallStyleListAdapter;
import com.daltedex.module_callershow.showlist.SpaceItemDecoration;

public class CallStyleActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private RecyclerView mShowList;
    private CallStyleListAdapter mAdapter;

    /**
     * Opens this screen from any context. A context that is not an activity has no task to join,
     * so the intent gets FLAG_ACTIVITY_NEW_TASK; without it Android refuses the launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CallStyleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_callstyle_layout);
        // The back button sits inside the included function bar view, so it is looked up in that
        // view rather than in the whole layout.
        View functionbar = findViewById(R.id.cs_call_style_secondary);

        functionbar.findViewById(R.id.funcbar_back).setOnClickListener(this);
        mAdapter = new CallStyleListAdapter(getApplicationContext());
        mShowList = (RecyclerView) this.findViewById(R.id.cs_spl_content_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mShowList.setLayoutManager(layoutManager);
        mShowList.setAdapter(mAdapter);
        mShowList.addItemDecoration(new SpaceItemDecoration());
        StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_callstyle_show");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.funcbar_back) {
            StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_callstyle_back");
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Rebinds all rows each time the screen returns to view, so any state the adapter reads is
        // shown fresh.
        super.onResume();
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
