// Stand-in for appcompat-v7's AppCompatActivity: a FragmentActivity on the platform window (no support action bar).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
