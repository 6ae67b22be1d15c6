package com.daltedex.ads.platform.impl.tt;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A TT ad as an AD: a native (feed) ad's texts and images, or a reward video. Exposure and click
 * go to Metis.
 */
public class TTADWrapper implements AD {

    private static final int INTERACTION_DOWNLOAD = 4;

    private final Object raw;
    private final AdRequestStateMessage requestMsg;

    public TTADWrapper(Object raw, AdRequestStateMessage requestMsg) {
        this.raw = raw;
        this.requestMsg = requestMsg;
    }

    private TTNativeAd nativeAd() {
        return raw instanceof TTNativeAd ? (TTNativeAd) raw : null;
    }

    private static String url(TTImage image) {
        return image == null ? null : image.getImageUrl();
    }

    @Override
    public void onExposed(View view) {
        MetisRecord.onSDKExpose(requestMsg, raw.hashCode());
    }

    @Override
    public void onClicked(View view) {
        MetisRecord.onSDKClick(requestMsg, raw.hashCode());
    }

    /** Video for reward videos and for feed ads with a video cover. */
    @Override
    public int getType() {
        TTNativeAd ad = nativeAd();
        return ad == null || ad.getVideoCoverImage() != null ? AdConst.TYPE_VIDEO : AdConst.TYPE_IMAGE;
    }

    @Override
    public boolean isApp() {
        return nativeAd() != null && nativeAd().getInteractionType() == INTERACTION_DOWNLOAD;
    }

    @Override
    public String getTitle() {
        return nativeAd() == null ? null : nativeAd().getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd() == null ? null : nativeAd().getDescription();
    }

    @Override
    public String getIconUrl() {
        return nativeAd() == null ? null : url(nativeAd().getIcon());
    }

    @Override
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        return urls.isEmpty() ? null : urls.get(0);
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (nativeAd() != null && nativeAd().getImageList() != null) {
            for (TTImage image : nativeAd().getImageList()) {
                urls.add(url(image));
            }
        }
        return urls;
    }

    @Override
    public AdRequestStateMessage getRequestMsg() {
        return requestMsg;
    }

    @Override
    public String getBrand() {
        return nativeAd() == null ? null : nativeAd().getSource();
    }

    @Override
    public boolean isExpress() {
        return false;
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public Object getRaw() {
        return raw;
    }
}
