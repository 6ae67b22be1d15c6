/*
 * Declares the callbacks a video page reports through: render start, like changes answered as an
 * Observable, share clicks and set-wrapper clicks.
 */
package com.daltedex.module_callershow.showdetail.view;

import android.widget.TextView;

import com.daltedex.module_callershow.model.ShowItem;

import rx.Observable;

public interface VideoPlaceListener {
    void onRenderStart();

    Observable<Boolean> changeLikeState(int tapId, boolean isLiked);

    void onShareClick(ShowItem showItem, TextView likeTv);

    void onSetWrapperClick(ShowItem showItem, String from);
}
