package com.daltedex.smartdialer.hometown.presenter;

import com.daltedex.andes.photopickernew.data.MediaParam;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.hometown.contract.TweetPublishContract;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends a post with its picture, or with its video and cover, to the server; the server's 2000
 * means published. Any other answer, or no answer, is a failure with the server's code (-1 for none).
 */
public class TweetPublishPresenter implements TweetPublishContract.ITweetPublishPresenter {
    private static final String TAG = "TweetPublishPresenter";
    public static final int ERROR_NO_ANSWER = -1;

    private final TweetPublishContract.ITweetPublishView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TweetPublishPresenter(TweetPublishContract.ITweetPublishView view) {
        mView = view;
    }

    @Override
    public void publishImageTweet(String circleId, String content, String imagePath) {
        publish(NetHandler.getInst().publishTweet(circleId, content, imagePath, null));
    }

    @Override
    public void publishVideoTweet(String circleId, String content, MediaParam mediaParam) {
        publish(NetHandler.getInst().publishTweet(circleId, content, mediaParam.filePath, mediaParam.fileDefaultPic));
    }

    private void publish(Observable<BaseResponse> request) {
        mSubscriptions.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        mView.showPublishTweetFailView(ERROR_NO_ANSWER);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && response.resultCode == 2000) {
                            mView.showPublishTweetSuccessView();
                        } else {
                            mView.showPublishTweetFailView(response == null ? ERROR_NO_ANSWER : response.resultCode);
                        }
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
