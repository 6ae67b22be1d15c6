package com.daltedex.ots.lockscreen;

import android.content.Intent;
import android.os.BatteryManager;

import com.elrobex.night.b;

public class BatteryInfo {
    public int mLevel = -1;
    public int mScale = -1;
    public int mVoltage;
    public int mPlugged;
    public int mTemperature;
    public String mTechnology;
    public boolean mIsCharging;
    public boolean mScreenTurnOn = false;

    public BatteryInfo(Intent intent) {
        initInfo(intent);
    }

    public void initInfo(Intent intent) {
        if (intent != null) {
            mScale = intent.getIntExtra(b.a(""), -1);
            mLevel = intent.getIntExtra(b.a(""), -1);
            int status = intent.getIntExtra(b.a(""), -1);
            mIsCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }

    public int getBatteryPercent() {
        if (mScale > 0 && mLevel > 0) {
            return mLevel * 100 / mScale;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        String batteryInfo = b.a("") + mScale;
        String level = b.a("") + mLevel;
        String voltage = b.a("") + mVoltage;
        String plugged = b.a("") + mPlugged;
        String temperature = b.a("") + mTemperature;
        String technology = b.a("") + mTechnology;
        String batteryPercent = b.a("") + getBatteryPercent();
        return batteryInfo + level + voltage + plugged + temperature + technology + batteryPercent;
    }
}
