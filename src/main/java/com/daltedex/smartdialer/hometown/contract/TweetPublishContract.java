package com.daltedex.smartdialer.hometown.contract;

import com.daltedex.andes.photopickernew.data.MediaParam;

/** The post-writing screen and the presenter that sends its post. */
public interface TweetPublishContract {

    interface ITweetPublishView {
        void showPublishTweetSuccessView();

        void showPublishTweetFailView(int errorCode);
    }

    interface ITweetPublishPresenter {
        void publishImageTweet(String circleId, String content, String imagePath);

        void publishVideoTweet(String circleId, String content, MediaParam mediaParam);

        void unSubscribe();
    }
}
