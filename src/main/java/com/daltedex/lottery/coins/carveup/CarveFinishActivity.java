package com.daltedex.lottery.coins.carveup;

import com.daltedex.dialer.base.activity.BaseActivity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.elrobex.night.b;

/**
 * The coins the user took from the last shared-coins round.
 */
public class CarveFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carve_finish);
        ((TextView) findViewById(R.id.tv_carve_result)).setText(getString(R.string.carve_result,
                getIntent().getStringExtra(b.a("")), getIntent().getIntExtra(b.a(""), 0)));
        findViewById(R.id.img_close).setOnClickListener(v -> finish());
    }
}
