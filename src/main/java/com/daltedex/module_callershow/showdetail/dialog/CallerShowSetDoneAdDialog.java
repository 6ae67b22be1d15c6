/*
 * Shows a centred "set done" confirmation after a caller-show, call-style or ring setting is
 * applied, styles it by a type string, and fills a slot below it with one native ad. newInstance
 * puts the type in the arguments, onCreate copies it into mType, and bindView reads mType, so
 * onCreate must run before bindView. bindView picks the ad unit, builds an AdPresenter whose
 * render callback shows or hides the ad area, then starts the fetch. Closing by the close button
 * or by cancel posts one of two close events on CsBus, and onDestroyView releases the presenter.
 */
package com.daltedex.module_callershow.showdetail.dialog;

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
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.module_callershow.commons.GlideRoundTransform;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventSetCallStyleAdClose;
import com.daltedex.module_callershow.util.RxBus.events.EventSetShowCallerAdClose;

import java.util.List;

public class CallerShowSetDoneAdDialog extends BaseSlideInDialog {

    private static final String TAG = "CallerShowSetDoneAdDialog";

    /**
     * Type keys passed to newInstance; only TYPE_CALLER_SHOW, TYPE_CALL_STYLE_BTN and
     * TYPE_RING_SET are tested below, and any other value, null included, takes the default
     * branches.
     */
    public static final String TYPE_CALLER_SHOW = "type_caller_show";
    public static final String TYPE_CALL_STYLE_BTN = "type_call_style_btn";
    public static final String TYPE_ALL_SHOW_BTN = "type_all_show_btn";
    public static final String TYPE_ONLY_CALL_STYLE_BTN = "type_only_call_style_btn";
    public static final String TYPE_RING_SET = "type_ring_set";
    private String mType;
    private ImageView mAdBackground;
    private ImageView mIcon;
    private int adUnitId;
    private TextView mContent;
    private ImageView mAdIv;
    private AdPresenter mAdPresenter;
    private ViewGroup mAdContainer;
    private View mSplitLineView;

    /**
     * The type goes through the arguments Bundle, so it is still readable in onCreate when the
     * system recreates the fragment.
     */
    public static CallerShowSetDoneAdDialog newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CallerShowSetDoneAdDialog fragment = new CallerShowSetDoneAdDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getDialogStyle() {
        return R.style.CSBaseSlideDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cs_dialog_caller_show_set_ad_done;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments mType stays null, which gives the caller-show look, SHOW_SET_DONE_TU
        // and the call-style close event.
        if (arguments != null) {
            mType = arguments.getString("type");
        }
    }

    @Override
    public void bindView(View v) {
        TextView btnClose = v.findViewById(R.id.close_itv);
        btnClose.setText("G");
        btnClose.setTypeface(TouchPalTypeface.ICON1_V6);
        // The dialog is dismissed before the event is posted. Only TYPE_CALLER_SHOW sends
        // EventSetShowCallerAdClose; every other type, null included, sends
        // EventSetCallStyleAdClose.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (TYPE_CALLER_SHOW.equals(mType)) {
                    CsBus.getIns().post(new EventSetShowCallerAdClose(true));
                } else {
                    CsBus.getIns().post(new EventSetCallStyleAdClose(true));
                }
            }
        });
        mAdBackground = v.findViewById(R.id.done_bg_iv);
        mIcon = v.findViewById(R.id.done_hint_iv);
        mAdIv = v.findViewById(R.id.ad_content_iv);
        mAdContainer = v.findViewById(R.id.ad_container);
        mSplitLineView = v.findViewById(R.id.ad_split_line_view);
        mContent = v.findViewById(R.id.done_content_tv);
        // Picks background, text colour, message and hint icon. For example "type_ring_set" gives
        // cs_caller_show_set_done_bg, #a34caa and the ring message, while "type_call_style_btn"
        // gives sc_name, #3487aa and the call-style message.
        if (TYPE_CALL_STYLE_BTN.equals(mType)) {
            mAdBackground.setImageResource(R.drawable.sc_name);
            mContent.setTextColor(Color.parseColor("#3487aa"));
            mContent.setText(getString(R.string.cs_call_style_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.shezhichenggong);
        } else if (TYPE_RING_SET.equals(mType)) {
            mAdBackground.setImageResource(R.drawable.cs_caller_show_set_done_bg);
            mContent.setTextColor(Color.parseColor("#a34caa"));
            mContent.setText(getString(R.string.cs_ring_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.cs_caller_show_set_done_hint);
        } else {
            mAdBackground.setImageResource(R.drawable.cs_caller_show_set_done_bg);
            mContent.setTextColor(Color.parseColor("#a34caa"));
            mContent.setText(getString(R.string.cs_caller_show_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.cs_caller_show_set_done_hint);
        }


        // Only TYPE_RING_SET selects RING_SET_DONE_TU; call-style and every other type share
        // SHOW_SET_DONE_TU.
        if (TYPE_CALL_STYLE_BTN.equals(mType)) {
            adUnitId = AdModuleConstant.SHOW_SET_DONE_TU;
        } else if (TYPE_RING_SET.equals(mType)) {
            adUnitId = AdModuleConstant.RING_SET_DONE_TU;
        } else {
            adUnitId = AdModuleConstant.SHOW_SET_DONE_TU;
        }
        // The presenter is kept in a field because the ad click listener and onDestroyView both
        // use it after this method returns.
        mAdPresenter = new AdPresenter(getContext(), new AdPresenter.IView() {
            @Override
            public void render(List<AD> adList) {
                // An empty result collapses the split line and the ad container, so the dialog
                // shows only the confirmation.
                if (CollectionUtils.isEmpty(adList)) {
                    TLog.i(TAG, "load ad list empty");
                    hideAd();
                    return;
                }
                TLog.d(TAG, "ad list size is : " + adList.size());
                mSplitLineView.setVisibility(View.VISIBLE);
                mAdContainer.setVisibility(View.VISIBLE);
                // Only the first ad is shown, however many come back; its image is loaded with
                // rounded corners into mAdIv.
                AD ad = adList.get(0);
                final String adImgUrl = ad.getImageUrl();
                TLog.d(TAG, "adImgUrl is : " + adImgUrl);
                Glide.with(getContext())
                        .load(adImgUrl)
                        .bitmapTransform(new Transformation[]{new GlideRoundTransform(getContext())})
                        .into(mAdIv);
                // A click reports the ad to the presenter and then closes the dialog, without
                // posting a close event.
                mAdIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdPresenter.onNativeClicked(view, ad);
                        dismissAllowingStateLoss();
                    }
                });
                // Exposure is reported right after the image request is made, not after the image
                // finishes loading.
                mAdPresenter.onNativeExposed(mAdIv, ad);
            }
        }, adUnitId, 1).setSerialRequestModel();
        // Runs the fetch set up above; the result comes back through render.
        mAdPresenter.fetchIfNeeded();
    }

    /**
     * A back press or outside tap posts the same type-based close event as the close button.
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

    /**
     * Called from render when no ad arrives.
     */
    private void hideAd() {
        mSplitLineView.setVisibility(View.GONE);
        mAdContainer.setVisibility(View.GONE);
    }

    /**
     * Destroying and nulling the presenter stops it from being used after the view is gone, and
     * the null check covers a view that was never bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
    }

    /**
     * The window is 240dp wide, as tall as its content, centred, with the background dimmed to
     * 0.55.
     */
    @Override
    public int getWidth() {
        return DimentionUtil.dp2px(240);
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
    public int getWindowGravity() {
        return Gravity.CENTER;
    }

}
