// Stand-in for Tencent GDT ad SDK's RewardVideoAD, with no network: a load answers on the main thread with
// a blank video (or "no fill" while a test has set noFill); showing it runs shown, exposed, video complete,
// reward and closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    public static final int ERROR_NO_FILL = 5004;
    /** Only a test sets it: every load then answers "no fill". */
    public static boolean noFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener mListener;

    public interface RewardVideoADListener {
        void onADLoad();

        void onVideoCached();

        void onADShow();

        void onADExpose();

        void onReward();

        void onADClick();

        void onVideoComplete();

        void onADClose();

        void onError(AdError error);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    mListener.onError(new AdError(ERROR_NO_FILL, "no fill"));
                } else {
                    mListener.onADLoad();
                    mListener.onVideoCached();
                }
            }
        });
    }

    public void showAD() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
                mListener.onVideoComplete();
                mListener.onReward();
                mListener.onADClose();
            }
        });
    }
}
