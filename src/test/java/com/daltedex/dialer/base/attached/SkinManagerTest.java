package com.daltedex.dialer.base.attached;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    private Application app;

    @Before
    public void setUp() {
        TestAdapter.install();
        app = RuntimeEnvironment.getApplication();
    }

    /** The skins job: with no skin package installed, the app's own package is the skin and serves its resources. */
    @Test
    public void unknownSkinFallsBackToTheAppsOwnPackage() {
        SkinManager skins = SkinManager.getInst();
        final List<String> changed = new ArrayList<>();
        skins.registerSkinListener(new SkinManager.ISkinListener() {
            @Override
            public void onSkinChanged(String identifier) {
                changed.add(identifier);
            }
        });

        assertFalse(skins.setSkin("com.example.missing.skin", true));
        assertEquals(app.getPackageName(), skins.getCurSkin());
        assertEquals(app.getString(R.string.app_name), skins.getString(R.string.app_name));
        assertEquals(0, skins.loadSkinPacks().size());

        skins.setSkinToDefault();
        ShadowLooper.idleMainLooper();
        assertEquals(1, changed.size());
        assertEquals(app.getPackageName(), changed.get(0));
        SkinManager.deinit();
    }
}
