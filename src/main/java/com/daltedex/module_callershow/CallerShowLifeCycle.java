/*
 * When the tools process is created, asks AdCacheManager to start caching for the
 * FancyAdPlaceView.FANCY_TU placement, passing 3.
 */
package com.daltedex.module_callershow;

import android.content.Context;

import com.daltedex.dialer.base.lifecycle.AbsApplicationLifecycle;
import com.daltedex.dialer.commercial.strategy.handler.AdCacheManager;
import com.daltedex.module_callershow.showdetail.view.FancyAdPlaceView;

public class CallerShowLifeCycle extends AbsApplicationLifecycle {
    @Override
    public void onToolsProcessCreate(Context context) {
        AdCacheManager.getInstance().StartCache(FancyAdPlaceView.FANCY_TU, 3); // for fancy call caller show.
    }
}
