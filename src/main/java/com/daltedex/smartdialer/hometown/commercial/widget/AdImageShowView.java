/*
 * Displays an ad's image in a frame that also holds a progress spinner, an error icon and a hint
 * label. bind starts a Glide load into the inner image. The custom target shows the spinner while
 * loading and switches to the error icon on failure. On success it scales the image so its longer
 * side is 176dp, hides the spinner and shows the hint only for images more than twice as tall as
 * wide. With no ad, bind only sets a grey background and shows the spinner.
 */
package com.daltedex.smartdialer.hometown.commercial.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.elrobex.night.R;

/**
 * 广告大图显示窗口
 */
public class AdImageShowView extends FrameLayout {
    private static final String TAG = "AdImageShowView";
    private ImageView mImage;
    private TextView mHint;
    private ContentLoadingProgressBar mProgress;
    private ImageView mError;
    /**
     * Flat grey drawable, with both gradient stops equal, used as the empty-state background and
     * as the load placeholder.
     */
    private GradientDrawable mGD;

    private int mSourceType;

    private AdModel mAdModel;

    public AdImageShowView(Context context) {
        this(context, null);
    }

    public AdImageShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdImageShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_tweet_image, this);
        mImage = (ImageView) findViewById(R.id.layout_tweet_image_image);
        mHint = (TextView) findViewById(R.id.layout_tweet_image_hint);
        mProgress = (ContentLoadingProgressBar) findViewById(R.id.layout_tweet_image_progress);
        mError = (ImageView) findViewById(R.id.layout_tweet_image_error);
        // MULTIPLY tints the spinner's indeterminate drawable with the semi-transparent black
        // colour.
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mProgress.getContext(), R.color.black_transparency_300), PorterDuff.Mode.MULTIPLY);
        int color = ContextCompat.getColor(mProgress.getContext(), R.color.grey_50);
        int[] colors = {color, color};
        mGD = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

    }

    public void bind(AdModel adModel, int status) {
        if(adModel == null || adModel.getAD() == null) {
            setBackground(mGD);
            mProgress.setVisibility(VISIBLE);
            return;
        }

        mAdModel = adModel;

        Glide.with(getContext()).load(adModel.getAD().getImageUrl()).placeholder(mGD).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(mImage) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                mProgress.setVisibility(VISIBLE);
                // Each new load hides an error icon left visible by an earlier failure.
                mError.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure the spinner is hidden and the error view is shown.
                mProgress.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                TLog.e(TAG, "bind onLoadFailed : load error !!! error=[%s]", e);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                final int w = resource.getIntrinsicWidth();
                final int h = resource.getIntrinsicHeight();
                // Width over height, used only for the hint decision at the end.
                float ratio = w * 1.0f / h;

                // longer side is limited to 176dp
                int width = 176;
                int height = 176;

                // Integer arithmetic scales the shorter side. A 300x900 image gives width
                // 176*300/900 = 58 and height 176, a 900x300 image gives 176 by 58, and a square
                // stays 176x176.
                if (h > w) {
                    TLog.d(TAG, "long image hit");
                    width = 176 * w / h;

                } else if (w > h) {
                    height = 176 * h / w;
                } else {
                    TLog.d(TAG, "normal image hit");
                }

                // Converts the dp sizes to pixels; at density 3 the 300x900 case becomes 174 by
                // 528 px after truncation.
                float density = TPApplication.getAppContext().getResources().getDisplayMetrics().density;
                TLog.d(TAG, "resizeImage after width=[%d], height=[%d]", width, height);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImage.getLayoutParams();
                layoutParams.height = (int) (density * height);
                layoutParams.width = (int) (density * width);
                mImage.setLayoutParams(layoutParams);
                mProgress.setVisibility(GONE);
                mImage.setImageDrawable(resource);
                // The hint shows when the width is under half the height: the 300x900 image (0.33)
                // shows it, the 900x300 one (3.0) does not.
                mHint.setVisibility(ratio<0.5f?VISIBLE:GONE);
            }
        });
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }
}
