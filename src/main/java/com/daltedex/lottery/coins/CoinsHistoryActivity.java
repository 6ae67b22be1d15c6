package com.daltedex.lottery.coins;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.lottery.R;
import com.elrobex.night.b;

/**
 * The user's coins, and whether coin tasks are left to do today.
 */
public class CoinsHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_history);
        ((TextView) findViewById(R.id.tv_my_coins)).setText(String.valueOf(getIntent().getLongExtra(b.a(""), 0)));
        findViewById(R.id.tv_task_left).setVisibility(getIntent().getBooleanExtra(b.a(""), false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
