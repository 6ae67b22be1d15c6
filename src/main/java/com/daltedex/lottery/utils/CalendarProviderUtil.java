package com.daltedex.lottery.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.lottery.R;
import com.elrobex.night.b;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarProviderUtil {
    // 获取日历账户的地址
    private static Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

    //  获取日历事件的地址
    private static Uri eventUri = CalendarContract.Events.CONTENT_URI;

    //  获取日历提醒的地址
    private static Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;

    private static ContentResolver contentResolver;

    /**
     * 查询是否有日历帐号，有则返回id
     *
     * @return >0:日历账号id;-1:无日历账号
     */
    private static int isHaveCalender() {
        Cursor calendarCursor = contentResolver.query(calendarUri, null, b.a(""), null,
                null);
        if (calendarCursor == null || calendarCursor.getCount() == 0) {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
            return -1;
        } else {
            try {
                calendarCursor.moveToFirst();
                return calendarCursor.getInt(calendarCursor.getColumnIndex(b.a("")));
            } finally {
                calendarCursor.close();
            }
        }
    }

    //  添加日历账户
    private static long addCalendar() {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(b.a(""), b.a(""));
        value.put(b.a(""), b.a(""));
        value.put(b.a(""), b.a(""));
        value.put(b.a(""), BaseUtil.getAppContext().getString(R.string.calender_notice_app));
        value.put(b.a(""), 1);
        value.put(b.a(""), Color.BLUE);
        value.put(b.a(""), 700);     //CAL_ACCESS_OWNER -->权限问题
        value.put(b.a(""), 1);
        value.put(b.a(""), timeZone.getID());
        value.put(b.a(""), String.format(b.a(""), BaseUtil.getAppContext().getString(R.string.calender_notice_app), b.a("")));
        value.put(b.a(""), 0);

        Uri calendarUri = asSyncAdapter(CalendarProviderUtil.calendarUri, b.a(""), b.a(""));
        Uri result = contentResolver.insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    public static Uri asSyncAdapter(Uri uri, String account, String accountType) {
        return uri.buildUpon().appendQueryParameter(b.a(""), b.a("")).appendQueryParameter(b.a(""), account)
                .appendQueryParameter(b.a(""), accountType).build();
    }

    /**
     * 添加日历事件
     *
     * @param context
     * @param calendar
     * @param title
     * @param description
     */
    public static void addEvent(Context context, Calendar calendar, String title, String description) {
        contentResolver = context.getContentResolver();
        int calId = isHaveCalender();
        if (calId == -1) {
            addCalendar();
            calId = isHaveCalender();
        }
        if (calId == -1) {
            return;
        }

        long start = calendar.getTimeInMillis();

        Calendar cal2 = Calendar.getInstance();
        cal2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long end = cal2.getTimeInMillis();

        ContentValues event = new ContentValues();
        event.put(b.a(""), start);
        event.put(b.a(""), end);
        event.put(b.a(""), title);
        event.put(b.a(""), description);
        event.put(b.a(""), calId);
        event.put(b.a(""), TimeZone.getDefault().getID());

        long eventId = ContentUris.parseId(contentResolver.insert(eventUri, event));

        ContentValues reminder = new ContentValues();
        reminder.put(b.a(""), eventId);
        reminder.put(b.a(""), 0);
        reminder.put(b.a(""), CalendarContract.Reminders.METHOD_ALERT);
        contentResolver.insert(reminderUri, reminder);
    }

    /**
     * 添加日历事件
     *
     * @param context
     * @param calendar
     * @param title
     * @param description
     */
    public static void add(Context context, Calendar calendar, String title, String description) {
        if (context == null) {
            return;
        }

        Cursor eventsCursor = null;
        try {
            eventsCursor = context.getContentResolver().query(eventUri, null, b.a(""), null,
                    null);
            if (eventsCursor == null || eventsCursor.getCount() == 0) {
                addEvent(context, calendar, title, description);
                return;
            }
            eventsCursor.moveToFirst();
            while (!eventsCursor.isAfterLast()) {
                long eventDto = eventsCursor.getLong(eventsCursor.getColumnIndex(b.a("")));
                String titleA = eventsCursor.getString(eventsCursor.getColumnIndex(b.a("")));
                if (eventDto == calendar.getTimeInMillis() && title.equals(titleA)) {
                    // 已有事件
                    return;
                }
                eventsCursor.moveToNext();
            }
            addEvent(context, calendar, title, description);

        } catch (Exception e) {
        } finally {
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }

    }

    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(eventUri, null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String titleA = cursor.getString(cursor.getColumnIndex(b.a("")));
                    if (!TextUtils.isEmpty(title) && title.equals(titleA)) {
                        int id = cursor.getInt(cursor.getColumnIndex(b.a("")));
                        Uri deleteUri = ContentUris.withAppendedId(eventUri, id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
