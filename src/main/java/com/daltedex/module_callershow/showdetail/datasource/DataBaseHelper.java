/*
 * Keeps track of which caller shows are in use, in DBFlow tables. CallerShowMetaInfo holds show
 * metadata, with isDefault = 1 marking the show for everyone, and ContactCallerShowMetaInfo maps a
 * contact id and its '#'-joined simplified numbers to a showId. SelfUploadCallerShow records ids
 * of shows the user uploaded. A phone-number lookup tries the contact mapping first, then the
 * default row, then DefaultCallerShowUtil. The default and list lookups first run a one-time merge
 * that moves a show saved by SerialUtil into the table as the default.
 */
package com.daltedex.module_callershow.showdetail.datasource;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.DefaultCallerShowUtil;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo_Table;
import com.daltedex.module_callershow.showdetail.datasource.tables.ContactCallerShowMetaInfo;
import com.daltedex.module_callershow.showdetail.datasource.tables.ContactCallerShowMetaInfo_Table;
import com.daltedex.module_callershow.showdetail.datasource.tables.SelfUploadCallerShow;
import com.daltedex.module_callershow.showdetail.datasource.tables.SelfUploadCallerShow_Table;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.PhoneNumberUtil;
import com.daltedex.module_callershow.util.SerialUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBaseHelper {
    private static final String TAG = "DataBaseHelper";

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * see a half-built instance.
     */
    private volatile static DataBaseHelper sInstance;

    private DataBaseHelper() {

    }

    public static DataBaseHelper getInstance() {
        if (sInstance == null) {
            synchronized (DataBaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new DataBaseHelper();
                }
            }
        }
        return sInstance;
    }

    //将原来的正在使用的表合并到一张表里
    private static final String MERGE_USING_ITEM_TAG = "MERGE_USING_ITEM_TAG";

    /**
     * The show stored under the Data class's simple name becomes the default row, replacing any
     * existing default; it does nothing when nothing is stored.
     */
    public void mergeOldUsingData() {
        ShowListModel.Data currentUsingData = (ShowListModel.Data) SerialUtil.readObj(ShowListModel.Data.class.getSimpleName());
        if (currentUsingData != null) {
            saveCallerShow(currentUsingData, true);
        }
    }

    // The merge runs once. While the serial folder can't be used (SerialUtil resolves it when it is
    // first loaded) it waits for a later call, so the old record is not lost.
    private void mergeOldUsingDataOnce() {
        if (!PrefUtil.getKeyBoolean(MERGE_USING_ITEM_TAG, false) && ExternalStorage.getDirectory("/serial") != null) {
            mergeOldUsingData();
            PrefUtil.setKey(MERGE_USING_ITEM_TAG, true);
        }
    }

    /**
     * Removes the mapping rows of every given contact, with duplicate ids collapsed by the set; a
     * null or empty list returns at once. The show rows they pointed to stay until
     * getAllUsingCallerShow prunes them.
     */
    public void deleteContactCallerShow(List<ContactModel> contactIds) {
        if (CollectionUtils.isEmpty(contactIds)) {
            return;
        }
        Set<Integer> contactIdSet = new HashSet<>();
        for (ContactModel contactModel : contactIds) {
            contactIdSet.add(contactModel.getContactId());
        }
        SQLite.delete()
                .from(ContactCallerShowMetaInfo.class)
                .where(ContactCallerShowMetaInfo_Table.contactId.in(contactIdSet))
                .execute();
    }

    //插入联系人相关的数据
    public void saveContactCallerShow(ShowListModel.Data callerShowData, List<ContactModel> contactData) {
        // The show row is saved as non-default, so getAllUsingCallerShow keeps it only while some
        // contact mapping still refers to its showId.
        CallerShowMetaInfo callerShowMetaInfo = new CallerShowMetaInfo();
        callerShowMetaInfo.audioUrl = callerShowData.audioUrl;
        callerShowMetaInfo.catId = callerShowData.catId;
        callerShowMetaInfo.imgUrl = callerShowData.imgUrl;
        callerShowMetaInfo.isLike = callerShowData.isLike;
        callerShowMetaInfo.likeCount = callerShowData.likeCount;
        callerShowMetaInfo.shareCount = callerShowData.shareCount;
        callerShowMetaInfo.title = callerShowData.title;
        callerShowMetaInfo.url = callerShowData.url;
        callerShowMetaInfo.showId = callerShowData.showId;
        callerShowMetaInfo.isDefault = 0;
        callerShowMetaInfo.save();

        ContactCallerShowMetaInfo contactCallerShowMetaInfo;
        for (ContactModel contactModel : contactData) {
            contactCallerShowMetaInfo = new ContactCallerShowMetaInfo();
            contactCallerShowMetaInfo.contactId = contactModel.getContactId();
            contactCallerShowMetaInfo.contactFirstLetter = contactModel.getFirstLetter();
            contactCallerShowMetaInfo.contactName = contactModel.getContactName();
            // All numbers of a contact go into one field, e.g. simplified "5551" plus other number
            // "5552" gives "5551#5552"; this is why getCallerShowByPhoneNum searches with a
            // substring LIKE.
            String selectedNumber = PhoneNumberUtil.getSimpleNumber(contactModel.getNumber());
            if (!CollectionUtils.isEmpty(contactModel.getOtherNumbers())) {
                List<String> numbers = contactModel.getOtherNumbers();
                for (String otherNumber : numbers) {
                    selectedNumber += "#" + PhoneNumberUtil.getSimpleNumber(otherNumber);
                }
                TLog.i(TAG, "save other number: %s [%s]", contactModel.getContactName(), selectedNumber);
            }
            contactCallerShowMetaInfo.number = selectedNumber;
            contactCallerShowMetaInfo.showId = callerShowData.showId;
            contactCallerShowMetaInfo.save();
        }
    }

    //插入非联系人相关的数据
    public void saveCallerShow(ShowListModel.Data callerShowData, boolean isDefault) {
        // Clearing every default row first means this class keeps at most one default show, since
        // this method is the only place here that writes isDefault = 1.
        if (isDefault) {
            SQLite.delete()
                    .from(CallerShowMetaInfo.class)
                    .where(CallerShowMetaInfo_Table.isDefault.eq(1))
                    .execute();
        }
        CallerShowMetaInfo callerShowMetaInfo = new CallerShowMetaInfo();
        callerShowMetaInfo.audioUrl = callerShowData.audioUrl;
        callerShowMetaInfo.catId = callerShowData.catId;
        callerShowMetaInfo.imgUrl = callerShowData.imgUrl;
        callerShowMetaInfo.isLike = callerShowData.isLike;
        callerShowMetaInfo.likeCount = callerShowData.likeCount;
        callerShowMetaInfo.shareCount = callerShowData.shareCount;
        callerShowMetaInfo.title = callerShowData.title;
        callerShowMetaInfo.url = callerShowData.url;
        callerShowMetaInfo.isDefault = isDefault ? 1 : 0;
        callerShowMetaInfo.showId = callerShowData.showId;
        callerShowMetaInfo.save();
    }

    public CallerShowMetaInfo getCallerShowByContactId(int contactId) {
        ContactCallerShowMetaInfo contactCallerShowMetaInfo = SQLite.select()
                .from(ContactCallerShowMetaInfo.class)
                .where(ContactCallerShowMetaInfo_Table.contactId.eq(contactId))
                .querySingle();
        // A contact with no mapping falls back to the default row, which can itself be null; a
        // mapped contact whose show row is gone returns null, with no fallback.
        if (contactCallerShowMetaInfo == null) {
            return getCallerShowDefault();
        }
        int showId = contactCallerShowMetaInfo.showId;

        CallerShowMetaInfo callerShowMetaInfo = SQLite.select()
                .from(CallerShowMetaInfo.class)
                .where(CallerShowMetaInfo_Table.showId.eq(showId))
                .querySingle();
        return callerShowMetaInfo;
    }

    public CallerShowMetaInfo getCallerShowDefault() {
        // The merge runs before the query, so a show saved only in the old serialized form is
        // returned as the default on this first call.
        mergeOldUsingDataOnce();
        CallerShowMetaInfo callerShowMetaInfo = SQLite.select()
                .from(CallerShowMetaInfo.class)
                .where(CallerShowMetaInfo_Table.isDefault.eq(1))
                .querySingle();
        return callerShowMetaInfo;
    }

    //返回所有正在使用的Caller show的信息
    public List<CallerShowMetaInfo> getAllUsingCallerShow() {
        mergeOldUsingDataOnce();
        List<ContactCallerShowMetaInfo> contactMetaInfoList = SQLite.select()
                .from(ContactCallerShowMetaInfo.class)
                .queryList();
        Set<Integer> showIds = new HashSet<>();
        for (ContactCallerShowMetaInfo contactCallerShowMetaInfo : contactMetaInfoList) {
            TLog.i(TAG, "add show Id : " + contactCallerShowMetaInfo.showId);
            showIds.add(contactCallerShowMetaInfo.showId);
        }
        // Before listing, non-default show rows that no contact maps to are deleted, so the result
        // is the default row plus the shows still assigned to contacts.
        SQLite.delete().from(CallerShowMetaInfo.class)
                .where(CallerShowMetaInfo_Table.showId.notIn(showIds))
                .and(CallerShowMetaInfo_Table.isDefault.eq(0))
                .execute();
        List<CallerShowMetaInfo> callerShowMetaInfoList = SQLite.select()
                .from(CallerShowMetaInfo.class)
                .queryList();
        return callerShowMetaInfoList;
    }

    public CallerShowMetaInfo getCallerShowShowId(int showId) {
        CallerShowMetaInfo callerShowMetaInfo = SQLite.select()
                .from(CallerShowMetaInfo.class)
                .where(CallerShowMetaInfo_Table.showId.eq(showId))
                .querySingle();
        return callerShowMetaInfo;
    }

    public CallerShowMetaInfo getCallerShowByPhoneNum(String fullNumber) {
        fullNumber = PhoneNumberUtil.getSimpleNumber(fullNumber);

        // The stored field may hold several numbers joined by '#', so the query is wrapped in '%'
        // to match any of them; if several rows match, querySingle yields just one.
        ContactCallerShowMetaInfo contactCallerShowMetaInfo = SQLite.select()
                .from(ContactCallerShowMetaInfo.class)
                .where(ContactCallerShowMetaInfo_Table.number.like("%" + fullNumber + "%"))
                .querySingle();
        if (contactCallerShowMetaInfo != null) {
            //特殊联系人
            TLog.i(TAG, "special target, %s", fullNumber);
            // A matched contact whose show row is missing returns null here; the default fallback
            // below is not tried.
            return getCallerShowShowId(contactCallerShowMetaInfo.showId);
        }
        TLog.i(TAG, "default target, %s", fullNumber);
        // When no default row is stored, a built-in show from DefaultCallerShowUtil is returned
        // instead, so a call through this path only gets null from the contact branch above.
        CallerShowMetaInfo callerShowMetaInfo = getCallerShowDefault();
        if (callerShowMetaInfo == null) {
            TLog.i(TAG, "show default caller show");
            callerShowMetaInfo = DefaultCallerShowUtil.getDefaultCallerShow();
        }
        return callerShowMetaInfo;
    }

    public boolean isSelfLocalCallerShow(String url) {
        // Returns true when a SelfUploadCallerShow row has exactly this value as its callerShowId.
        return SQLite.select()
                .from(SelfUploadCallerShow.class)
                .where(SelfUploadCallerShow_Table.callerShowId.eq(url))
                .querySingle() != null;
    }

    public void insertAsSelfUploadCallerShow(String callerShowId) {
        // Null or empty ids are ignored, so no blank row is saved.
        if (!TextUtils.isEmpty(callerShowId)) {
            SelfUploadCallerShow callerShow = new SelfUploadCallerShow();
            callerShow.callerShowId = callerShowId;
            callerShow.save();
        }
    }

    public void removeAsSelfUploadCallerShow(String callerShowId) {
        if (!TextUtils.isEmpty(callerShowId)) {
            SelfUploadCallerShow callerShow = new SelfUploadCallerShow();
            callerShow.callerShowId = callerShowId;
            callerShow.delete();
        }
    }

    /**
     * Rewrites stored numbers into the simplified form that lookups use, and only for rows whose
     * value changes; an empty table returns at once.
     */
    public void formatOldContactPhoneNumber() {
        List<ContactCallerShowMetaInfo> contactCallerShowMetaInfolist = SQLite.select()
                .from(ContactCallerShowMetaInfo.class)
                .queryList();
        if (CollectionUtils.isEmpty(contactCallerShowMetaInfolist)) {
            return;
        }
        for (ContactCallerShowMetaInfo c : contactCallerShowMetaInfolist) {
            TLog.i(TAG, "%s %s %s [%s]", c.showId, c.contactId, c.contactName, c.number);
            String formatPhone = PhoneNumberUtil.getSimpleNumber(c.number);
            if (!TextUtils.equals(formatPhone, c.number)) {
                TLog.i(TAG, String.format("format phone: [%s] -> [%s]", c.number, formatPhone));
                // The update is keyed by contactId, so every mapping row of that contact receives
                // this formatted number.
                SQLite.update(ContactCallerShowMetaInfo.class)
                        .set(ContactCallerShowMetaInfo_Table.number.eq(formatPhone))
                        .where(ContactCallerShowMetaInfo_Table.contactId.eq(c.contactId))
                        .execute();
            }
        }
    }
}
