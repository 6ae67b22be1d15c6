package com.daltedex.smartdialer.pay.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.voip.c2c.assetinfo.verify.VerifyInfo;
import com.elrobex.night.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyUserInfoActivityTest {

    private VerifyUserInfoActivity start() {
        WithdrawIndexResult result = new WithdrawIndexResult();
        result.phone = "13800000000";
        result.confirmNote = "note";
        WithdrawParam param = new WithdrawParam();
        param.type = "alipay";
        param.amount = 500;
        // As the withdraw dialog starts it when the server asks for the real name.
        ActivityController<VerifyUserInfoActivity> controller = Robolectric.buildActivity(VerifyUserInfoActivity.class,
                VerifyUserInfoActivity.getStartIntent(result, param, null, null)).setup();
        return controller.get();
    }

    private static void fill(VerifyUserInfoActivity activity, String name, String id) {
        ((EditText) activity.findViewById(R.id.act_verify_user_info_name)).setText(name);
        ((EditText) activity.findViewById(R.id.act_verify_user_info_id)).setText(id);
    }

    /** The real-name page shows the bound phone; a good name and ID are stored hashed and encrypted, then sent. */
    @Test
    public void legalNameAndIdAreStoredThenSent() throws Exception {
        AppServer server = TestServer.start();
        try {
            VerifyUserInfoActivity activity = start();
            assertEquals("13800000000", ((TextView) activity.findViewById(R.id.act_verify_user_info_phone)).getText().toString());
            TextView confirm = activity.findViewById(R.id.act_verify_user_info_confirm);
            assertFalse(confirm.isEnabled());

            fill(activity, "张三", "11010519491231002x");
            assertTrue(confirm.isEnabled());
            confirm.performClick();
            // one request at a time: confirm waits for the answer
            assertFalse(confirm.isEnabled());

            // The server stand-in knows no withdraw path (the code names none), so the request fails.
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("提现失败，请检查网络", ShadowToast.getTextOfLatestToast());
            assertTrue(confirm.isEnabled());
            VerifyInfo info = new Gson().fromJson(PrefUtil.getKeyString("user_id_verify", null), VerifyInfo.class);
            assertEquals(MD5Util.getMD5("张三11010519491231002x"), info.infoHash);
            assertTrue(info.idEn.length() > 100);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.act_verify_user_info_error).getVisibility());
        } finally {
            TestServer.stop(server);
        }
    }

    /** A wrong check digit, a 16-digit number, a Latin name or a doubled dot show the error and send nothing. */
    @Test
    public void illegalNameOrIdShowsTheError() {
        VerifyUserInfoActivity activity = start();
        String[][] cases = {{"张三", "110105194912310012"}, {"张三", "1101051949123100"},
                {"Zhang", "110105194912310011"}, {"阿··买提", "110105194912310011"}};
        for (String[] c : cases) {
            fill(activity, c[0], c[1]);
            View error = activity.findViewById(R.id.act_verify_user_info_error);
            assertEquals(View.INVISIBLE, error.getVisibility());
            activity.findViewById(R.id.act_verify_user_info_confirm).performClick();
            assertEquals(c[0] + " " + c[1], View.VISIBLE, error.getVisibility());
        }
        assertNull(PrefUtil.getKeyString("user_id_verify", null));
    }
}
