package com.daltedex.smartdialer.v6.ringtone.jiguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.elrobex.night.b;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = b.a("");

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        TLog.e(TAG, b.a("") + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        TLog.e(TAG, b.a("") + message);
        //打开自定义的Activity
        try {
            Intent i = new Intent(context, TPDTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(b.a(""), message.notificationTitle);
            bundle.putString(b.a(""), message.notificationContent);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        TLog.e(TAG, b.a(""));
        Bundle bundle = intent.getExtras();


        String action = bundle.getString(b.a(""));
        if (null == action) {
            Log.d(TAG, b.a(""));
            return;
        }

        if (action.equals(b.a(""))){
            TLog.e(TAG, b.a(""));
        } else if (action.equals(b.a(""))){
            TLog.e(TAG, b.a(""));
        } else if (action.equals(b.a(""))){
            TLog.e(TAG, b.a(""));
        } else {
            TLog.e(TAG, b.a(""));
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        TLog.e(TAG, b.a("") + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        TLog.e(TAG, b.a("") + message);
    }

    @Override
    public void onRegister(Context context, String s) {
        TLog.e(TAG, b.a("") + s);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        TLog.e(TAG, b.a("") + connected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        TLog.e(TAG, b.a("") + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        TLog.e(TAG, b.a("") + isOn + b.a("") + source);
    }
}
