package com.daltedex.permission.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.permission.R;
import com.daltedex.permission.utils.Permission;
import com.daltedex.permission.utils.callershow.IntentManger;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class WindowGuideManagerTest {

    private static List<View> windowViews(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        return shadow.getViews();
    }

    /** The floating guide over a system page leads back to the guide, and goes away. */
    @Test
    public void floatingGuideLeadsBackToTheGuide() {
        TestAdapter.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent back = new Intent("back.to.guide").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManger.getInstance().setPermissionGuide(app, Permission.TOAST, back);

        WindowGuideManager.getInstance().init(app);
        WindowGuideManager.getInstance().show();
        List<View> views = windowViews(app);
        assertEquals(1, views.size());

        views.get(0).findViewById(R.id.button).performClick();
        assertTrue(windowViews(app).isEmpty());
        assertEquals("back.to.guide", shadowOf(app).getNextStartedActivity().getAction());
    }
}
