package com.daltedex.permission.checker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private final List<String> mEvents = new ArrayList<>();

    private final PermissionListener mListener = new PermissionListener() {
        @Override
        public void onPermissionGranted(String permission) {
            mEvents.add("granted " + permission);
        }

        @Override
        public void onPermissionDenied(String permission) {
            mEvents.add("denied " + permission);
        }

        @Override
        public void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions) {
            mEvents.add("complete " + grantedPermissions + " " + deniedPermissions);
        }
    };

    /** Granted permissions answer at once; the others are asked through the invisible screen. */
    @Test
    public void missingPermissionsAreAskedAndTheAnswerHandedOn() {
        TestAdapter.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        PermissionUtil.requestPermission(Manifest.permission.CAMERA, mListener);
        assertEquals(Arrays.asList("granted android.permission.CAMERA", "complete [android.permission.CAMERA] []"), mEvents);
        mEvents.clear();

        PermissionUtil.requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, mListener);
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionFakeActivity fake = Robolectric.buildActivity(PermissionFakeActivity.class, ask).setup().get();
        fake.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("denied android.permission.RECORD_AUDIO",
                "complete [android.permission.CAMERA] [android.permission.RECORD_AUDIO]"), mEvents);
    }
}
