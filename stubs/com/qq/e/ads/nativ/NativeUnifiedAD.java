// Stand-in for Tencent GDT ad SDK's native ad loader (NativeUnifiedAD), with no network: a load answers on
// the main thread with blank image ads, or "no fill" while a test has set noFill.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeUnifiedAD {
    public static final int ERROR_NO_FILL = 5004;
    /** Only a test sets it: every load then answers "no fill". */
    public static boolean noFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final NativeADUnifiedListener mListener;

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        mListener = listener;
    }

    public void loadData(final int count) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    mListener.onNoAD(new AdError(ERROR_NO_FILL, "no fill"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new Blank());
                }
                mListener.onADLoaded(ads);
            }
        });
    }

    /** A blank image ad: no texts or images; clicks on the bound views and the exposure are reported. */
    private static class Blank implements NativeUnifiedADData {
        private NativeADEventListener mEventListener;

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public List<String> getImgList() {
            return Collections.emptyList();
        }

        @Override
        public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEventListener != null) {
                                mEventListener.onADClicked();
                            }
                        }
                    });
                }
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (mEventListener != null) {
                        mEventListener.onADExposed();
                    }
                }
            });
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            mEventListener = listener;
        }
    }
}
