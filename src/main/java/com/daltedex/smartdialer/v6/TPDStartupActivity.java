package com.daltedex.smartdialer.v6;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.Activator;
import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.smartdialer.multiprocess.ProcessManager;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.startup.StartupCommercialManager;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.fortunewheel.SplashADViewHolder;
import com.elrobex.night.R;

import java.io.Closeable;

/**
 * The launcher: starts the A/B experiments' client, hands the app to the lottery and idiom modules,
 * notes the first start's time, shows the splash ad of the start, then goes on to the tab host.
 */
public class TPDStartupActivity extends TPBaseFragmentActivity {
    public static final String KEY_FIRST_STARTUP_TIME = "tp_app_first_startup_time";
    /** The traffic unit of the start-up splash ad. */
    public static final int TU_STARTUP_SPLASH = 401001;
    private static final int SPLASH_TIMEOUT = 3000;

    /** The process (its Application) whose experiment client was started: once a process. */
    private static Application sExperimentsStarted;

    private boolean mLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerformanceMonitor.recordTimestamp("startupActivity", System.currentTimeMillis());
        setContentView(R.layout.activity_startup);
        if (sExperimentsStarted != getApplication()) {
            sExperimentsStarted = getApplication();
            // The activation's identifier (as MD5) and the server the net layer talks to.
            EzalterClient.getInstance().initialize(getApplication(), getPackageName(),
                    MD5Util.getMD5(Activator.generateIdentifier()), AccountUtil.getAuthToken(),
                    BaseUtil.getAdapter().getRequestConfigBuilder().build().getBaseUrl(), EzalterUtil.getDiversions());
        }
        ModuleHost.init();
        if (PrefUtil.getKeyLong(KEY_FIRST_STARTUP_TIME, 0L) == 0L) {
            PrefUtil.setKey(KEY_FIRST_STARTUP_TIME, System.currentTimeMillis());
        }
        new SplashADViewHolder(this, TU_STARTUP_SPLASH, (ViewGroup) findViewById(R.id.splash_container), new Closeable() {
            @Override
            public void close() {
                goTabHost();
            }
        }).showPlatformAd(StartupCommercialManager.getInstance().getSplashPlatform(),
                StartupCommercialManager.getInstance().getSplashZoneId(), SPLASH_TIMEOUT, false, null);
    }

    private void goTabHost() {
        if (mLeft || isFinishing()) {
            return;
        }
        mLeft = true;
        ProcessManager.getInst().onForegroundStartupFinished();
        startActivity(new Intent(this, TPDTabActivity.class));
        finish();
    }
}
