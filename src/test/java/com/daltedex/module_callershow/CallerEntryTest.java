package com.daltedex.module_callershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** C1: the module entry shows the caller's show over the screen while a call rings in. */
@RunWith(RobolectricTestRunner.class)
public class CallerEntryTest {

    public static void init() {
        TestAdapter.install();
        CallerEntry.init(new CallerEntry.IAdapter() {
            public void shareWithUrl(Context context, String channel, String extra_tag, String title, String message,
                                     String bitmap, String landing_url, CallerEntry.IShareCallback callback) {
            }

            public void takeCodeExecute(String code) {
            }

            public String getLocationFromPhoneNumber(String phone_number) {
                return "";
            }

            public Bitmap getContactPhotoByPhoneNumber(String phoneNumber) {
                return null;
            }

            public String getContactNameByPhoneNumber(String phoneNumber) {
                return "小明";
            }

            public int getCallerShowTTRewardTime() {
                return 2;
            }

            public int getColor(int id) {
                return 0;
            }

            public Drawable getDrawable(int id) {
                return null;
            }
        });
    }

    @Test
    public void ringingCallShowsTheDefaultShowUntilItEnds() {
        init();
        ShadowSettings.setCanDrawOverlays(true);
        ShowListModel.Data show = new ShowListModel.Data();
        show.showId = 101;
        show.title = "蓝色星空";
        show.url = "http://127.0.0.1:1/media/show.mp4";
        DataBaseHelper.getInstance().saveCallerShow(show, true);

        Context app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        IncomingCallManager.getInst().onIncomingCall("13800001111");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows.getViews().size() > 0);
        ViewGroup callerInfo = (ViewGroup) ((ViewGroup) windows.getViews().get(0)).getChildAt(1);
        assertEquals("小明", ((TextView) callerInfo.getChildAt(0)).getText().toString());

        IncomingCallManager.getInst().onEndIncomingCall();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windows.getViews().size());
    }
}
