package com.daltedex.module_idiomhero.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

import com.elrobex.night.b;

public class FontHelper {

    public static final String PIXELED = b.a("");

    private static SimpleArrayMap<String, Typeface> cacheFont = new SimpleArrayMap<>();

    public static Typeface getFont(Context context, String assetsPath) {
        if (!cacheFont.containsKey(PIXELED)) {
            try {
                Typeface tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), PIXELED);
                cacheFont.put(PIXELED, tf);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return cacheFont.get(PIXELED);

    }

}
