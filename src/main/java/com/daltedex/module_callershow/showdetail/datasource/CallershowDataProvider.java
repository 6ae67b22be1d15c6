/*
 * Receives data that other code pushes in through ContentResolver calls, which may come from
 * another process, and copies it into in-memory state here. A call to update with
 * TYPE_SYNC_VIP_INFO as the selection string writes VIP status into VIP's static fields.
 * bulkInsert turns a page of show rows into a ShowListModel and caches it in the source manager
 * chosen by category and manager type. The other operations return null or 0 and change nothing.
 */
package com.daltedex.module_callershow.showdetail.datasource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.ProcessUtil;
import com.daltedex.dialer.commercial.EventBus.events.EventVip;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.vip.model.VipInfoBean;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.net.models.ShowListModel;

public class CallershowDataProvider extends ContentProvider {
    public static final String TYPE_SYNC_VIP_INFO = "sync_vip_info";
    private static Uri sURI = null;

    /**
     * The authority is derived from the app's package name and parsed only once, so the app
     * context must be ready before the first call.
     */
    public static Uri getUri() {
        if (sURI == null) {
            sURI = Uri.parse("content://" + BaseUtil.getAppContext().getPackageName() + ".callershowdata.provider");
        }
        return sURI;
    }

    @Override
    public boolean onCreate() {
        Log.i("ycsss", "CallershowDataProvider onCreate in process: " + ProcessUtil.getCurrentProcessName(getContext()));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String type, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String type, String[] strings) {
        // The selection argument is used as an operation name rather than a where clause; any
        // other value is ignored, and 0 is returned either way.
        if (TextUtils.equals(TYPE_SYNC_VIP_INFO, type)) {
            // getAsInteger returns a boxed Integer, so a missing "is_vip" key makes this unboxing
            // throw NullPointerException.
            int is_vip = contentValues.getAsInteger("is_vip");
            String expire_date = contentValues.getAsString("expire_date");
            VipInfoBean.ResultBean resultBean = new VipInfoBean.ResultBean();
            resultBean.setIs_vip(is_vip);
            resultBean.setExpire_date(expire_date);
            // Only a value equal to EventVip.VIP_USER counts as VIP; any other number sets the
            // flag to false while still storing the bean.
            VIP.sIsVip = is_vip == EventVip.VIP_USER;
            VIP.sVipInfo = resultBean;
            Log.i("VIPLOG", String.format("Tools process update voip, vip: %s, [%s]", VIP.sIsVip, VIP.sVipInfo));
        }
        return 0;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // cat_id and the manager type are read only from the first row, while the whole array goes
        // to the converter; an empty array throws here, and 1 is returned regardless of row count.
        ContentValues contentValues = values[0];
        int catId = contentValues.getAsInteger("cat_id");
        int localSourceManagerType = contentValues.getAsInteger("local_source_manager_type");
        ShowListModel showListModel = ShowListModel.convertContentValues(values);
        SourceManagerFactory.getManagerContract(catId, localSourceManagerType).setCatId(catId);
        // The cache key combines the category with the page held by the converted model, so each
        // page of a category gets its own entry.
        SourceManagerFactory.getManagerContract(catId, localSourceManagerType).putCache(CallerShowUtil.generateKey(catId, showListModel.page), showListModel);
        return 1;
    }
}
