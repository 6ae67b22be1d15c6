package com.daltedex.ads.naga.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's small shared helpers, and its disk cache.
 */
public class Checks {

    public static DiskCache diskCache;

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dipToPx(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Percent of total, 0 when total is unknown. */
    public static int toPercent(long received, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, received * 100 / total);
    }

    /** A rewarded video's view, or AdException when the ad has nothing to show. */
    public static AdPresenter createAdView(Context context, Ad ad) throws AdException {
        if (ad == null || ad.creative == null) {
            throw new AdException(AdError.INVALID_AD);
        }
        return new RewardVideoView(context, ad);
    }

    /** An interstitial's view, or AdException when the ad has nothing to show. */
    public static AdViewProvider createAdView(Context context, AdSession session) throws AdException {
        if (session == null || session.adData == null || session.adData.creative == null) {
            throw new AdException(AdError.INVALID_AD);
        }
        return new InterstitialAdView(context, session);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ErrorReporter.report("startActivity", e);
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivitySafely(context, intent);
    }

    /** The caller's id for data: an HMAC-SHA256 of data keyed with the caller's secret, in hex. */
    public static String transform(String data, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
