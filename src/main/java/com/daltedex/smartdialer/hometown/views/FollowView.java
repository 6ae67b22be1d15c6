package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.contact.follow.FollowManager;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.voiceavtor.util.VoiceActorNetworkUtil;
import com.elrobex.night.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A post author's follow button: "follow" while not followed, hidden once followed (or mutual)
 * and for the user's own posts. A tap follows; the new state goes to every page through
 * FollowManager.
 */
public class FollowView extends AppCompatTextView implements View.OnClickListener {
    private static final String TAG = "FollowView";
    private String mUserId;
    private TweetModel mTweetModel;
    private int mFromSource;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.hometown_follow);
        setOnClickListener(this);
    }

    public void bindFollowStatusAndUserInfo(int followStatus, String userId) {
        mUserId = userId;
        refreshFollowStatus(followStatus);
    }

    public void setTweetModel(TweetModel tweetModel) {
        mTweetModel = tweetModel;
        if (tweetModel.user.isShowDelete()) {
            setVisibility(GONE);
        }
    }

    /** Where the button is shown (2: the post detail page); sent with the follow request. */
    public void setFromSource(int fromSource) {
        mFromSource = fromSource;
    }

    public void refreshFollowStatus(int followStatus) {
        boolean own = mTweetModel != null && mTweetModel.user.isShowDelete();
        setVisibility(followStatus == 0 && !own ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        VoiceActorNetworkUtil.followUser(mUserId, String.valueOf(mFromSource))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        ToastUtil.showMessage(getContext(), R.string.hometown_request_failed);
                    }

                    @Override
                    public void onNext(Integer followStatus) {
                        FollowManager.getInstance().notifyFollowStatusChangeEvent(followStatus, mUserId);
                    }
                });
    }
}
