package com.daltedex.smartdialer.publicnumber.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.publicnumber.engine.FuWuHaoWalletManager;
import com.elrobex.night.R;

/**
 * A service account's message page, titled by the "name" extra. The wallet account ("qianbao" in
 * "service_id") has its unread count cleared once shown. The chat SDK stand-in delivers no
 * messages, so the list is empty.
 */
public class FuWuHaoDetailActivity extends TPBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwuhao_detail);
        ((TextView) findViewById(R.id.fuwuhao_title)).setText(getIntent().getStringExtra("name"));
        if ("qianbao".equals(getIntent().getStringExtra("service_id"))) {
            FuWuHaoWalletManager.getInstance().setWalletUnreadMsgCount(0);
        }
    }
}
