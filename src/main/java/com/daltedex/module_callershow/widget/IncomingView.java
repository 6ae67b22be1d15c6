/*
 * Builds, entirely in code, an incoming-call card: a round caller photo, then a title line, a
 * subtitle line and a location line stacked below it, plus pickup and hangup controls anchored to
 * the bottom. Which bottom controls get built is decided once, during construction: a vertical
 * action view, a horizontal action view, or two separate image buttons. The choice comes from the
 * constructor's position, or else from a stored preference that defaults by device.
 * setIncomingInfo fills the card for a call and clears the caller-id state, after which
 * setCallerIdText may add a mark to the location line. The static SHOW_PHONE_NUM_MARK switch gates
 * that second step for every instance.
 */
package com.daltedex.module_callershow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.CircleImageView;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.view.AcceptImageView;
import com.daltedex.module_callershow.call.view.HangupImageView;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.util.PhoneNumberUtil;

public class IncomingView extends RelativeLayout {
    /**
     * Shared by all instances; while it is false, setCallerIdText ignores every call.
     */
    public static boolean SHOW_PHONE_NUM_MARK;

    CircleImageView mImageView;
    TextView mMainTv;
    TextView mSubTv;
    TextView mAttrTv;
    AcceptImageView mPickup;
    HangupImageView mHangup;
    /**
     * Null when the layout type is neither 0 nor 1, because separate mPickup and mHangup views are
     * built instead, so any use must check for null first.
     */
    IncomingActionView mActionView;
    /**
     * Last caller-id mark shown on the location line; each setIncomingInfo call resets it to null.
     */
    private String mCallerIdStr = null;
    /**
     * Location text for the current number, kept so setCallerIdText can rebuild the combined line
     * from it.
     */
    private String mAttrStr = null;
    /**
     * -2 means no explicit layout type was given, so inflateBottomView reads the stored preference
     * instead.
     */
    private int position=-2;

    public IncomingView(Context context) {
        super(context);
        init(context);
    }

    public IncomingView(Context context, int position){
        super(context);
        // Assigned before init because init builds the bottom controls from this value; setting it
        // afterwards would have no effect on the layout.
        this.position=position;
        init(context);
    }

    public IncomingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IncomingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With an empty or null name, the formatted number becomes the title and the location line is
     * shown. With a name, the number moves to the subtitle and the location line is hidden, which
     * also keeps setCallerIdText from writing to it. A null photo falls back to the default
     * drawable.
     */
    public void setIncomingInfo(String name, String phoneNumber, Bitmap photo) {
        mCallerIdStr = null;
        mAttrStr = "";
        if(TextUtils.isEmpty(name)){
            mMainTv.setText(PhoneNumberUtil.getDisplayNumber(phoneNumber));
            mSubTv.setVisibility(GONE);
            mAttrStr = CallerEntry.getLocationFromPhoneNumber(phoneNumber);
            mAttrTv.setText(mAttrStr);
            mAttrTv.setVisibility(VISIBLE);
        } else{
            mMainTv.setText(name);
            mSubTv.setText(PhoneNumberUtil.getDisplayNumber(phoneNumber));
            mSubTv.setVisibility(VISIBLE);
            mAttrTv.setVisibility(GONE);
        }
        if (photo != null) {
            mImageView.setImage(photo);
        } else {
            mImageView.setImageResource(R.drawable.cs_invalid_name);
        }

        // Only the two action-view layouts set this field; the two-button layout leaves it null.
        if (mActionView != null) {
            mActionView.reset();
        }
    }

