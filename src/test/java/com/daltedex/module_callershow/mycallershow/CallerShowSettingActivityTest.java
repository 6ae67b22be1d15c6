package com.daltedex.module_callershow.mycallershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.util.CallStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The settings page (opened as the all-tabs panel opens it) shows the switch state and leads to styles and the collection. */
@RunWith(RobolectricTestRunner.class)
public class CallerShowSettingActivityTest {

    @Test
    public void settingsShowTheSwitchAndOpenStylesAndTheCollection() {
        CallerEntryTest.init();
        PrefUtil.setKey("open_caller_show", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallerShowSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallerShowSettingActivity settings = Robolectric.buildActivity(CallerShowSettingActivity.class, intent).setup().get();
        assertEquals("已关闭", ((TextView) settings.findViewById(R.id.cs_open_callershow_text)).getText().toString());

        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.cs_call_style).performClick();
        assertEquals(CallStyleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.cs_shoucang).performClick();
        ShadowActivity.IntentForResult collection = shadow.getNextStartedActivityForResult();
        assertEquals(ShouCangActivity.class.getName(), collection.intent.getComponent().getClassName());
        shadow.receiveResult(collection.intent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
    }
}
