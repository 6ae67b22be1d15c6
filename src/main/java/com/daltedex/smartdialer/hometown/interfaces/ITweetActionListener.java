package com.daltedex.smartdialer.hometown.interfaces;

import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;

/** Told when a post changes (action 1: deleted) or a new post is published. */
public interface ITweetActionListener {
    void onTweetActionChanged(int action, TweetModel model);

    void onNewTweetPublish();
}
