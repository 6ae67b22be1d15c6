// Stand-in for Baidu Mobads' AppActivity (its ad landing page); the app only tests for it.
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {
}
