package com.daltedex.ots.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_ots.R;
import com.daltedex.ots.wifi.netspeed.helper.SharedPreferenceHelper;
import com.daltedex.ots.wifi.netspeed.ui.DialProgress;
import com.daltedex.ots.wifi.netspeed.utils.DateUtil;
import com.daltedex.ots.wifi.netspeed.utils.NetSpeedUtils;
import com.elrobex.night.b;

/**
 * On a network change: measures the download speed for a second and shows it on the
 * dial, then offers a reward video ({@link NetSpeedPopupRewardActivity}). Once the
 * reward was earned today, the popup stays away until tomorrow.
 */
public class PopupWifiRenameActivity extends BaseAppCompatActivity {
    private static final String TAG = b.a("");
    private static final long MEASURE_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DialProgress mDial;

    public static void startActivity(Context context) {
        if (isRewardedToday(context)) {
            TLog.i(TAG, b.a(""));
            return;
        }
        Intent intent = new Intent(context, PopupWifiRenameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isRewardedToday(Context context) {
        // NetSpeedPopupRewardActivity marks the day when the video was watched or skipped
        return new SharedPreferenceHelper(context, b.a("")).getBoolean(DateUtil.getDate(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getResources().getColor(R.color.ots_lock_bg));
        mDial = new DialProgress(this, null);
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        root.addView(mDial, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root);

        final NetSpeedUtils speed = new NetSpeedUtils(this);
        final long startKb = speed.getTotalRxBytes();
        final long startMs = System.currentTimeMillis();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long ms = Math.max(1, System.currentTimeMillis() - startMs);
                float kbPerSecond = (speed.getTotalRxBytes() - startKb) * 1000f / ms;
                TLog.i(TAG, b.a("") + kbPerSecond);
                mDial.setValue(new DialProgress.IAnimateCallback() {
                    @Override
                    public void endCallBack() {
                        showIncentive();
                    }
                }, kbPerSecond);
            }
        }, MEASURE_MS);
    }

    private void showIncentive() {
        if (isFinishing()) {
            return;
        }
        IncentiveDialog dialog = new IncentiveDialog();
        dialog.setOnResultClickListener(new IncentiveDialog.OnIncentiveClickListener() {
            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onConfimClick() {
                NetSpeedPopupRewardActivity.start(PopupWifiRenameActivity.this);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, IncentiveDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
