// Stand-in for Tencent GDT ad SDK's ADActivity (its full-screen ad page); the app only tests for it.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
