package com.daltedex.lottery.utils;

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
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.lottery.R;
import com.elrobex.night.StringDecoder;

import java.io.File;

public class GlideUtils {
    private static final String TAG = StringDecoder.decode("");

    public static void LoadImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }
    //加载指定大小尺寸的图片
    public static void LoadImageWithSize(Context context, String url,int width,int height, ImageView iv) {
        Glide.with(context).load(url).override(width,height).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void LoadImageWithLocation(Context context, Integer url, ImageView iv) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void LoadCircleImageWithBorder(Context context, int url, ImageView iv){

        Glide.with(context).load(url).centerCrop().transform(new GlideCircleTransform(context, 2, context.getResources().getColor(R.color.white))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }

    public static void LoadCircleImageNoBorder(Context context, int file, ImageView iv){

        Glide.with(context).load(file).centerCrop().transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }

    public static void LoadCircleImageFormNet(Context context, String url, ImageView iv){

        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_head_portrait).transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }


    public static void LoadCircleImageFormNetWithBorder(Context context, String url, ImageView iv){

        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_ring_circle).transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }

    public static void LoadSmallCircleImageWithBorder(Context context, String url, ImageView iv){

        Glide.with(context).load(url).asBitmap().centerCrop().transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }

    public static void LoadCircleImageFormNet(Context context, File file, ImageView iv){

        Glide.with(context).load(file).asBitmap().centerCrop().placeholder(R.drawable.icon_head_portrait).transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.me_list_arrow_color))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }

    public static void LoadCircleImageFormNet(Context context, int resourceId, ImageView iv){

        Glide.with(context).load(resourceId).asBitmap().centerCrop().placeholder(R.drawable.icon_head_portrait).transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white))).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }


    public static void loadGifFromRaw(ImageView iv, int id) {
        Glide.with(iv.getContext())
                .load(id)
                .asGif()
                .listener(new RequestListener<Integer, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer integer, Target<GifDrawable> target, boolean isFirstResource) {

                        TLog.e(StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Integer integer, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }
                })
                .into(iv);
    }

    static class GlideCircleTransform extends BitmapTransformation {
        private float mBorderWidth;
        private Paint mBorderPaint;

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
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + "-" + mBorderWidth + "-" + (mBorderPaint != null ? String.valueOf(mBorderPaint.getColor()) : "none");
        }
    }
}
