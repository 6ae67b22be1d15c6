/*
 * Stand-in for the Andes SDK's bitmap helpers (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    /** Downloads and decodes an image; null if it can't be decoded. */
    public static Bitmap getBitmapFromOnlineUrl(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
