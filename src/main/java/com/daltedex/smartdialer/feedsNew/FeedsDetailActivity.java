package com.daltedex.smartdialer.feedsNew;

import android.app.Activity;

/** The news detail page: with the tab host, a page where the home popup may show. */
public class FeedsDetailActivity extends Activity {
}
