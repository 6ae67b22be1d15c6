package com.daltedex.dialer.commercial.tracking;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TTAdmUtils {
    static Adm getAdm(Object ad) {
        if (ad instanceof TTDrawFeedAd) {
            return getAdm((TTDrawFeedAd) ad);
        } else if (ad instanceof TTFeedAd) {
            return getAdm((TTFeedAd) ad);
        } else if (ad instanceof TTBannerAd) {
            return getAdm((TTBannerAd) ad);
        } else if (ad instanceof TTSplashAd) {
            return getAdm((TTSplashAd) ad);
        } else if (ad instanceof TTInteractionAd) {
            return getAdm((TTInteractionAd) ad);
        } else if (ad instanceof TTNativeAd) {
            return getAdm((TTNativeAd) ad);
        } else if (ad instanceof TTRewardVideoAd) {
            return getAdm((TTRewardVideoAd) ad);
        } else if (ad instanceof TTFullScreenVideoAd) {
            return getAdm((TTFullScreenVideoAd) ad);
        } else if (ad instanceof TTNativeExpressAd) {
            return getAdm((TTNativeExpressAd) ad);
        }
        return null;
    }

    private static Adm getAdm(TTDrawFeedAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .title(ad.getTitle())
                .description(ad.getDescription())
                .callToAction(ad.getButtonText())
                .source(ad.getSource())
                .icon(getImageUrl(ad.getIcon()))
                .image(getImageUrl(ad.getVideoCoverImage()))
                .images(getImageUrls(ad.getImageList()))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTFeedAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .title(ad.getTitle())
                .description(ad.getDescription())
                .callToAction(ad.getButtonText())
                .source(ad.getSource())
                .icon(getImageUrl(ad.getIcon()))
                .image(getImageUrl(ad.getVideoCoverImage()))
                .images(getImageUrls(ad.getImageList()))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTBannerAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTSplashAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTInteractionAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTNativeAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .title(ad.getTitle())
                .description(ad.getDescription())
                .callToAction(ad.getButtonText())
                .source(ad.getSource())
                .icon(getImageUrl(ad.getIcon()))
                .image(getImageUrl(ad.getVideoCoverImage()))
                .images(getImageUrls(ad.getImageList()))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTRewardVideoAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTFullScreenVideoAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static Adm getAdm(TTNativeExpressAd ad) {
        Object adExt = getExt(ad);
        return new Adm.Builder()
                .format(b.a(""))
                .convType(toConvType(ad.getInteractionType()))
                .app(getAppPkg(adExt))
                .ext(adExt)
                .build();
    }

    private static String getImageUrl(TTImage image) {
        return image != null ? image.getImageUrl() : null;
    }

    private static List<String> getImageUrls(List<TTImage> images) {
        if (images != null) {
            List<String> urls = new ArrayList<>();
            for (TTImage image : images) {
                urls.add(getImageUrl(image));
            }
            return urls;
        }
        return null;
    }

    private static Object getExt(Object ad) {
        try {
            Context context = BaseUtil.getAppContext();
            String libPath = PrefUtil.getKeyString(b.a(""), "");
            // Only code files in the app's private storage, which no other app can write, are loaded.
            String privateDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
            for (String path : libPath.split(File.pathSeparator)) {
                if (!new File(path).getCanonicalPath().startsWith(privateDir)) {
                    return null;
                }
            }
            DexClassLoader loader = new DexClassLoader(libPath,
                    context.getCacheDir().getAbsolutePath(), null,
                    context.getClassLoader());
            // 由字符串反射出相应的对象
            Class<?> clazz = loader.loadClass(b.a(""));
            Object object = clazz.getConstructor().newInstance();
            // 通过反射获取方法并调用
            Method method = clazz.getDeclaredMethod(b.a(""), Object.class);
            return method.invoke(object, ad);
        } catch (Throwable tr) {
            return null;
        }
    }

    private static String getAppPkg(Object adExt) {
        JSONArray exts = null;
        if (adExt instanceof JSONArray) {
            exts = (JSONArray) adExt;
        } else if (adExt instanceof String) {
            try {
                exts = new JSONArray((String) adExt);
            } catch (Exception e) {
            }
        }
        if (exts != null) {
            for (int i = 0; i < exts.length(); i++) {
                try {
                    return exts.getJSONObject(i).getJSONObject(b.a("")).getString(b.a(""));
                } catch (Exception e) {
                }
            }
            return null;
        } else {
            JSONObject ext = null;
            try {
                if (adExt instanceof JSONObject) {
                    ext = (JSONObject) adExt;
                } else if (adExt instanceof String) {
                    ext = new JSONObject((String) adExt);
                }
                if (ext != null) {
                    return ext.getJSONObject(b.a("")).getString(b.a(""));
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    private static int toConvType(int value) {
        switch (value) {
            case 4:
                return 2;
            case 2:
            case 3:
                return 1;
            default:
                return 0;
        }
    }
}
