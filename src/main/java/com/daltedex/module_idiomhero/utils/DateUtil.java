package com.daltedex.module_idiomhero.utils;

import android.os.Build;
import android.os.LocaleList;

import com.elrobex.night.b;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public final static long oneDayMillis = 86400000L;
    private final static long oneHourMillis = 3600000L;
    private final static long twoHourMillis = 7200000L;
    private final static long oneMinMillis = 60000L;
    private final static long twoMinMillis = 120000L;
    private final static long oneSecMillis = 1000L;
    private final static long tenSecMillis = 10000L;
    private final static long oneMonthSeconds = 30 * 24 * 60 * 60L;
    private final static long oneYearSeconds = 365 * 24 * 60 * 60L;
    private final static long oneWeekMillis = 7 * 24 * 60 * 60 * 1000L;
    private final static DateFormat localFormat
            = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
            DateFormat.MEDIUM);

    private final static DateFormat enUsFormat
            = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
            Locale.US);
    public final static int HINT_DIALOG_SHOW_LIMIT = 5;
    public final static long HOUR_INTERVAL_MILLS = 60 * 60 * 1000;// 一小时
    public final static long MIN_INTERVAL_MILLS = 1 * 60 * 1000;// 一分钟
    public final static long SEC_INTERVAL_MILLS = 1000;// 一秒钟

    public static String parseCountdown(long countdown, boolean single) {
        long hours = countdown / oneHourMillis;
        long minutes = (countdown % oneHourMillis) / oneMinMillis;
        long seconds = (countdown % oneMinMillis) / oneSecMillis;
        return "" + (minutes < 10 ? (b.a("") + minutes) : minutes) + b.a("") + (seconds < 10 ? (b.a("") + seconds) : seconds);
    }

    /**
     * @param countdown
     * @return MM:SS
     */
    public static String getTimerTextForGame(long countdown) {
        long hours = countdown / oneHourMillis;
        long minutes = (countdown % oneHourMillis) / oneMinMillis;
        long seconds = (countdown % oneMinMillis) / oneSecMillis;
        if (minutes >= 99){
            minutes = 99;
        }
        return "" + (minutes < 10 ? (b.a("") + minutes) : minutes) + b.a("") + (seconds < 10 ? (b.a("") + seconds) : seconds);
    }

    public static String parseCountDownInSec(long countdown) {
        return String.valueOf((int)(countdown / 1000));
    }

    public static String formatDate(long dateInSeconds) {
        Date date = new Date(dateInSeconds * 1000);
        SimpleDateFormat format = new SimpleDateFormat(b.a(""), Locale.getDefault());
        return format.format(date);
    }

    public static String formatDateMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(b.a(""), Locale.getDefault());
        return format.format(date);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(b.a(""), Locale.getDefault());
        return format.format(date);
    }

    public static String formatMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(b.a(""), Locale.getDefault());
        return format.format(date);
    }

    public static String format(Date date,String pattern){
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    public static String formatDateMMM(Date date) {
        if (date == null) {
            return "";
        }
        String _format = b.a("");
        SimpleDateFormat sdf = new SimpleDateFormat(_format);
        try {
            return sdf.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    public static String getLocaleString() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage() + b.a("") + locale.getCountry();
    }

    public static Locale getLocale(){
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static boolean supportHighlightString(){
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return b.a("").equals(locale.getLanguage());
    }

    public static String getTimezoneName() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        return getTimeZoneText(timeZone);
    }

    /**
     * Returns the GMT offset of the timezone as returned by
     * {@link #formatOffset(int)}, including the daylight saving amount
     * when daylight time is in effect.
     */
     static String getTimeZoneText(TimeZone timeZone) {
        boolean daylight = timeZone.inDaylightTime(new Date());
        int offset = timeZone.getRawOffset();
        if (daylight) {
            offset += timeZone.getDSTSavings();
        }
        return new String(formatOffset(offset));
    }

    /**
     * Prepares the GMT offset to be displayed. It returns a char array in the
     * form of {@code GMT[+|-]hh:mm}. It assumes that offset can be expressed in
     * complete minutes.
     *
     * @return char[] The array representing the offset as above.
     */
    private static char[] formatOffset(int offset) {
        offset = offset / 1000 / 60; // express it in minutes
        char[] tempChar = new char[9];
        tempChar[0] = 'G';
        tempChar[1] = 'M';
        tempChar[2] = 'T';
        int index = 3;
        if (offset < 0) {
            tempChar[index++] = '-';
            offset = -offset;
        } else {
            tempChar[index++] = '+';
        }
        int temp = offset / 60;
        tempChar[index++] = (char) (temp / 10 + '0');
        tempChar[index++] = (char) (temp % 10 + '0');
        tempChar[index++] = ':';
        temp = offset % 60;
        tempChar[index++] = (char) (temp / 10 + '0');
        tempChar[index++] = (char) (temp % 10 + '0');
        return tempChar;
    }

    public static String createGmtOffsetString(boolean includeGmt,
                                               boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append(b.a(""));
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    public static String today() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(b.a(""));
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return simpleDateFormat.format(curDate);
    }

    public static String timeParseForSpecialSpec(long countdown, boolean single) {
        long hours = countdown / oneHourMillis;
        long minutes = (countdown % oneHourMillis) / oneMinMillis + 1;
        long seconds = (countdown % oneMinMillis) / oneSecMillis;
        String returnString = "" + hours + b.a("") + (minutes < 10 ? (b.a("") + minutes) : minutes);
        if (single) {
            return returnString + b.a("") + (seconds < 10 ? (b.a("") + seconds) : seconds);
        }
        return returnString;
    }

    public static synchronized Date deserializeToDate(String json) {
        try {
            return localFormat.parse(json);
        } catch (ParseException ignored) {
            // Fall back to a US locale...
        }
        try {
            return enUsFormat.parse(json);
        } catch (ParseException ignored) {
            // Fall back to ISO 8601.
        }

        try {
            return ISO8601Utils.parse(json, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonSyntaxException(json, e);
        }
    }

    public static int diffDate(Date date1,Date date2){
        return (int) ((date1.getTime() - date2.getTime()) / oneDayMillis);
    }
}
