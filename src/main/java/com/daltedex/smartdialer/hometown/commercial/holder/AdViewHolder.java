/*
 * Binds an AdModel into a feed row with an icon, a title, a description and a banner image as wide
 * as the screen less 16dp on each side. The constructor looks up the child views, builds a grey
 * placeholder and sends row clicks to onClick. bindHolder fills the texts and sizes the banner to
 * a half-height box. It then reports an exposure to AdEventManager and starts a Glide load whose
 * callback resizes the box to the image's real shape. onClick reports a click for the model kept
 * from the last bind.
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
import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.smartdialer.hometown.commercial.handler.AdEventManager;
import com.daltedex.smartdialer.hometown.commercial.interfaces.ITouchEventListener;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.daltedex.smartdialer.hometown.commercial.widget.AdHolderRelayout;
import com.daltedex.smartdialer.nearby.holder.HolderBase;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.elrobex.night.R;

public class AdViewHolder extends HolderBase<AdModel> implements View.OnClickListener, ITouchEventListener{
    /**
     * Height-to-width ratio the banner uses until the real image arrives; 0.5 makes the box half
     * as tall as it is wide.
     */
    private float mRatio = 0.5f;
    private AdHolderRelayout mAdHolderRelayout;
    private ImageView mAdImg;
    private ContactPhotoView mAdIconImg;
    private TextView mAdDescTxt;
    private TextView mAdTitle;
    private Context mContext;
    /**
     * Model from the last bind that passed the null check; a later bind with a null model or null
     * AD leaves the earlier one here for onClick.
     */
    private AdModel mAdModel;
    /**
     * Both gradient stops share one colour, so this draws as a flat grey fill while Glide loads.
     */
    private GradientDrawable mGD;

    public AdViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mAdHolderRelayout = (AdHolderRelayout) itemView.findViewById(R.id.adHolderRela);
        mAdImg = (ImageView) itemView.findViewById(R.id.adImg);
        mAdIconImg = (ContactPhotoView) itemView.findViewById(R.id.adIconImg);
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
        mAdIconImg.setImage(adModel.getAD().getIconUrl());
        mAdTitle.setText(adModel.getAD().getTitle());
        mAdDescTxt.setText(adModel.getAD().getDesc());
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdImg.getLayoutParams();
        // Example: on a 1080px-wide screen where dp2px(16) gives 48, the width is 1080 - 96 = 984
        // and the first height below is 492.
        layoutParams.width = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(16) * 2;
        layoutParams.height = (int) (layoutParams.width * mRatio);
        mAdImg.setLayoutParams(layoutParams);
        // Exposure is reported on each bind, before the image has loaded, with the model's tu
        // value, the image view and the AD.
        AdEventManager.getInstance().notifyAdExpose(adModel.getTu(), mAdImg, adModel.getAD());
        // SOURCE keeps the original download in the disk cache; the target first shows the image,
        // then changes only the height of the LayoutParams object captured above.
        Glide.with(mContext).load(adModel.getAD().getImageUrl()).placeholder(mGD).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(mAdImg) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                if(resource == null) {
                    return;
                }
                final int w = resource.getIntrinsicWidth();
                final int h = resource.getIntrinsicHeight();
                // Height over width of the decoded image; a 600x400 image gives 0.667, so a 984px
                // width gets a height of 656.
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
