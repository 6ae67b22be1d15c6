package com.daltedex.smartdialer.hometown.module;

import com.daltedex.smartdialer.retrofit.model.hometown.HometownTweetDetailResult;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;

import java.io.Serializable;

/** A post's detail together with the first page of its comments. */
public class TweetDetailAndCommentWrapper implements Serializable {
    public HometownTweetDetailResult detailResult;
    public TweetCommentResultBean tweetCommentResult;
}
