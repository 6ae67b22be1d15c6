/*
 * Centered dialog shown after a caller show, call style or ringtone is set, with a success message
 * and room for one native ad. It fills BaseSlideInDialog's hooks with a 240dp width, wrap-content
 * height, centered gravity and a 0.55 dim. The type passed to newInstance picks the message, icon
 * and ad slot id. It also decides which close event goes on CsBus when the close button is tapped
 * or the dialog is cancelled. An AdPresenter created in bindView either renders the first ad or
 * hides the ad area, and is destroyed with the view.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.module_callershow.commons.GlideRoundTransform;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventSetCallStyleAdClose;
import com.daltedex.module_callershow.util.RxBus.events.EventSetShowCallerAdClose;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.R;

import java.util.List;

public class CallerShowSetDoneAdDialog extends BaseSlideInDialog {

    private static final String TAG = "CallerShowSetDoneAdDialog";

    private ImageView mAdIv;
    private ViewGroup mAdContainer;
    private TextView mContent;

    private ImageView mIcon;
    private AdPresenter mAdPresenter;
    private String mType;
    private int mAdTu;
    private View mSplitLineView;

    public static final String TYPE_CALLER_SHOW = "type_caller_show";
    public static final String TYPE_CALL_STYLE_BTN = "type_call_style_btn";
    public static final String TYPE_ONLY_CALL_STYLE_BTN = "type_only_call_style_btn";
    public static final String TYPE_ALL_SHOW_BTN = "type_all_show_btn";
    public static final String TYPE_RING_SET = "type_ring_set";

    /**
     * The type goes into arguments so it survives recreation; onCreate reads it before
     * onCreateView calls bindView.
     */
    public static CallerShowSetDoneAdDialog newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        CallerShowSetDoneAdDialog adDialog = new CallerShowSetDoneAdDialog();
        adDialog.setArguments(bundle);
        return adDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments mType stays null. A null type then gets the caller-show text and
            // the default ad slot, and closing posts the call-style event.
            mType = bundle.getString("type");
        }
    }

    @Override
    public void bindView(View rootView) {
        TextView closeView = (TextView) rootView.findViewById(R.id.close_itv);
        // The letter is shown as a glyph of the ICON1_V6 icon typeface set next.
        closeView.setText("G");
        closeView.setTypeface(TouchPalTypeface.ICON1_V6);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the exception plain dismiss throws once the
                // activity state has been saved.
                dismissAllowingStateLoss();
                // Only TYPE_CALLER_SHOW posts EventSetShowCallerAdClose; every other type, ring
                // set included, posts EventSetCallStyleAdClose. onCancel repeats this choice.
                if (TYPE_CALLER_SHOW.equals(mType)) {
                    CsBus.getIns().post(new EventSetShowCallerAdClose(true));
                } else {
                    CsBus.getIns().post(new EventSetCallStyleAdClose(true));
                }
            }
        });
        mIcon = (ImageView) rootView.findViewById(R.id.done_hint_iv);
        mAdIv = (ImageView) rootView.findViewById(R.id.ad_content_iv);
        mAdContainer = (ViewGroup) rootView.findViewById(R.id.ad_container);
        mSplitLineView = rootView.findViewById(R.id.ad_split_line_view);
        mContent = (TextView) rootView.findViewById(R.id.done_content_tv);
        // The call-style type gets its own text, color and icon. Ring set keeps whatever the
        // layout defines. Every other type gets the caller-show text and icon.
        if (TYPE_CALL_STYLE_BTN.equals(mType)) {
            mContent.setTextColor(Color.parseColor("#3487aa"));
            mContent.setText(getString(R.string.cs_call_style_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.shezhichenggong);
        } else if (!TYPE_RING_SET.equals(mType)){
            mContent.setTextColor(Color.parseColor("#a34caa"));
            mContent.setText(getString(R.string.cs_caller_show_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.cs_caller_show_set_done_hint_new);
        }

        // Ring set uses its own ad slot id; every other type shares SHOW_SET_DONE_TU.
        if (TYPE_RING_SET.equals(mType)){
            mAdTu = 823;
        } else {
            mAdTu = AdModuleConstant.SHOW_SET_DONE_TU;
        }
        // The presenter is built with the view callback, the chosen slot id and a count of 1.
        mAdPresenter = new AdPresenter(getContext(), new AdPresenter.IView() {
            @Override
            public void render(List<AD> adData) {
                // An empty ad list hides both the split line and the ad container, leaving only
                // the success message.
                if (CollectionUtils.isEmpty(adData)) {
                    TLog.i(TAG, "load ad list empty");
                    hideAd();
                } else {
                    TLog.d(TAG, "ad list size is : " + adData.size());
                    mSplitLineView.setVisibility(View.VISIBLE);
                    mAdContainer.setVisibility(View.VISIBLE);
                    // Only the first ad is shown, even if more arrive.
                    final AD item = adData.get(0);
                    String adImgUrl = item.getImageUrl();
                    TLog.d(TAG, "adImgUrl is : " + adImgUrl);
                    // The ad image is loaded through Glide with the rounded-corner transform into
                    // mAdIv.
                    Glide.with(getContext()).load(adImgUrl).bitmapTransform(new Transformation[] {new GlideRoundTransform(getContext())}).into(mAdIv);
                    mAdIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is reported to the presenter before the dialog closes.
                            // This path posts no close event, since dismissing does not call
                            // onCancel.
                            mAdPresenter.onNativeClicked(v, item);
                            dismissAllowingStateLoss();
                        }
                    });

                    // Exposure is reported as soon as the ad is bound, not when the user clicks
                    // it.
                    mAdPresenter.onNativeExposed(mAdIv, item);
                }

            }
        }, mAdTu, 1).setSerialRequestModel();
        // This stat is recorded on every bind, whatever the type.
        StatRecorder.record("path_national_ringtone", "set_ringtone_done_dialog", 1);
    }

    /**
     * Runs on back press or, since getCancelOutside stays true, on an outside tap. Dismissing
     * through the close button does not reach here, so each path posts its event once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (TYPE_CALLER_SHOW.equals(mType)) {
            CsBus.getIns().post(new EventSetShowCallerAdClose(true));
        } else {
            CsBus.getIns().post(new EventSetCallStyleAdClose(true));
        }
    }

    private void hideAd() {
        mSplitLineView.setVisibility(View.GONE);
        mAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed and dropped with the view, after super.onDestroyView.
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
    }

    @Override
    public int getWidth() {
        // 240dp converted to pixels for the current density.
        return DimentionUtil.dp2px(240);
    }

    @Override
    public int getDialogStyle() {
        return R.style.CSBaseSlideDialog;
    }

    @Override
    public float getDimAmount() {
        return 0.55f;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cs_dialog_caller_show_set_ad_done;
    }

    @Override
    public int getWindowGravity() {
        return Gravity.CENTER;
    }
}
