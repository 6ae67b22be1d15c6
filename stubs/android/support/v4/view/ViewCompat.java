// Stand-in for support-v4's ViewCompat: hands on to the platform View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
