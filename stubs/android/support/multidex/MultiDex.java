// Stand-in for support multidex's MultiDex: the host loads every class already, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
