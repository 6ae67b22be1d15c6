package com.elrobex.night;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import server.AppServer;

/**
 * The start: starts the server stand-in (stubs/server) and points the app's requests at it, launches
 * the manifest's LAUNCHER activity, prints its view tree and, given -Dlaunch.shot=/abs/file.png, saves
 * a screenshot. Left out of the normal test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private static AppServer sServer;

    /** Runs before the Application is created, so its first requests already go to the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServer.start(0);
        System.setProperty(com.daltedex.dialer.base.baseutil.net.RequestConfig.SERVER_PROPERTY,
                sServer.getBaseUrl().substring("http://".length()));
        System.out.println("server: " + sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("the manifest declares no launcher activity");
            return;
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        Activity top = activity;
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && next != null) {
            System.out.println(activity.getClass().getName() + " -> " + next.getComponent().getClassName());
            top = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("activity: " + top.getClass().getName());
        for (int i = 0; i < 200 && com.daltedex.dialer.base.account.AccountUtil.getAuthToken().isEmpty(); i++) {
            Thread.sleep(50);
        }
        System.out.println("activated: " + !com.daltedex.dialer.base.account.AccountUtil.getAuthToken().isEmpty());
        Intent service = org.robolectric.Shadows.shadowOf(app).peekNextStartedService();
        System.out.println("started service: " + (service == null ? "none" : service.getComponent().getClassName()));
        View root = top.getWindow().getDecorView();
        print(root, "");
        String shot = System.getProperty("launch.shot");
        if (shot != null && !shot.isEmpty()) {
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream os = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + shot);
        }
    }

    private static void print(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + shown);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
