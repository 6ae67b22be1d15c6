package com.daltedex.smartdialer.hometown.contract;

import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;

/** The post detail page and the presenter that loads its comments and pauses its player. */
public interface TweetDetailContract {

    interface ITweetDetailView {
        /** isFirstFetch: the page replaces the list; otherwise it is appended. */
        void bindCommentData(TweetCommentResultBean tweetCommentResult, boolean isFirstFetch);

        void controlVideo(boolean isPause);
    }

    interface ITweetDetailPresenter {
        void loadComments(String tweetId, Integer page);

        void loadMoreData(String tweetId, int page);

        void controlVideo();

        void unSubscribe();
    }
}
