package com.daltedex.smartdialer.listener;

/** Told when the user likes (1) or unlikes (0) a post, with its new like count. */
public interface ILikeStatusListener {
    void onLikeStatusChange(int likeStatus, int likeCount, String tweetId);
}
