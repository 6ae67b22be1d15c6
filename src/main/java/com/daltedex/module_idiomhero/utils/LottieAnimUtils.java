package com.daltedex.module_idiomhero.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.c_2;
import com.airbnb.lottie.g;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.elrobex.night.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieAnimUtils {
    private static final String TAG = "LottieAnimUtils";

    public static void startLottieAnim(LottieAnimationView lottieView, String folder) {
        startLottieAnim(lottieView, folder, false);
    }

    /**
     * 播放lottie动画
     *
     * @param folder 存于 assets目录下,当前播放的playing的目录下的 名字。例如 -- Loading
     */
    public static void startLottieAnim(LottieAnimationView lottieView, String folder, boolean loop) {
        String animationName = folder + b.a("");
        final String imageFolder = folder + b.a("");
        lottieView.setImageAssetsFolder(imageFolder);
        lottieView.setAnimation(animationName);
        lottieView.b(loop);
        lottieView.c();
        lottieView.setImageAssetDelegate(new c_2() {
            @Override
            public Bitmap fetchBitmap(g asset) {
                String path = imageFolder + asset.b();
                return getBitmap(asset.b().startsWith(b.a("")) ? b.a("") + asset.b() : path);
            }
        });
    }

    public static void startLottieAnimFromAsset(LottieAnimationView lottieView, String folder, boolean loop) {
        String animationName = folder + b.a("");
        lottieView.setImageAssetsFolder(folder + b.a(""));
        lottieView.setAnimation(animationName);
        lottieView.b(loop);
        lottieView.c();
    }


    private static Bitmap getBitmap(String path) {
        TLog.i(TAG, b.a(""));
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = BaseUtil.getAppContext().getAssets();
            InputStream istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (Exception e) {
            TLog.e(TAG, b.a("") + e.getMessage());
            TLog.printStackTrace(e);
            bitmap = null;
        }

        return bitmap;
    }

    private static JSONObject getAnimationJson(String path) {
        JSONObject data = null;
        try {
            StringBuilder sb = new StringBuilder();
            AssetManager assetManager = BaseUtil.getAppContext().getAssets();
            final InputStream istr = assetManager.open(path);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(istr, b.a("")));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
            String json = sb.toString();
            data = new JSONObject(json);
        } catch (IOException ex) {
            TLog.e(TAG, b.a("") + ex.getMessage());
            TLog.printStackTrace(ex);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return data;
    }
}
