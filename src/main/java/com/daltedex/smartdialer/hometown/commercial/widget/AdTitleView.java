/*
 * Shows an ad's icon, title and description in a header row inflated from ad_title_layout. The
 * constructor reads the adType and adContentColor XML attributes, applies the colour to both texts
 * and caps the title width. showAD then fills the three views from an AdModel.
 */
package com.daltedex.smartdialer.hometown.commercial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.elrobex.night.R;

public class AdTitleView extends RelativeLayout {
    private static int TYPE_DETAIL = 1;
    private static int TYPE_LIST = 2;
    private String TAG = "AdTitleView";
    private ContactPhotoView mAdIconImg;
    private TextView mAdDescTxt;
    private TextView mAdTitle;
    /**
     * Defaults to TYPE_LIST and is overridden by the adType attribute; in this class the value is
     * only logged.
     */
    private int mType = TYPE_LIST;
    /**
     * Stays 0 when adContentColor is absent, and that value is still applied to both text views
     * below.
     */
    private int mContentColor;

    public AdTitleView(Context context) {
        this(context, null);
    }

    public AdTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ad_title_layout, this);
        mAdIconImg = (ContactPhotoView) findViewById(R.id.adIconImg);
        mAdDescTxt = (TextView) findViewById(R.id.adDescTxt);
        mAdTitle = (TextView) findViewById(R.id.adTitle);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdTitleView);
            try {
                // index 0: type, index 1: content color
                if (typedArray.hasValue(R.styleable.AdTitleView_adType)) {
                    mType = typedArray.getInteger(R.styleable.AdTitleView_adType, TYPE_DETAIL);
                }
                if(typedArray.hasValue(R.styleable.AdTitleView_adContentColor)) {
                    mContentColor = typedArray.getInteger(R.styleable.AdTitleView_adContentColor, 0);
                }
            } finally {
                // The finally block recycles the TypedArray even if reading an attribute throws.
                typedArray.recycle();
            }
        }

        TLog.i(TAG, "mType = %s", mType);
        mAdDescTxt.setTextColor(mContentColor);
        // Reserves 130dp of the screen width for the rest of the row; if dp2px(130) gives 390 on a
        // 1080px screen, the title may use up to 690px.
        mAdTitle.setMaxWidth(ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(130));
        mAdTitle.setTextColor(mContentColor);
    }

    public void showAD(AdModel adModel) {
        // A null model or AD returns early and leaves the previous content showing.
        if(adModel == null || adModel.getAD() == null) {
            return;
        }
        TLog.i(TAG, "mAdIconImg = %s, mAdDescTxt = %s, mAdTitle = %s", adModel.getAD().getIconUrl(), adModel.getAD().getDesc(), adModel.getAD().getTitle());
        // The icon URL goes through ContactPhotoView.setImage, while the texts are set directly.
        mAdIconImg.setImage(adModel.getAD().getIconUrl());
        mAdTitle.setText(adModel.getAD().getTitle());
        mAdDescTxt.setText(adModel.getAD().getDesc());

    }
}
