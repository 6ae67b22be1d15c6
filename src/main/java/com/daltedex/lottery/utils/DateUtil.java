package com.daltedex.lottery.utils;

import com.elrobex.night.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 描述 日期工具类
 */
public class DateUtil {
    public static boolean isSameDay(long dateMill1, long dateMill2) {
        if (dateMill1 <= 0 || dateMill2 <= 0) {
            return false;
        }
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis(dateMill1);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(dateMill2);
        return isSameDay(old, now);
    }

    /**
     * 是否在同一半天，上午和下午
     */
    public static boolean isSameHalfDay(long dateMill1, long dateMill2) {
        GregorianCalendar timeCalendar1 = new GregorianCalendar();
        timeCalendar1.setTimeInMillis(dateMill1);

        GregorianCalendar timeCalendar2 = new GregorianCalendar();
        timeCalendar2.setTimeInMillis(dateMill2);

        int time1 = timeCalendar1.get(Calendar.AM_PM);
        int time2 = timeCalendar2.get(Calendar.AM_PM);

        return isSameDay(timeCalendar1, timeCalendar2) && time1 == time2;
    }

    public static boolean isSameDay(Calendar old, Calendar now) {
        if (null == old || null == now) {
            return false;
        }
        return (old.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && old.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && old.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isTodayMonday() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }
    public static String millisToDateString(long timeMillis){
        String dateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            Date date = new Date(timeMillis*1000);
             dateString = sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateString;
    }


    public static String millisToTimeString(long timeMillis){
        String timeString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            Date date = new Date(timeMillis*1000);
            timeString = sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return timeString;
    }

    public static String today(){
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));  //设置时间格式
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
