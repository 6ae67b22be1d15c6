package com.daltedex.smartdialer.v6.dtplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.Music;
import com.elrobex.night.R;
import com.elrobex.night.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class CallerShowDtWidgetTest {

    /**
     * A widget placed on the home screen enables the refresh: the player's state is then broadcast to it, until
     * the last widget is removed. (The widget's own refresh then asks for the app-widget service by a hidden
     * name and gets none.)
     */
    @Test
    public void placedWidgetGetsThePlayerState() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).createWidget(CallerShowDtWidget.class, R.layout.layout_widget_launcher);
        assertTrue(CallerShowDtWidgetManager.isWidgetEnabled());

        ShowRingModel.ResultBean.DataBean ring = new ShowRingModel.ResultBean.DataBean();
        ring.setShow_id("r1");
        ring.setName("ring one");
        CallerShowDtWidgetManager.refreshWidget(app, new Music(ring), true);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The ring and its playing state go under hidden keys that read as one: the state is the one kept.
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra(b.a(""), false));

        new CallerShowDtWidget().onDisabled(app);
        assertFalse(CallerShowDtWidgetManager.isWidgetEnabled());
    }
}
