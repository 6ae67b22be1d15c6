package com.daltedex.module_callershow.showdetail.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.model.datasource.ShowListSourceManager;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.permission.utils.callershow.CallerShowUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Other processes push VIP state and show pages, and ask the main process for permissions. */
@RunWith(RobolectricTestRunner.class)
public class CallershowDataProviderTest {

    @After
    public void reset() {
        VIP.sIsVip = false;
        VIP.sVipInfo = null;
    }

    @Test
    public void pushedVipStateAndPagesArriveAndPermissionsAreAnswered() {
        CallerEntryTest.init();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        ContentValues vip = new ContentValues();
        vip.put("is_vip", 1);
        vip.put("expire_date", "2099-01-01");
        resolver.update(CallershowDataProvider.getUri(), vip, CallershowDataProvider.TYPE_SYNC_VIP_INFO, null);
        assertTrue(VIP.sIsVip);

        ShowListModel page = new ShowListModel();
        page.page = 1;
        page.pageSize = 1;
        page.list = new ArrayList<>();
        ShowListModel.Data show = new ShowListModel.Data();
        show.showId = 301;
        show.title = "小熊猫";
        page.list.add(show);
        resolver.bulkInsert(CallershowDataProvider.getUri(), page.generateContentValues(3, 0));
        assertEquals("小熊猫", ShowListSourceManager.getInstance().getItemFromCache(301).title);

        Cursor cursor = resolver.query(CallershowDataProviderInMain.getUri(), null,
                CallershowDataProviderInMain.QUERY_KEY, null, null);
        cursor.moveToFirst();
        assertEquals(String.valueOf(CallerShowUtils.allPermissionAllow(RuntimeEnvironment.getApplication())), cursor.getString(0));
    }
}
