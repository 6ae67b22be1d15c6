package com.daltedex.smartdialer.v6.dtplugin;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.permission.utils.OSUtil;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.Music;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.List;

public class CallerShowDtWidgetManager {

    public static final String CALLERSHOW_WIDGET_ENABLE_STATE = b.a("");

    public static void startWidget(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter(b.a(""));
            context.registerReceiver(new CallerShowDtWidget(), filter);
        }
    }

    public static void refreshWidget(Context context, Music music, boolean isPlaying) {
        if (isWidgetEnabled()) {
            Intent intent = new Intent(b.a(""));
            if (music != null) {
                intent.putExtra(b.a(""), music);
                intent.putExtra(b.a(""), isPlaying);
            }
            context.sendBroadcast(intent);
        }
    }

    public static void setWidgetEnabled(boolean enable) {
        PrefUtil.setKey(CALLERSHOW_WIDGET_ENABLE_STATE, enable);
    }

    public static boolean isWidgetEnabled() {
        return PrefUtil.getKeyBoolean(CALLERSHOW_WIDGET_ENABLE_STATE, false);
    }

    public static void addDestWidget(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            boolean isSuccess = appWidgetManager.isRequestPinAppWidgetSupported();
            List<AppWidgetProviderInfo> mProviders = appWidgetManager.getInstalledProviders();
            if (isSuccess) {
                for (AppWidgetProviderInfo appWidgetProviderInfo : mProviders) {
                    if (appWidgetProviderInfo != null && appWidgetProviderInfo.provider.getPackageName().equals(context.getPackageName())) {
                        StatRecorder.record(b.a(""), b.a(""),
                                Build.MODEL + b.a("") + Build.BRAND + b.a("") + Build.VERSION.RELEASE);
                        appWidgetProviderInfo.previewImage = EzalterUtil.getFlag_prize_p40Param() ? R.drawable.icon_widget_preview_p40 : R.drawable.icon_widget_preview;
                        appWidgetManager.requestPinAppWidget(appWidgetProviderInfo.provider, null, null);
                    }
                }
            }
        }
    }

    public static boolean isDestWidgetAddEnable() {
        return OSUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isDestWidgetAutoAddEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            return appWidgetManager.isRequestPinAppWidgetSupported();
        }
        return false;
    }

    public static boolean isPlunginGuideEnable() {
        boolean state = PrefUtil.getKeyBoolean(b.a(""), false);
        PrefUtil.setKey(b.a(""), state);
        return state;
    }
}
