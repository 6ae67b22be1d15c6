// Stand-in for small-video-record's storage check (obfuscated name).
package mabeijianxi.camera.a;

import android.os.Environment;

public class a {
    // whether external storage is mounted
    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
