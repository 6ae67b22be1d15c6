package com.daltedex.module_callershow.videoupload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local video picked from the list opens its upload page; without a video the page closes.
 * (Upload then stops: the title dialog measures through DimentionUtil, and the storage step's request method and
 * URL are hidden.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoDetailActivityTest {

    private LocalVideoDetailActivity open(String path) {
        CallerEntryTest.init();
        Application app = RuntimeEnvironment.getApplication();
        LocalVideoDetailActivity.start(app, path);
        return Robolectric.buildActivity(LocalVideoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePickedVideoPlaysOnItsUploadPage() {
        LocalVideoDetailActivity detail = open("/sdcard/DCIM/mine.mp4");
        assertFalse(detail.isFinishing());
        assertTrue(detail.findViewById(R.id.upload_tv).isShown());
    }

    @Test
    public void noVideoClosesThePage() {
        assertTrue(open("").isFinishing());
    }
}
