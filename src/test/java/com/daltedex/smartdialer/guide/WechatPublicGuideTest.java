package com.daltedex.smartdialer.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.smartdialer.model.ModelManager;
import com.elrobex.night.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatPublicGuideTest {
    private Application app;

    @Before
    public void setUp() {
        TestAdapter.install();
        app = RuntimeEnvironment.getApplication();
        ModelManager.initialize(app);
    }

    /**
     * WeChat opens and the name is on the clipboard, with a toast saying so. (The overlay that
     * follows 800 ms later is inflated through SkinManager, whose layout-inflater service name is
     * a hidden string, so this build goes no further.)
     */
    @Test
    public void wechatOpensWithTheNameOnTheClipboard() {
        WechatPublicGuide.launchWechatAndShowGuide(0, "daltedex");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("daltedex", clipboard.getText().toString());
        assertEquals(app.getString(R.string.wechat_public_clip_toast_msg), ShadowToast.getTextOfLatestToast());
    }

    /** Without WeChat: a toast says so, and neither the clipboard nor the screen changes. */
    @Test
    public void withoutWechatOnlyAToast() {
        shadowOf(app).checkActivities(true);
        WechatPublicGuide.launchWechatAndShowGuide(0, "daltedex");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clipboard.getPrimaryClip());
        assertEquals(app.getString(R.string.wechat_public_no_app_toast_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(overlays().isEmpty());
    }

    private List<android.view.View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }
}
