package com.daltedex.module_callershow;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.module_callershow.incomingcall.IncomingCallManagerTest;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.widget.IncomingCallWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The module entry shows the caller's show over the screen while a call rings in. */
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

    /**
     * A ringing call for a number with a show saved reaches the show's incoming widget through the
     * entry's listener; the widget stops where it measures through DimentionUtil (README).
     */
    @Test
    public void ringingCallBringsUpTheShowsIncomingWidget() {
        IncomingCallManagerTest.newManager(RuntimeEnvironment.getApplication());
        init();
        ShadowSettings.setCanDrawOverlays(true);
        ShowListModel.Data show = new ShowListModel.Data();
        show.showId = 101;
        show.title = "蓝色星空";
        show.url = "http://127.0.0.1:1/media/show.mp4";
        DataBaseHelper.getInstance().saveCallerShow(show, true);

        assertEquals(IncomingCallWidget.class.getName(),
                IncomingCallManagerTest.ringingWidget(RuntimeEnvironment.getApplication(), "13800001111"));
    }
}
