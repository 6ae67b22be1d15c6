package com.daltedex.ads.naga.installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltedex.ads.naga.internal.BaseActivity;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.DownloadTracker;
import com.daltedex.ads.naga.internal.InstallFailReason;
import com.daltedex.ads.naga.internal.InstallNotifier;
import com.daltedex.ads.naga.internal.InstallResult;
import com.daltedex.ads.naga.internal.InstallTracker;
import com.daltedex.ads.naga.internal.InstallType;
import com.daltedex.ads.naga.internal.PackageUtils;
import com.elrobex.night.StringDecoder;

import java.util.Locale;

public class ApkInstallDetectActivity extends BaseActivity {

    public static void start(Uri uri, String pkg, Context context, int source, InstallType installType, boolean silent) {
        Checks.checkNotNull(uri);
        Checks.checkNotNull(context);
        Intent intent = new Intent(context, ApkInstallDetectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(StringDecoder.decode(""), uri);
        intent.putExtra(StringDecoder.decode(""), pkg);
        intent.putExtra(StringDecoder.decode(""), source);
        intent.putExtra(StringDecoder.decode(""), installType.ordinal());
        intent.putExtra(StringDecoder.decode(""), silent);
        Checks.startActivitySafely(context, intent);
    }

    public boolean firstResume = true;

    public final boolean isSilent() {
        return getIntent().getBooleanExtra(StringDecoder.decode(""), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Uri apk = getIntent().getParcelableExtra(StringDecoder.decode(""));
            Checks.checkNotNull(apk);
            Intent installIntent = PackageUtils.getInstallIntent(apk, this);
            if (installIntent == null) {
                finish();
            } else {
                Checks.startActivitySafely(this, installIntent);
            }
            overridePendingTransition(0, 0);
        } else {
            firstResume = savedInstanceState.getBoolean(StringDecoder.decode(""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        String packageName = getIntent().getStringExtra(StringDecoder.decode(""));
        boolean isInstalled = PackageUtils.isInstalled(packageName, this);
        InstallResult installResult;
        if (isInstalled) {
            installResult = InstallResult.success(isSilent());
        } else {
            installResult = InstallResult.failure(isSilent(), InstallFailReason.NOT_INSTALLED);
        }
        int idx = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        InstallType installType = InstallType.values()[idx];
        switch (installType.ordinal()) {
            case 2:
                InstallNotifier.INSTANCE.onInstallResult(packageName, installResult, this);
                break;
            case 1:
                InstallTracker.getInstance(this).onInstallResult(packageName, installResult);
                break;
            case 0:
                DownloadTracker.getInstance(this).onInstallResult(packageName, installResult);
                break;
        }
        if (getIntent() != null) {
            int deepLinkStyle = getIntent().getIntExtra(StringDecoder.decode(""), 0);
            if (isInstalled && deepLinkStyle > 0) {
                Checks.launchApp(this, packageName);
            }
        }
        String.format(Locale.US, StringDecoder.decode(""), isInstalled ? "" : StringDecoder.decode(""));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(StringDecoder.decode(""), firstResume);
    }
}
