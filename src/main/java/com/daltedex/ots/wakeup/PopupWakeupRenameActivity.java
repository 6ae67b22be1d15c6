package com.daltedex.ots.wakeup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

/**
 * On unlock: the wake-up links, one icon each; the news link always, the partner app's
 * link when that app is installed. A pick opens it and closes the popup.
 */
public class PopupWakeupRenameActivity extends BaseAppCompatActivity implements PopupWakeupClickListener {
    private static final String TAG = b.a("");

    public static void start(Context context) {
        Intent intent = new Intent(context, PopupWakeupRenameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(getResources().getColor(R.color.ots_panel));
        WakeupModel news = new WakeupModel(b.a(""), WakeupConst.DEFAULT_NEWS_URL);
        root.addView(news.getView(this));
        WakeupModel partner = new WakeupModel(b.a(""), WakeupConst.DEFAULT_WAKEUP_URL);
        if (!partner.isDefaultApp() && partner.checkApp()) {
            root.addView(partner.getView(this));
        }
        TextView close = new TextView(this);
        close.setText(R.string.ots_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }

    @Override
    public void onClick(String wakeupUrl) {
        TLog.i(TAG, b.a("") + wakeupUrl);
        // the partner app's link was opened by its model; the news link opens in our web page
        if (!TextUtils.isEmpty(wakeupUrl) && wakeupUrl.equals(WakeupConst.DEFAULT_NEWS_URL)) {
            OtsEntry.viewLinkInOurWebPage(wakeupUrl);
        }
        finish();
    }
}
