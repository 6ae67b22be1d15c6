package com.daltedex.smartdialer.commercial.ots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.startup.StartupCommercialManager;
import com.daltedex.smartdialer.v6.fortunewheel.SplashADViewHolder;
import com.elrobex.night.R;

import java.io.Closeable;

/**
 * The switch ad: a splash ad shown when the user comes back to the app after it was in the background
 * for at least the server's "switch_ad_interval" (seconds; no interval set, no switch ad).
 */
public class SplashActivity extends Activity {
    public static final String KEY_SWITCH_AD_INTERVAL = "switch_ad_interval";
    /** The traffic unit of the switch ad. */
    public static final int TU_SWITCH_SPLASH = 401002;
    private static final int SPLASH_TIMEOUT = 3000;

    /** Called as a page of the app resumes: shows the switch ad when the app comes back late enough. */
    public static void checkToShowSwitchAd() {
        long lastBackTime = PrefUtil.getKeyLong("last_back_time", 0L);
        if (lastBackTime <= 0) {
            return;
        }
        long interval;
        try {
            interval = Long.parseLong(Controller.getInst().getResult(KEY_SWITCH_AD_INTERVAL)) * 1000;
        } catch (NumberFormatException e) {
            return;
        }
        if (interval <= 0 || System.currentTimeMillis() - lastBackTime < interval) {
            return;
        }
        Context context = BaseUtil.getAppContext();
        context.startActivity(new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        new SplashADViewHolder(this, TU_SWITCH_SPLASH, (ViewGroup) findViewById(R.id.splash_container), new Closeable() {
            @Override
            public void close() {
                finish();
            }
        }).showPlatformAd(StartupCommercialManager.getInstance().getSplashPlatform(),
                StartupCommercialManager.getInstance().getSplashZoneId(), SPLASH_TIMEOUT, true, null);
    }
}
