package com.daltedex.ots.hangup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_ots.R;
import com.daltedex.ots.constant.AdsConstant;
import com.elrobex.night.b;

import java.util.List;

/**
 * After a call: one stream ad of the hang-up TU, shown with its title and text; the
 * screen closes when none comes.
 */
public class PopupHangupRenameActivity extends BaseAppCompatActivity implements IAdView {
    private static final String TAG = b.a("");
    private static final String KEY_PTN_ID = b.a("");

    private CommercialAdPresenter mStreamAdPresenter;
    private TextView mTitleView;
    private TextView mDescView;

    public static void startActivity(Context context, String ptnId) {
        Intent intent = new Intent(context, PopupHangupRenameActivity.class);
        intent.putExtra(KEY_PTN_ID, ptnId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.ots_panel));
        TextView close = new TextView(this);
        close.setText(R.string.ots_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView = new TextView(this);
        mDescView = new TextView(this);
        root.addView(close);
        root.addView(mTitleView);
        root.addView(mDescView);
        setContentView(root);

        StatRecorder.record(b.a(""), b.a(""), getIntent().getStringExtra(KEY_PTN_ID));
        mStreamAdPresenter = new CommercialAdPresenter(this, AdsConstant.TYPE_HANGUP_STREAM, this, 1);
        mStreamAdPresenter.fetchIfNeeded();
    }

    @Override
    public void renderAd(List<AD> ads) {
        TLog.i(TAG, b.a("") + (ads == null ? 0 : ads.size()));
        if (ads == null || ads.isEmpty()) {
            finish();
            return;
        }
        final AD ad = ads.get(0);
        mTitleView.setText(ad.getTitle());
        mDescView.setText(ad.getDesc());
        mDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClicked(v);
            }
        });
        ad.onExposed(mDescView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStreamAdPresenter != null) {
            mStreamAdPresenter.onDestroy();
        }
    }
}
