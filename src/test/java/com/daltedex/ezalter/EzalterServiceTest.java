package com.daltedex.ezalter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class EzalterServiceTest {

    /** The client binds the experiment service, hands it its start intent, and pages read parameters. */
    @Test
    public void clientStartsServiceAndAnswersWithDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<EzalterService> controller = Robolectric.buildService(EzalterService.class).create();
        EzalterService service = controller.get();
        ComponentName name = new ComponentName(app, EzalterService.class);
        // the system's part: a bind to the service hands back its binder
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, EzalterService.class)));

        shadowOf(app).clearStartedServices();

        ArrayList<String> divs = new ArrayList<>(Arrays.asList("div_a", "div_b"));
        EzalterClient.getInstance().initialize(app, "app", "md5id", "", "", divs);
        shadowOf(Looper.getMainLooper()).idle();

        // the intent held back until the service connected is now sent to it
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(name, started.getComponent());
        controller.withIntent(started).startCommand(0, 1);
        shadowOf(app).clearStartedServices();

        // nothing joined yet: parameters fall back to their defaults, in the app and in pages
        EzalterJavascriptHandler page = EzalterClient.getInstance().getJavascriptHandler();
        assertEquals("d", page.getParamValue("p", "d"));
        assertFalse(page.belongsToExperiment("e"));
        // once connected, a diversion goes straight through the binder, with no new start
        EzalterClient.getInstance().triggerDiversion(new ArrayList<>(Arrays.asList("div_c")));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
