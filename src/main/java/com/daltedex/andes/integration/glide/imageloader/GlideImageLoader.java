package com.daltedex.andes.integration.glide.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture from the network into an image view. */
public class GlideImageLoader {

    public static void loadFromUrl(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
