package com.daltedex.lottery.ad;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.lottery.R;
import com.elrobex.night.b;

public class AdUtils {
    public static final int PLATFORM_ID_NONE = 0;
    public static final int PLATFORM_ID_DAVINCI = 1;
    public static final int PLATFORM_ID_BAIDU = 100;
    public static final int PLATFORM_ID_TENCENT = 101;
    public static final int PLATFORM_ID_TOUTIAO = 107;
    public static final int PLATFORM_ID_NAGA = 118;

    private static final String TAG = b.a("");


    public static void setAdPlatformIcon(AD ad, ImageView adPlatformIcon) {
        if (adPlatformIcon == null || ad == null) {
            return;
        }
        String adIconRes = getAdIcon(adPlatformIcon, ad);
        if (!TextUtils.isEmpty(adIconRes)) {
            Glide.with(adPlatformIcon.getContext())
                    .load(adIconRes)
                    .centerCrop().into(adPlatformIcon);
        }
    }

    public static String getAdIcon(ImageView adPlatformIcon, AD ad) {
        if (adPlatformIcon != null && ad != null) {
            int platform = AdsUtils.getPlatform(ad);
            if (platform == PLATFORM_ID_TENCENT) {
                adPlatformIcon.setImageResource(R.drawable.icon_ad_platform_gdt);
            } else if (platform == PLATFORM_ID_TOUTIAO) {
                if (ad.getRaw() instanceof TTFeedAd) {
                    Bitmap adLogo = ((TTFeedAd) ad.getRaw()).getAdLogo();
                    if (adLogo != null) {
                        adPlatformIcon.setImageBitmap((adLogo));
                    } else {
                        adPlatformIcon.setImageDrawable(null);
                    }
                } else {
                    adPlatformIcon.setImageDrawable(null);
                }
            } else if (platform == PLATFORM_ID_BAIDU) {
                if (ad.getRaw() instanceof NativeResponse) {
                    String baiduLogoUrl = ((NativeResponse) ad.getRaw()).getBaiduLogoUrl();
                    if (!TextUtils.isEmpty(baiduLogoUrl)) {
                        return baiduLogoUrl;
                    }
                }
            } else {
                adPlatformIcon.setImageDrawable(null);
            }
        }
        return "";
    }
}
