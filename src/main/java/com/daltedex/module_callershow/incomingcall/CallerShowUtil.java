/*
 * Static helpers for the caller-show module. They choose the default tab from a stored first-visit
 * date, look up a contact's id, name or photo in the system contacts provider by phone number, and
 * offer a distance helper and a key helper. The V2 name and photo lookups used by the call
 * notification try the contacts provider first and fall back to CallerEntry.sInst only when it
 * finds nothing. Each provider query closes its cursor in finally, and any exception is printed
 * and leaves the default result (-1 or null). When several rows match, the last row read decides
 * the result.
 */
package com.daltedex.module_callershow.incomingcall;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.util.PhoneNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallerShowUtil {
    private static final String TAG = "CallerShowUtil";

    /**
     * 热门/最新
     */
    public static String getDefaultTabString() {
        if (useHotTab()) {
            return "热门";
        } else {
            return "最新";
        }
    }

    /**
     * 默认热门/最新
     */
    public static int getDefaultTabIndex() {
        // Index 0 goes with the label getDefaultTabString returns for the hot tab, and 1 with the
        // other label, so the two methods must stay in step.
        if (useHotTab()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * true 热门
     * false 最新
     */
    private static boolean useHotTab() {
        // The date is formatted as yyyyMMdd in the default locale and time zone, so two times
        // compare equal when they fall on the same calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String currentDate = format.format(new Date(System.currentTimeMillis()));
        String storedDate = PrefUtil.getKeyString("cs_first_enter_cs_tab_date", null);

        // The first call ever stores today's date and picks the hot tab. The stored date is never
        // updated afterwards, so from the next day on this returns false every time.
        if (TextUtils.isEmpty(storedDate)) {
            PrefUtil.setKey("cs_first_enter_cs_tab_date", currentDate);
            return true;
        }

        if (storedDate.equals(currentDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static int getContactIdByPhoneNumber(Context context, String phone_number) {
        /*
         * 取出相应的字段
         */
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        /*
         * 实例查询字段和条件都写在了这个参数列表里
         */
        Cursor phoneCursor = null;
        // The result stays -1 when no row matches, the cursor is null or the query throws.
        int contact_id = -1;
        try {
            // A row matches when its NUMBER equals the raw number or one of three PhoneNumberUtil
            // forms of it. String.valueOf turns a null form into the text "null", so the query
            // never receives a null argument.
            phoneCursor = context.getContentResolver().
                    query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?" + " or " +
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?" + " or " +
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?" + " or " +
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                            new String[]{
                                    String.valueOf(phone_number),
                                    String.valueOf(PhoneNumberUtil.getNormalizedNumber(phone_number)),
                                    String.valueOf(PhoneNumberUtil.getTrimNumber(phone_number)),
                                    String.valueOf(PhoneNumberUtil.getDisplayNumber(phone_number))
                            }, null);
            /*
             * 判断phoneCursor是否为空，不为空则进行查询
             */
            if (phoneCursor != null) {
                Log.d(TAG, "getPeople null");
                // Every matching row is read and each one overwrites contact_id, so the id from
                // the last row is returned.
                for (int i = 0; i < phoneCursor.getCount(); i++) {
                    phoneCursor.moveToPosition(i);
                    contact_id = phoneCursor.getInt(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        return contact_id;
    }

    /**
     * The contacts provider is tried first, and only a null or empty name falls back to
     * CallerEntry.sInst, whose result is returned as it is and may be null.
     */
    public static String getContactNameByPhoneNumberV2(String inPhoneNumber) {
        String name;
        name = getContactNameByPhoneNumber(CallerEntry.getAppContext(), inPhoneNumber);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        name = CallerEntry.sInst.getContactNameByPhoneNumber(inPhoneNumber);
        return name;
    }

    /**
     * As with the name, the provider photo is used when it is not null; otherwise the
     * CallerEntry.sInst photo is returned, which may be null.
     */
    public static Bitmap getContactPhotoByPhoneNumberV2(String inPhoneNumber) {
        Bitmap bitmap = null;

        bitmap = getContactIconByPhoneNumber(CallerEntry.getAppContext(), inPhoneNumber);
        if (bitmap != null) {
            return bitmap;
        }

        bitmap = CallerEntry.sInst.getContactPhotoByPhoneNumber(inPhoneNumber);

        return bitmap;
    }

    public static String getContactNameByPhoneNumber(Context context, String phone_number) {
        /*
         * 取出相应的字段
         */
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        /*
         * 实例查询字段和条件都写在了这个参数列表里
         */
        Cursor phoneCursor = null;
        // The result stays null when no row matches or the query throws.
        String contact_name = null;
        try {
            phoneCursor = context.getContentResolver().
                    query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?" + " or " +
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?" + " or " +
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?" + " or " +
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                            new String[]{
                                    String.valueOf(phone_number),
                                    String.valueOf(PhoneNumberUtil.getNormalizedNumber(phone_number)),
                                    String.valueOf(PhoneNumberUtil.getTrimNumber(phone_number)),
                                    String.valueOf(PhoneNumberUtil.getDisplayNumber(phone_number))
                            }, null);
            /*
             * 判断phoneCursor是否为空，不为空则进行查询
             */
            if (phoneCursor != null) {
                Log.d(TAG, "getPeople null");
                // Each matching row overwrites the name, so the display name from the last row is
                // returned.
                for (int i = 0; i < phoneCursor.getCount(); i++) {
                    phoneCursor.moveToPosition(i);
                    contact_name = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        return contact_name;
    }

    public static Bitmap getContactIconByPhoneNumber(Context context, String phone_number) {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor mCursor = null;
        Bitmap bm = null;
        try {
            // This lookup matches only the raw number, unlike the id and name lookups, which also
            // try the normalized, trimmed and display forms.
            mCursor = context.getContentResolver().
                    query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                            new String[]{String.valueOf(phone_number)}, null);
            if (mCursor != null) {
                Log.d(TAG, "getPeople null");
                for (int i = 0; i < mCursor.getCount(); i++) {
                    mCursor.moveToPosition(i);
                    // The photo is decoded for each matching row and replaces the one before, so
                    // the bitmap that is returned comes from the last row.
                    long _id = mCursor.getLong(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, _id);
                    bm = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(CallerEntry
                            .getAppContext().getContentResolver(), uri));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return bm;
    }

    /**
     * This overload takes no number. It reads every phone row, logs each name with its number, and
     * returns the display name from the last row.
     */
    public static String getContactNameByPhoneNumber(Context context) {
        /*
         * 取出相应的字段
         */
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        /*
         * 实例查询字段和条件都写在了这个参数列表里
         */
        Cursor phoneCursor = null;
        String contact_name = null;
        try {
            phoneCursor = context.getContentResolver().
                    query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
            /*
             * 判断phoneCursor是否为空，不为空则进行查询
             */
            if (phoneCursor != null) {
                Log.d(TAG, "getPeople null");
                for (int i = 0; i < phoneCursor.getCount(); i++) {
                    phoneCursor.moveToPosition(i);
                    contact_name = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    TLog.e("dev", contact_name + "|||" + phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        return contact_name;
    }

    /**
     * 计算两点间距离
     */
    public static double calDis(float startX, float startY, float endX, float endY) {
        // Straight-line distance between the two points; for example, (0,0) to (3,4) gives 5.0.
        return Math.sqrt(Math.abs(endX - startX) * Math.abs(endX - startX)
                + Math.abs(endY - startY) * Math.abs(endY - startY));
    }

    /**
     * 获取两个int型的hash key
     */
    public static String generateKey(int arg1, int arg2) {
        // The separator keeps pairs apart, so (12, 3) gives "12|3" while (1, 23) gives "1|23".
        StringBuilder builder = new StringBuilder();
        builder.append(arg1).append("|").append(arg2);
        return builder.toString();

    }
}