    /**
     * Shows a mark on the location line as "location | mark": location A and content B give "A |
     * B". It acts only while the switch is on and the location line is visible, which means after
     * setIncomingInfo was given no name.
     */
    public void setCallerIdText(String content) {
        if (!SHOW_PHONE_NUM_MARK) {
            return;
        }
        if(mAttrTv!=null&&mAttrTv.getVisibility()!=GONE){
            // An existing spam-type mark is kept instead of being overwritten
            if (!TextUtils.isEmpty(mCallerIdStr)
                    && (mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_crank))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_fraud))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_house_agent))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_insurance))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_financial_products))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_headhunting))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_promote_sales))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_repair))
                    || mCallerIdStr.equals(getResources().getString(R.string.cs_callerinfo_type_express)))) {
                return;
            }
            // Any earlier mark that is not one of the category labels checked above is replaced.
            // The line is rebuilt from mAttrStr each time rather than appended to, so marks never
            // pile up.
            mCallerIdStr = content;
            String result = String.format("%s | %s", mAttrStr, mCallerIdStr);
            mAttrTv.setText(result);
        }
    }

    /**
     * Adds the photo, title, subtitle and location views; each text view is placed with
     * RelativeLayout.BELOW against the id of the view above it, so those ids must be set for the
     * chain to resolve.
     */
    private void init(Context context) {
        int spaceLeftRight = DimentionUtil.getDimen(R.dimen.dimen_30);
        setPadding(spaceLeftRight, 0, spaceLeftRight, 0);

        mImageView = new CircleImageView(context);
        mImageView.setId(R.id.cs_icon);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageResource(R.drawable.cs_invalid_name);
        int iconSize = DimentionUtil.getDimen(R.dimen.dimen_67);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.topMargin = DimentionUtil.getDimen(R.dimen.dimen_100);
        addView(mImageView, iconParams);

        int shadowColor = context.getResources().getColor(R.color.black_transparency_500);

        mMainTv = new TextView(context);
        mMainTv.setId(R.id.cs_title);
        // Initial text only; setIncomingInfo overwrites it for each call.
        mMainTv.setText("朋友来电");
        mMainTv.setGravity(Gravity.CENTER);
        mMainTv.setShadowLayer(4, 0, 2, shadowColor);
        mMainTv.setSingleLine();
        // Ellipsizing a single line in the middle keeps both the start and the end of a long name
        // or number.
        mMainTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mMainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mMainTv.setTextColor(Color.WHITE);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMainTv.setLetterSpacing(0.03f);
        }
        LayoutParams mainTvParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainTvParam.leftMargin = mainTvParam.rightMargin = DimentionUtil.getDimen(R.dimen.dimen_40);
        mainTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainTvParam.addRule(RelativeLayout.BELOW, R.id.cs_icon);
        addView(mMainTv, mainTvParam);

        mSubTv = new TextView(context);
        mSubTv.setId(R.id.cs_subtitle);
        mSubTv.setText("123-4567-8900");
        mSubTv.setShadowLayer(4, 0, 2, shadowColor);
        mSubTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSubTv.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSubTv.setLetterSpacing(0.07f);
        }
        LayoutParams subtTvParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        subtTvParam.addRule(RelativeLayout.BELOW, R.id.cs_title);
        addView(mSubTv, subtTvParam);

        mAttrTv = new TextView(context);
        mAttrTv.setId(R.id.cs_attr);
        mAttrTv.setShadowLayer(4, 0, 2, shadowColor);
        mAttrTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mAttrTv.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAttrTv.setLetterSpacing(0.07f);
        }
        LayoutParams attrTvParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        attrTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        attrTvParam.addRule(RelativeLayout.BELOW, R.id.cs_subtitle);
        // Hidden until setIncomingInfo is called with an empty name.
        mAttrTv.setVisibility(GONE);
        addView(mAttrTv, attrTvParam);

        // Reads position, so position must already be assigned; see the two-argument constructor.
        inflateBottomView(context);
    }

    /**
     * Type 1 gives a narrow vertical action view centered at the bottom and type 0 a full-width
     * horizontal one. Any other value gives two separate buttons: hangup at bottom left and pickup
     * at bottom right. With position left at -2, the stored CALL_TYPE preference decides, and it
     * defaults to getTypeId.
     */
    private void inflateBottomView(Context context) {
        int typeId;
        if(position==-2){
            typeId=PrefUtil.getKeyInt(CallStyleItemActivity.CALL_TYPE,getTypeId());
        }else{
            typeId=position;
        }
        if(typeId==1){
            mActionView=new IncomingActionVerticalView(context);
            int actionWidth = DimentionUtil.getDimen(R.dimen.dimen_80);
            int actionHeight = DimentionUtil.getDimen(R.dimen.dimen_320);
            LayoutParams actionParams = new LayoutParams(actionWidth, actionHeight);
            actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            actionParams.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_vertical_margin_bottom);

            addView(mActionView, actionParams);
            // Posted so the animation starts from the UI thread's message queue after the view has
            // been added, not in the middle of construction.
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
        }else if(typeId==0){
            mActionView = new IncomingActionView(context);
            int actionHeight = DimentionUtil.getDimen(R.dimen.dimen_80);
            LayoutParams actionParams = new LayoutParams(LayoutParams.MATCH_PARENT, actionHeight);
            actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            actionParams.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_bottom);

            addView(mActionView, actionParams);
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
        }else{
            int margin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_horizontal);
            int bottomMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_bottom);
            int iconSize = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_size);

            mHangup = new HangupImageView(context);
            LayoutParams leftParams = new LayoutParams(iconSize, iconSize);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftParams.leftMargin = margin;
            leftParams.bottomMargin = bottomMargin;
            addView(mHangup, leftParams);

            mPickup = new AcceptImageView(context);
            LayoutParams rightParams = new LayoutParams(iconSize, iconSize);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightParams.rightMargin = margin;
            rightParams.bottomMargin = bottomMargin;
            addView(mPickup, rightParams);
        }
    }


    private boolean useVerticalView() {
        return BuildInfoUtil.isVivo();
    }

    private boolean useHorizontalView() {
        return BuildInfoUtil.isHuawei();
    }
    /**
     * Default layout type when no preference is stored: 1 or 0 from the two device checks in
     * BuildInfoUtil, otherwise -1, which selects the two-button layout.
     */
    private int getTypeId(){
        if(BuildInfoUtil.isVivo()){
            return 1;
        }else if(BuildInfoUtil.isHuawei()){
            return 0;
        }else{
            return -1;
        }
    }
}
