package com.daltedex.smartdialer.hometown.commercial.interfaces;

/** Hears whether a comment-line ad was shown. */
public interface IAdCommentListener {
    void onLoadAdListener(boolean isAdView);
}
