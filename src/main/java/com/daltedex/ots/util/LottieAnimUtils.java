package com.daltedex.ots.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.c_2;
import com.airbnb.lottie.g;
import com.daltedex.base.tplog.TLog;
import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieAnimUtils {
    private static final String TAG = com.daltedex.ots.util.LottieAnimUtils.class.getSimpleName();

    /**
     * Loads the animation json and its images from the assets and starts playing.
     */
    public static void startLottieAnim(final LottieAnimationView lottieAnimationView,
                                       final String filePathInAsset,
                                       final boolean loop) {
        lottieAnimationView.setAnimation(getAnimationJson(filePathInAsset + b.a("")));
        lottieAnimationView.b(loop);
        lottieAnimationView.c();
        lottieAnimationView.setImageAssetDelegate(new c_2() {
            @Override
            public Bitmap fetchBitmap(g asset) {
                String assetsPath = filePathInAsset + b.a("") + asset.b();
                if (asset.b().startsWith(b.a(""))) {
                    assetsPath = b.a("") + asset.b();
                }
                return getBitmap(assetsPath);
            }
        });

    }

    private static Bitmap getBitmap(String assetPath) {
        Bitmap bitmap = null;
        TLog.i(TAG, b.a(""));
        try {
            bitmap = BitmapFactory.decodeStream(OtsEntry.getAppContext().
                    getAssets().open(assetPath));
        } catch (Exception ex) {
            TLog.e(TAG, b.a("") + ex.getMessage());
            TLog.printStackTrace(ex);
        }
        return bitmap;
    }

    private static JSONObject getAnimationJson(String filePath) {
        try {
            StringBuilder sb = new StringBuilder();
            InputStream inputStream = OtsEntry.getAppContext().getAssets().open(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, b.a("")));
            String str = "";
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            return new JSONObject(sb.toString());
        } catch (IOException ex) {
            TLog.e(TAG, b.a("") + ex.getMessage());
            TLog.printStackTrace(ex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 默认非循环
     */
    public static void startLottieAnim(final LottieAnimationView lottieAnimationView,
                                       final String assetName) {
        startLottieAnim(lottieAnimationView, assetName, false);
    }
}
