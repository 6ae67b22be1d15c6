package com.daltedex.lottery.coins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.R;
import com.daltedex.lottery.manager.BoxManager;
import com.elrobex.night.b;

/**
 * The coin centre's lucky box (once a day): opening it leads to the lottery wheel.
 */
public class BoxActivity extends BaseActivity {
    private static final String EXTRA_EVENT_SOURCE = b.a("");
    private static final String EXTRA_PAGE_SESSION = b.a("");

    public static void start(Context context, int eventSource, String pageSession) {
        Intent intent = new Intent(context, BoxActivity.class);
        intent.putExtra(EXTRA_EVENT_SOURCE, eventSource);
        intent.putExtra(EXTRA_PAGE_SESSION, pageSession);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box);
        BoxManager.recordBoxShow();
        findViewById(R.id.img_box).setOnClickListener(v -> {
            LotteryActivity.start(LotteryActivity.FROM_COINS_LUCKY_BOX, this);
            finish();
        });
        findViewById(R.id.img_close).setOnClickListener(v -> finish());
    }
}
