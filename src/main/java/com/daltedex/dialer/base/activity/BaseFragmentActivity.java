package com.daltedex.dialer.base.activity;

import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;

/** The base fragment screen under the name the ring search uses: {@link TPBaseFragmentActivity}. */
public abstract class BaseFragmentActivity extends TPBaseFragmentActivity {
}
