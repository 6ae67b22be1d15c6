package com.daltedex.smartdialer.v6.ringtone.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.c;
import com.bumptech.glide.load.resource.bitmap.d;
import com.bumptech.glide.request.b.k;
import com.bumptech.glide.request.e;
import com.daltedex.base.tplog.TLog;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.io.File;

public class GlideUtils {
    private static final String TAG = b.a("");

    public static void LoadImage(Context context, String imgUrl, ImageView imageView) {
        i.b(context)
                .a(imgUrl)
                .a()
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadImageWithSize(Context context, String imgUrl, int width, int height, ImageView imageView) {
        i.b(context)
                .a(imgUrl)
                .a(width, height)
                .a()
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadImageWithLocation(Context context, Integer imgLocation, ImageView imageView) {
        i.b(context)
                .a(imgLocation)
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadCircleImageWithBorder(Context context, int imgLocation, ImageView imageView) {
        i.b(context)
                .a(imgLocation)
                .a()
                .a(new GlideCircleTransform(context, 2, context.getResources().getColor(R.color.white)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadCircleImageNoBorder(Context context, int imgLocation, ImageView imageView) {
        i.b(context)
                .a(imgLocation)
                .a()
                .a(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadCircleImageFormNet(Context context, String url, ImageView imageView) {
        i.b(context).a(url)
                .l()
                .a()
                .a(R.drawable.icon_head_portrait)
                .a(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadCircleImageFormNetWithBorder(Context context, String url, ImageView imageView) {
        i.b(context)
                .a(url)
                .l()
                .a()
                .a(R.drawable.icon_head_portrait)
                .a(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadSmallCircleImageWithBorder(Context context, String url, ImageView imageView) {
        i.b(context)
                .a(url)
                .l()
                .a()
                .a(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadCircleImageFormNet(Context context, File file, ImageView imageView) {
        i.b(context).a(file)
                .l()
                .a()
                .a(R.drawable.icon_head_portrait)
                .a(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    public static void LoadCircleImageFormNet(Context context, int resId, ImageView imageView) {
        i.b(context)
                .a(resId)
                .l()
                .a()
                .a(R.drawable.icon_head_portrait)
                .a(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white)))
                .a(DiskCacheStrategy.SOURCE)
                .a(imageView);
    }

    static class GlideCircleTransform extends d {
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
        protected Bitmap transform(c pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(c pool, Bitmap source) {
            if (source == null) return null;

            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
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
            return getClass().getName();
        }
    }


    public static void loadGifFromRaw(ImageView imageView, int resourceResId) {
        i.b(imageView.getContext())
                .a(resourceResId)
                .m()
                .a(new e<Integer, com.bumptech.glide.load.resource.d.b>() {
                    @Override
                    public boolean onException(Exception e, Integer model, k<com.bumptech.glide.load.resource.d.b> target, boolean isFirstResource) {
                        TLog.e(TAG, b.a(""));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.d.b resource, Integer model, k<com.bumptech.glide.load.resource.d.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        TLog.i(TAG, b.a(""));
                        return false;
                    }
                })
                .a(imageView);
    }
}
