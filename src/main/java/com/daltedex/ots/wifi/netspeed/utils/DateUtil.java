package com.daltedex.ots.wifi.netspeed.utils;

import com.elrobex.night.b;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(b.a(""));
        return dateFormat.format(new Date());
    }
}
