/*
 * Binds an AdModel into a full-width ad row with a round icon, a title, a description and an
 * edge-to-edge banner. The constructor finds the views, prepares a grey placeholder and sends item
 * clicks to onClick. bindHolder loads the icon with Glide, sets the texts and starts the banner in
 * a box half as tall as the screen is wide. It reports an exposure, then lets the image callback
 * reshape the box to the image's proportions. onClick reports a click through AdEventManager with
 * the stored model.
 */
package com.daltedex.smartdialer.hometown.commercial.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.daltedex.andes.tools.uitools.CircleImageView;
import com.daltedex.smartdialer.hometown.commercial.handler.AdEventManager;
import com.daltedex.smartdialer.hometown.commercial.interfaces.ITouchEventListener;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.daltedex.smartdialer.hometown.commercial.widget.AdHolderRelayout;
import com.daltedex.smartdialer.nearby.holder.HolderBase;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.elrobex.night.R;

public class AdWideVideoViewHolder extends HolderBase<AdModel> implements View.OnClickListener,ITouchEventListener{
    /**
     * Placeholder shape for the banner, height over width, used until the downloaded image gives
     * its own ratio.
     */
    private float mRatio = 0.5f;
    private AdHolderRelayout mAdHolderRelayout;
    private ImageView mAdImg;
    private CircleImageView mAdIconImg;
    private TextView mAdDescTxt;
    private TextView mAdTitle;
    private Context mContext;
    /**
     * Holds the model from the most recent bind with a non-null AD; binds with null input do not
     * clear it.
     */
    private AdModel mAdModel;
    /**
     * Flat grey fill, because both colour stops are equal; it is shown in place of the banner
     * while the image loads.
     */
    private GradientDrawable mGD;

    public AdWideVideoViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mAdHolderRelayout = (AdHolderRelayout) itemView.findViewById(R.id.adHolderRela);
        mAdImg = (ImageView) itemView.findViewById(R.id.adImg);
        mAdIconImg = (CircleImageView) itemView.findViewById(R.id.adIconImg);
        mAdDescTxt = (TextView) itemView.findViewById(R.id.adDescTxt);
        mAdTitle = (TextView) itemView.findViewById(R.id.adTitle);
        int color = ContextCompat.getColor(mContext, R.color.grey_50);
        int[] colors = {color, color};
        mGD = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        itemView.setOnClickListener(this);
        mAdHolderRelayout.setTouchEvent(this);
    }

    @Override
    public void bindHolder(AdModel adModel) {
        super.bindHolder(adModel);
        if(adModel == null || adModel.getAD() == null) {
            return;
        }
        mAdModel = adModel;
        // The icon goes straight into the CircleImageView through Glide, with no placeholder or
        // cache option.
        Glide.with(mContext).load(adModel.getAD().getIconUrl()).into(mAdIconImg);
        mAdTitle.setText(adModel.getAD().getTitle());
        mAdDescTxt.setText(adModel.getAD().getDesc());
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdImg.getLayoutParams();
        // Unlike the inset layout, the banner spans the full screen width; on a 1080px screen it
        // starts 1080 by 540.
        layoutParams.width = ScreenSizeUtil.getScreenSize().widthPixels;
        layoutParams.height = (int) (layoutParams.width * mRatio);
        mAdImg.setLayoutParams(layoutParams);
        // Exposure is sent at bind time, so it does not wait for the banner image to finish
        // loading.
        AdEventManager.getInstance().notifyAdExpose(adModel.getTu(), mAdImg, adModel.getAD());
        // The callback edits the same final LayoutParams instance, keeping the width set above and
        // replacing only the height.
        Glide.with(mContext).load(adModel.getAD().getImageUrl()).placeholder(mGD).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(mAdImg) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                if(resource == null) {
                    return;
                }
                final int w = resource.getIntrinsicWidth();
                final int h = resource.getIntrinsicHeight();
                // Example: a 1280x720 image gives 0.5625, so a 1080px width becomes 607px tall
                // after the int cast drops 607.5's fraction.
                float ratio = h * 1.0f / w;
                layoutParams.height = (int) (layoutParams.width * ratio);
                mAdImg.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(mAdModel != null) {
            AdEventManager.getInstance().notifyAdClick(mAdModel.getTu(), v, mAdModel.getAD());
        }
    }

    @Override
    public void onTouchEventListen(MotionEvent event) {

    }
}
