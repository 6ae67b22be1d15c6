package com.daltedex.smartdialer.v6.signInPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.TaskItemBean;
import com.daltedex.smartdialer.v6.signInPackage.util.JumpCenterUtil;
import com.elrobex.night.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloorListViewTest {
    private Application app;

    @Before
    public void setUp() {
        TestAdapter.install();
        app = RuntimeEnvironment.getApplication();
    }

    /** A wallet section: one row a task, no line under the last; a tap opens the task's page, or holds it for after login. */
    @Test
    public void taskRowsOpenTheirPageOrWaitForLogin() {
        TaskItemBean open = task("看视频领金币", "https://example.com/video", false);
        open.color = "#ff8200";
        TaskItemBean account = task("提现", "https://example.com/withdraw", true);
        FloorListView list = new FloorListView(app);
        list.setFloorList(Arrays.asList(open, account), "daily_task");

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View last = list.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.divide_line).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.divide_line).getVisibility());
        assertEquals(Color.parseColor("#ff8200"), ((TextView) first.findViewById(R.id.normal_item_desc)).getCurrentTextColor());

        first.findViewById(R.id.main_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(open.redirectValue), started.getData());

        last.findViewById(R.id.main_layout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(account.redirectValue, JumpCenterUtil.sPath);
    }

    private static TaskItemBean task(String title, String url, boolean needLogin) {
        TaskItemBean bean = new TaskItemBean();
        bean.title = title;
        bean.desc = "+100";
        bean.needLogin = needLogin;
        bean.redirectType = "web";
        bean.redirectValue = url;
        return bean;
    }
}
