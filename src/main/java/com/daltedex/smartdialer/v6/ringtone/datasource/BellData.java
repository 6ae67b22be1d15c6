package com.daltedex.smartdialer.v6.ringtone.datasource;

import java.io.Serializable;
import java.util.Calendar;

public class BellData implements Serializable, Comparable<BellData> {
    public int id;
    public int hour;
    public int minute;
    public int isOpen = 1;
    public String remark;
    public Calendar calendar;
    public int isWorkday = 0;
    public int isRing = 1;
    public int isVibrate = 1;
    public int music;
    public int isDelay;
    public int delayTimes;
    public int closeType;
    public int isFast;
    public int fastType = 2;
    public String repeatWeek;


    public static final int TYPE_CLOSE_TOUCH = 0;
    public static final int TYPE_CLOSE_SLIDE = 1;
    public static final int TYPE_CLOSE_SHAKE = 2;
    public static final int TYPE_CLOSE_DO_MATH_PROBLEM = 3;

    @Override
    public int compareTo(BellData o) {
        return this.hour == o.hour ? this.minute - o.minute : this.hour - o.hour;
    }
}
