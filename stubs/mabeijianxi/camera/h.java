// Stand-in for small-video-record's VCamera (obfuscated name): keeps the video cache folder; there is no
// recorder here.
package mabeijianxi.camera;

import android.content.Context;

import java.io.File;

public class h {
    private static String sVideoCachePath;

    // setVideoCachePath
    public static void a(String path) {
        sVideoCachePath = path;
    }

    // setDebugMode
    public static void a(boolean debug) {
    }

    // initialize: makes the cache folder
    public static void a(Context context) {
        if (sVideoCachePath != null) {
            new File(sVideoCachePath).mkdirs();
        }
    }
}
