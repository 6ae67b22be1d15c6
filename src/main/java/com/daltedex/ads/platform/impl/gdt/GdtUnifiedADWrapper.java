package com.daltedex.ads.platform.impl.gdt;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtUnifiedADWrapper implements AD {
    NativeUnifiedADData raw;
    private AdRequestStateMessage mAdRequestStateMessage;

    public GdtUnifiedADWrapper(NativeUnifiedADData raw, AdRequestStateMessage msg) {
        this.raw = raw;
        this.mAdRequestStateMessage = msg;
    }

    @Override
    public void onExposed(View view) {
    }

    @Override
    public void onClicked(View view) {
    }

    @Override
    public int getType() {
        return raw == null || raw.getAdPatternType() != 2 ? AdConst.TYPE_IMAGE : AdConst.TYPE_VIDEO;
    }

    @Override
    public boolean isApp() {
        return raw.isAppAd();
    }

    @Override
    public String getTitle() {
        if (raw != null) {
            return raw.getTitle();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (raw != null) {
            return raw.getDesc();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (raw != null) {
            return raw.getIconUrl();
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        if (raw != null) {
            return raw.getImgUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (raw != null) {
            return raw.getImgList();
        }
        return null;
    }

    @Override
    public AdRequestStateMessage getRequestMsg() {
        return mAdRequestStateMessage;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public boolean isExpress() {
        return false;
    }

    @Override
    public boolean isAvailable(Context context) {
        return raw != null;
    }

    @Override
    public Object getRaw() {
        return raw;
    }

    public static class AdVideoListener implements NativeADMediaListener {

        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoading() {
        }

        @Override
        public void onVideoReady() {
        }

        @Override
        public void onVideoLoaded(int i) {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoError(AdError adError) {
        }

        @Override
        public void onVideoStop() {
        }

        @Override
        public void onVideoClicked() {
        }
    }
}
