package com.daltedex.ads.platform.impl.tt;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daltedex.ads.platform.AbsAD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A TT ad as an AD: a native (feed) ad's texts and images, or a reward video.
 */
public class TTADWrapper extends AbsAD {

    private static final int INTERACTION_DOWNLOAD = 4;

    public TTADWrapper(Object raw, AdRequestStateMessage requestMsg) {
        super(raw, requestMsg);
    }

    private TTNativeAd nativeAd() {
        return getRaw() instanceof TTNativeAd ? (TTNativeAd) getRaw() : null;
    }

    private static String url(TTImage image) {
        return image == null ? null : image.getImageUrl();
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
    public String getBrand() {
        return nativeAd() == null ? null : nativeAd().getSource();
    }
}
