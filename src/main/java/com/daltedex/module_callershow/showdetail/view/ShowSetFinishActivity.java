/*
 * Declares an activity on the app's base compat activity that adds no behaviour of its own.
 */
package com.daltedex.module_callershow.showdetail.view;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;

public class ShowSetFinishActivity extends BaseAppCompatActivity {

}
