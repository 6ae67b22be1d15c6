// Stand-in for Pangle (TT) ad SDK's TTVideoLandingPageActivity (its landing page); the app only tests for it.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTVideoLandingPageActivity extends Activity {
}
