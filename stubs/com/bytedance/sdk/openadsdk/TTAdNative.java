// Stand-in for Pangle (TT) ad SDK's ad loader (TTAdNative), with no network: a load answers on the main
// thread with blank ads (a plain view where one is shown), or "no fill" while a test has set noFill.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_NO_FILL = 20001;
    /** Only a test sets it: every load then answers "no fill". */
    public static boolean noFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context mContext;

    public TTAdNative(Context context) {
        mContext = context.getApplicationContext();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public void loadFeedAd(String codeId, final int count, final FeedAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(ERROR_NO_FILL, "no fill");
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new Feed(mContext));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawFeedAd(String codeId, final int count, final DrawFeedAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(ERROR_NO_FILL, "no fill");
                    return;
                }
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new DrawFeed(mContext));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(String codeId, final String rewardName, final int rewardAmount, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(ERROR_NO_FILL, "no fill");
                } else {
                    listener.onRewardVideoAdLoad(new RewardVideo(rewardName, rewardAmount));
                }
            }
        });
    }

    public void loadFullScreenVideoAd(String codeId, final FullScreenVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(ERROR_NO_FILL, "no fill");
                } else {
                    listener.onFullScreenVideoAdLoad(new FullScreenVideo());
                }
            }
        });
    }

    /** A blank feed ad: no text or images, a plain view, clicks on the registered views reported. */
    private static class Feed implements TTFeedAd {
        private final View mAdView;

        Feed(Context context) {
            mAdView = new View(context);
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public String getButtonText() {
            return "";
        }

        @Override
        public String getSource() {
            return "";
        }

        @Override
        public TTImage getIcon() {
            return null;
        }

        @Override
        public TTImage getVideoCoverImage() {
            return null;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               final AdInteractionListener listener) {
            bind(clickViews, listener, false);
            bind(creativeViews, listener, true);
            if (listener != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow(Feed.this);
                    }
                });
            }
        }

        private void bind(List<View> views, final AdInteractionListener listener, final boolean creative) {
            if (views == null || listener == null) {
                return;
            }
            for (View view : views) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (creative) {
                            listener.onAdCreativeClick(v, Feed.this);
                        } else {
                            listener.onAdClicked(v, Feed.this);
                        }
                    }
                });
            }
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public View getAdView() {
            return mAdView;
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }
    }

    private static class DrawFeed extends Feed implements TTDrawFeedAd {
        DrawFeed(Context context) {
            super(context);
        }

        @Override
        public void setDrawVideoListener(DrawVideoListener listener) {
            // a blank ad has no video to retry or click
        }
    }

    /** A blank rewarded video: showing it runs shown, video complete, reward verified and closed. */
    private static class RewardVideo implements TTRewardVideoAd {
        private final String mRewardName;
        private final int mRewardAmount;
        private RewardAdInteractionListener mListener;

        RewardVideo(String rewardName, int rewardAmount) {
            mRewardName = rewardName;
            mRewardAmount = rewardAmount;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            mListener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    RewardAdInteractionListener l = mListener;
                    if (l != null) {
                        l.onAdShow();
                        l.onVideoComplete();
                        l.onRewardVerify(true, mRewardAmount, mRewardName);
                        l.onAdClose();
                    }
                }
            });
        }
    }

    /** A blank full-screen video: showing it runs shown, video complete and closed. */
    private static class FullScreenVideo implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener mListener;

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            mListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    FullScreenVideoAdInteractionListener l = mListener;
                    if (l != null) {
                        l.onAdShow();
                        l.onVideoComplete();
                        l.onAdClose();
                    }
                }
            });
        }
    }
}
