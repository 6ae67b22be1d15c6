package com.daltedex.smartdialer.v6.utils;

import com.elrobex.night.b;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    // 传入两个 未经偏移 的时间参数  true = 同一天
    public static boolean isSameDay(long dateA, long dateB){
        if (dateA <= 0 || dateB <= 0){
            return false;
        }

        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(dateA);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(dateB);
        return isSameDay(calendarA, calendarB);
    }

    public static boolean isSameDay(Calendar calendarA, Calendar calendarB) {
        return calendarA != null && calendarB != null &&
             (calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
                && calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
                && calendarA.get(Calendar.DAY_OF_YEAR) == calendarB.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isTodayMonday() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    public static String millisToDateString(long millis){
        String res = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(b.a(""));
            res = formatter.format(new Date(millis * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static String millisToTimeString(long millis){
        String res = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(b.a(""));
            res = formatter.format(new Date(millis * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static String today() {
        return new SimpleDateFormat(b.a(""))
                .format(new Date(System.currentTimeMillis()));
    }

}
