/*
 * Reads a Lottie animation's JSON from local storage, hands it to a LottieAnimationView, applies
 * the loop flag and starts the view. It then installs an image delegate so the animation's bitmaps
 * are decoded from files whose paths are also built from filePath. Both the JSON path and each
 * image path append strings from b.a to filePath. I/O and JSON failures are logged or printed
 * rather than thrown, and the image delegate is installed whether or not the JSON loaded.
 */
package com.daltedex.module_idiomhero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.c_2;
import com.airbnb.lottie.g;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.elrobex.night.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieUtils {
    private static final String TAG = "LottieUtils";

    public static void loadLottieFromStorage(final LottieAnimationView lottie, final String filePath, boolean loop) {
        try {
            StringBuilder builder = new StringBuilder();
            FileInputStream fis = new FileInputStream(new File(filePath + b.a("")));
            BufferedReader in = new BufferedReader(new InputStreamReader(fis, b.a("")));
            String str;
            // Lines are joined without separators; line breaks between JSON tokens are only
            // whitespace, so the parsed object is unchanged.
            while ((str = in.readLine()) != null) {
                builder.append(str);
            }
            String json = builder.toString();
            lottie.setAnimation(new JSONObject(json));
            lottie.b(loop);
            lottie.c();
        } catch (IOException e) {
            TLog.e(TAG, b.a("") + e.getMessage());
            TLog.printStackTrace(e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The delegate is asked for each image asset; whatever lottieImageAsset.b() returns is
        // appended after filePath and the b.a string to form the file path.
        lottie.setImageAssetDelegate(new c_2() {
            @Override
            public Bitmap fetchBitmap(g lottieImageAsset) {
                try {
                    // 不要删！获取手机分辨率
                    DisplayMetrics displayMetrics = BaseUtil.getAppContext().getResources().getDisplayMetrics();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Tags each decoded bitmap with the device's densityDpi; inTargetDensity is
                    // left unset, so decoding does not rescale the pixels.
                    options.inDensity = displayMetrics.densityDpi;

                    Bitmap bitmap = null;
                    try {
                        // decodeFile returns null when the file is missing or can't be decoded,
                        // and that null is handed back to Lottie.
                        bitmap = BitmapFactory.decodeFile(filePath + b.a("") + lottieImageAsset.b(), options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                } catch (Exception e) {
                    TLog.e(TAG, b.a("") + e.getMessage());
                    TLog.printStackTrace(e);
                }
                return null;
            }
        });
    }
}
