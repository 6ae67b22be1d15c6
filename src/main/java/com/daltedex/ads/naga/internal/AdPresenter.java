package com.daltedex.ads.naga.internal;

import android.view.View;

/** A rewarded video's view, made ready for RewardActivity. */
public interface AdPresenter {
    View getView();
}
