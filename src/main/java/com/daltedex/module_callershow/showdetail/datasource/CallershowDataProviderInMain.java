/*
 * Answers calls from other components through a ContentProvider: query reports whether all
 * caller-show permissions are granted, insert applies a like or unlike to a show's count, and
 * update passes a full-screen-ad scroll flag to FullADManager. Each operation reads its input from
 * the selection string or ContentValues, not from the Uri. Nothing is stored in a table.
 */
package com.daltedex.module_callershow.showdetail.datasource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.showdetail.handler.FullADManager;
import com.daltedex.permission.utils.callershow.CallerShowUtils;

public class CallershowDataProviderInMain extends ContentProvider {
    private static Uri sURI = null;
    public static final String QUERY_KEY = "query_all_permission_done_sp_value";
    public static final String UPDATE_TYPE_FULL_AD = "update_type_full_ad";
    public static final String UPDATE_FULL_AD_FLAG = "update_full_ad_flag";

    /**
     * The authority is built from the package name plus a suffix distinct from
     * CallershowDataProvider's, so both providers can be registered side by side.
     */
    public static Uri getUri() {
        if (sURI == null) {
            sURI = Uri.parse("content://" + BaseUtil.getAppContext().getPackageName() + ".callershowdata.provider.inmainprocess");
        }
        return sURI;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String key, String[] strings1, String s1) {
        // The selection string serves as the query key; only QUERY_KEY yields a cursor, and any
        // other key returns null, which callers must handle.
        if (QUERY_KEY.equals(key)) {
            String[] columnNames = {"value"};
            // The result is a single row in one "value" column holding the text "true" or "false",
            // not a boolean, so readers must compare strings.
            MatrixCursor matrixCursor = new MatrixCursor(columnNames, 1);
            matrixCursor.addRow(new String[]{CallerShowUtils.allPermissionAllow(BaseUtil.getAppContext()) ? "true" : "false"});

            return matrixCursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Missing cat_id, local_source_manager_type, show_id or like keys make the unboxing throw
        // NullPointerException; null is always returned, because no row is created.
        int catId = contentValues.getAsInteger("cat_id");
        int localSourceManagerType = contentValues.getAsInteger("local_source_manager_type");
        int showId = contentValues.getAsInteger("show_id");
        boolean isLike = contentValues.getAsBoolean("like");
        TLog.i("ycsss", "catId: %s, type: %s, showId: %s, like: %s", catId, localSourceManagerType, showId, isLike);
        SourceManagerFactory.getManagerContract(catId, localSourceManagerType).updateLikeCount(showId, isLike);
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        // Unlike the other provider, the type is matched case-insensitively; other selections are
        // ignored and 0 is always returned.
        if (UPDATE_TYPE_FULL_AD.equalsIgnoreCase(s)) {
            boolean isScrollToFullADTab = contentValues.getAsBoolean(UPDATE_FULL_AD_FLAG);
            FullADManager.getInstance().setScrollCountStatus(isScrollToFullADTab);
        }
        return 0;
    }
}
