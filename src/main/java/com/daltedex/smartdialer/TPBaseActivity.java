package com.daltedex.smartdialer;

import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;

/** The app's plain screens: the base layer's screen with its status bar and time-on-page records. */
public abstract class TPBaseActivity extends TPBaseFragmentActivity {
}
