/*
 * Reads every phone row from the system contacts provider, sorted by the localized primary sort
 * key, and turns the rows into one flat list for a sectioned contact picker. Each row becomes a
 * ContactModel carrying a caller-show label looked up through DataBaseHelper. A ContactHeader is
 * inserted whenever the section letter changes, and a row whose contact id matches the row before
 * it is folded into that contact as an extra number. The whole pass is synchronous, so the call
 * blocks on the provider query and on one database lookup per row.
 */
package com.daltedex.module_callershow.showdetail.contactselect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactHeader;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactWrapperModel;
import com.daltedex.module_callershow.showdetail.contactselect.utils.ContactUtil;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    private static final String TAG = "ContactUtils";
    
    public static List<ContactWrapperModel> loadContactNormal(Context context){
        List<ContactWrapperModel> contactModels = new ArrayList<>();
        long t1 = SystemClock.uptimeMillis();

        // normal/prefer (with duplicate phone num)
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        // Column positions are fixed by this array: the loop reads index 0 as the contact id, 1 as
        // the display name and 2 as the number.
        String[] projection = {
                "contact_id",
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
        };
        // The merge step below only joins a row to the contact of the row right before it, so it
        // relies on this ordering to place a contact's numbers next to each other.
        String sortOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc";
        Cursor phoneCursor = context.getContentResolver().query(phoneUri,
                projection, null, null, sortOrder);
        // A null or empty cursor gives an empty list; a non-null cursor is closed on both
        // branches.
        if (phoneCursor != null && phoneCursor.getCount() > 0) {
            phoneCursor.moveToFirst();
            // Starting from "" means the first row with a non-empty letter always opens a section,
            // and -1 means the first row never counts as a repeat of the previous contact.
            String lastLetter = "";
            int contactId = -1;
            int size = phoneCursor.getCount();
            for (int i = 0; i < size; i++) {
                phoneCursor.moveToPosition(i);
                int curContactId = phoneCursor.getInt(0);
                String name = phoneCursor.getString(1);
                String number = phoneCursor.getString(2).trim();
                char sortKey = ContactUtil.getStringSortKey(name, '#');
                String firstLetter = String.valueOf(sortKey);
                Log.d(TAG, String.format("name is : %s;char is : %s;number is : %s", name, firstLetter, number));
                ContactModel contact = new ContactModel(curContactId, name, firstLetter, number);

                // One lookup per phone row, so a contact with several numbers is looked up once
                // for each of them; only the first row's label survives, because later rows are
                // merged into the model already in the list.
                CallerShowMetaInfo showMetaInfo = DataBaseHelper.getInstance().getCallerShowByContactId(curContactId);
                String showName = "未设置来电秀";
                if (showMetaInfo != null) {
                    // With a stored show, the title gets one of two fixed prefixes chosen by
                    // isDefault == 1; without one, the fixed placeholder text above is kept.
                    showName = showMetaInfo.isDefault == 1 ? "默认-" + showMetaInfo.title : "特定-" + showMetaInfo.title;
                }
                contact.setCallerShowName(showName);
                //添加头部数据。
                if (!TextUtils.isEmpty(firstLetter) && !TextUtils.equals(lastLetter, firstLetter)) {
                    ContactHeader header = new ContactHeader();
                    header.setHeaderTitle(firstLetter);
                    contactModels.add(header);
                    lastLetter = firstLetter;
                }
                //处理姓名合并（多个号码）
                if (curContactId != contactId) {
                    contactModels.add(contact);
                    contactId = curContactId;
                } else {
                    // The scan runs backward because the contact being extended is usually the
                    // most recently added entry; headers are skipped by the instanceof check, and
                    // the scan stops at the first match.
                    for (int j=contactModels.size()-1;j>=0;j--){
                        ContactWrapperModel wrapperItem = contactModels.get(j);
                        if (wrapperItem instanceof ContactModel) {
                            if (((ContactModel) wrapperItem).getContactId() == curContactId) {
                                ((ContactModel) wrapperItem).appendOtherNumber(number);
                                break;
                            }
                        }
                    }
                }
            }
            phoneCursor.close();
        } else if (phoneCursor != null) {
            phoneCursor.close();
        }

        // The elapsed time, measured with uptimeMillis, covers both the provider query and the
        // per-row database lookups.
        TLog.i(TAG, "TimeForContacts PA " + (SystemClock.uptimeMillis() - t1) + " ms");

        return contactModels;

    }
}
