package com.daltedex.module_idiomhero.crosswords.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.elrobex.night.b;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarProviderUtil {
    private static Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
    private static Uri eventUri = CalendarContract.Events.CONTENT_URI;

    private static Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
    private static ContentResolver contentResolver;

    /**
     * Returns the id of the app's calendar, or -1 if there is none.
     */
    private static int findCalendarId() {
        Cursor cursor = contentResolver.query(calendarUri, null, b.a(""), null,
                null);
        if (cursor != null && cursor.getCount() != 0) {
            try {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(b.a("")));
            } finally {
                cursor.close();
            }
        }

        return -1;

    }

    private static long addCalendar() {
        TimeZone timeZone = TimeZone.getDefault();
        //set calendar
        ContentValues contentValues = new ContentValues();
        contentValues.put(b.a(""), b.a(""));
        contentValues.put(b.a(""), b.a(""));

        contentValues.put(b.a(""), b.a(""));
        contentValues.put(b.a(""), b.a(""));
        contentValues.put(b.a(""), 1);
        contentValues.put(b.a(""), Color.BLUE);
        contentValues.put(b.a(""), CalendarContract.Calendars.CAL_ACCESS_OWNER);
        contentValues.put(b.a(""), 1);
        contentValues.put(b.a(""), timeZone.getID());
        contentValues.put(b.a(""), b.a(""));
        contentValues.put(b.a(""), 0);


        Uri syncCalendarUri = asSyncAdapter(calendarUri, b.a(""), b.a(""));

        Uri result = contentResolver.insert(syncCalendarUri, contentValues);
        if (result == null) return -1;

        return ContentUris.parseId(result);
    }

    public static Uri asSyncAdapter(Uri uri, String account, String accountType) {
        return uri.buildUpon().appendQueryParameter(b.a(""), b.a("")).appendQueryParameter(b.a(""), account)
                .appendQueryParameter(b.a(""), accountType).build();
    }

    public static void addEvent(Context context, Calendar mCalendar, String mRegText, String title) {

        contentResolver = context.getContentResolver();

        int calendarId = findCalendarId();
        if (calendarId == -1) {
            addCalendar();
            calendarId = findCalendarId();
        }

        if (calendarId == -1) return;

        long start = mCalendar.getTimeInMillis();

        ContentValues event = new ContentValues();
        event.put(b.a(""), start);
        event.put(b.a(""), start);
        event.put(b.a(""), mRegText);
        event.put(b.a(""), title);
        event.put(b.a(""), calendarId);
        event.put(b.a(""), b.a(""));

        Uri newEvent = contentResolver.insert(eventUri, event);
        long eventId = ContentUris.parseId(newEvent);
        ContentValues values = new ContentValues();
        values.put(b.a(""), eventId);
        values.put(b.a(""), CalendarContract.Reminders.METHOD_DEFAULT);

        values.put(b.a(""), 1);
        contentResolver.insert(reminderUri, values);

    }

    public static void add(Context context, Calendar mCalendar, String mRegText, String title) {
        if (context == null) return;

        try {
            ContentResolver cr = context.getContentResolver();
            String selection = b.a("");

            Cursor cursor = cr.query(eventUri, null, selection, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                addEvent(context, mCalendar, mRegText, title);
            } else {
                cursor.moveToFirst();
                // skip if an event with the same start time and title already exists
                while (!cursor.isAfterLast()) {

                    long start = cursor.getLong(cursor.getColumnIndex(b.a("")));
                    String regText = cursor.getString(cursor.getColumnIndex(b.a("")));

                    if (start == mCalendar.getTimeInMillis() && mRegText.equals(regText)) {
                        return;
                    }

                    cursor.moveToNext();
                }
                addEvent(context, mCalendar, mRegText, title);
            }

        } catch (Exception ex) {
        }
    }
}
