package com.daltedex.metis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.metis.quality.domestic.MetisAdRecord;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.daltedex.metis.quality.model.AdStatesMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MetisTest {

    /** An ad's request and, once it is destroyed, its on-screen states reach the app. */
    @Test
    public void exposedAdIsRecordedWithItsSizeAndViewableTime() {
        final List<String> records = new ArrayList<>();
        // Metis.init cannot run here: the system service names it asks for are hidden (empty).
        Metis.mApplication = RuntimeEnvironment.getApplication();
        Metis.mListener = new AbsMetisAssist() {
            @Override
            public void onStatisticRecord(String statisticId, String message, Map<String, Object> map) {
                records.add(statisticId);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        AdRequestStateMessage request = MetisRecord.createRequest("1", AdConst.PLATFORM_ID_NAGA, "p", "", 1);
        MetisRecord.onAdFilled(request, "ad", 0);
        MetisAdRecord record = new MetisAdRecord(401029, request);
        record.setAdView(adView);
        record.onExpose();
        AdStatesMessage states = record.getStateMessage();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        record.onDestory();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(2, records.size());
        assertEquals(200, states.viewPixelW);
        assertEquals(100, states.viewPixelH);
        assertEquals(100, states.impAdMaxViewableAreaPercent);
        assertTrue(states.impAdTotalTime >= 2000);
    }

    /** An app session, and a task session once its last activity is destroyed, report their end. */
    @Test
    public void endedSessionsAreReported() {
        final List<Map<String, Object>> records = new ArrayList<>();
        AbsMetisAssist listener = new AbsMetisAssist() {
            @Override
            public void onStatisticRecord(String statisticId, String message, Map<String, Object> map) {
                records.add(map);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSession appSession = new AppSession(listener);
        appSession.onActivityStart(activity);
        appSession.endSession();
        assertEquals(1, records.size());

        TaskSession taskSession = new TaskSession(Activity.class.getName(), "launcher", listener);
        taskSession.onActivityCreate(activity);
        assertTrue(taskSession.onActivityDestroy(activity));
        assertEquals(2, records.size());
    }
}
