package com.daltedex.smartdialer.v6.ringtone.datasource;

import android.os.CountDownTimer;

import java.io.Serializable;

public class AlarmData implements Serializable {
    public BellData bellData;
    public CountDownTimer countDownTimer;
}
