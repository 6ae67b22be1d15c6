package com.daltedex.smartdialer.v6.ringtone.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.daltedex.base.tplog.TLog;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.io.File;

public class GlideUtils {
    private static final String TAG = b.a("");

    public static void LoadImage(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadImageWithSize(Context context, String imgUrl, int width, int height, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .override(width, height)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadImageWithLocation(Context context, Integer imgLocation, ImageView imageView) {
        Glide.with(context)
                .load(imgLocation)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadCircleImageWithBorder(Context context, int imgLocation, ImageView imageView) {
        Glide.with(context)
                .load(imgLocation)
                .centerCrop()
                .transform(new GlideCircleTransform(context, 2, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadCircleImageNoBorder(Context context, int imgLocation, ImageView imageView) {
        Glide.with(context)
                .load(imgLocation)
                .centerCrop()
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadCircleImageFormNet(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_portrait)
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadCircleImageFormNetWithBorder(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_portrait)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadSmallCircleImageWithBorder(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadCircleImageFormNet(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_portrait)
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadCircleImageFormNet(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_portrait)
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    static class GlideCircleTransform extends BitmapTransformation {
        private Paint mBorderPaint;
        private float mBorderWidth;

        public GlideCircleTransform(Context context) {
            super(context);
        }

        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + "-" + mBorderWidth + "-" + (mBorderPaint != null ? String.valueOf(mBorderPaint.getColor()) : "none");
        }
    }


    public static void loadGifFromRaw(ImageView imageView, int resourceResId) {
        Glide.with(imageView.getContext())
                .load(resourceResId)
                .asGif()
                .listener(new RequestListener<Integer, com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                        TLog.e(TAG, b.a(""));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Integer model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        TLog.i(TAG, b.a(""));
                        return false;
                    }
                })
                .into(imageView);
    }
}
