/*
 * Shows a centered, fixed-size dialog with a tappable message that leads to the accessibility
 * permission screen, and a close icon that posts a close event on the bus. While binding views it
 * also starts an ad request through AdPresenter. The render callback reveals the ad area and shows
 * only the first returned ad as a rounded image. The dialog itself handles clicks on the message
 * and the close icon, and tapping the ad reports the click and dismisses.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.module_callershow.commons.GlideRoundTransform;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventSetShowCallerAdClose;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;

import java.util.List;

public class CallerShowSetDialog extends BaseSlideInDialog implements View.OnClickListener {
    private ImageView mAdIv;
    private ViewGroup mAdViewGroup;
    private View mSplitLineView;
    /**
     * Created in rendAD and used by the render callback and the ad click handler to report
     * exposure and clicks.
     */
    private AdPresenter mAdPresenter;
    private String TAG = "CallerShowSetDialogInfo";

    @Override
    public int getDialogStyle() {
        return R.style.CSBottomSlideDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cs_dlg_callershow_set;
    }

    @Override
    public void bindView(View view) {
        TextView des = view.findViewById(R.id.cs_content);

        mAdIv = (ImageView) view.findViewById(R.id.ad_content_iv);
        mAdViewGroup = (ViewGroup) view.findViewById(R.id.ad_group);
        mSplitLineView = (View) view.findViewById(R.id.ad_split_line_view);

        String text = getResources().getString(R.string.cs_callershow_set_content);
        SpannableString spannableString = new SpannableString(text);
        // The first 23 characters are grey and the rest red, so the resource text must be at least
        // 23 characters long for these ranges to hold. For example, a 30-character text gets grey
        // over 0–23 and red over 23–30.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4429")), 23, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        des.setText(spannableString);

        des.setOnClickListener(this);

        TextView close = view.findViewById(R.id.cs_close);
        close.setTypeface(TouchPalTypeface.ICON1_V6);
        close.setOnClickListener(this);

        StatRecorder.recordEvent("path_matrix_caller_show", "CallerShowSetDialog_show");

        // Ad loading starts only after every view the render callback touches has been found.
        rendAD();
    }

    private void rendAD() {
        AdPresenter.IView view = new AdPresenter.IView() {
            @Override
            public void render(List<AD> ads) {
                // An empty or missing result shows nothing and leaves the ad group untouched.
                if (CollectionUtils.isEmpty(ads)) {
                    return;
                }

                // A null context means the fragment is no longer attached, so neither Glide nor
                // the views are touched.
                if (getContext() == null) {
                    return;
                }

                TLog.d(TAG, "ad list size is : " + ads.size());

                mAdViewGroup.setVisibility(View.VISIBLE);

                // Only the first ad is displayed, even when several arrive.
                AD ad = ads.get(0);
                final String adImgUrl = ad.getImageUrl();

                TLog.d(TAG, "adImgUrl is : " + adImgUrl);
                Glide.with(getContext()).load(adImgUrl).bitmapTransform(new Transformation[]{new GlideRoundTransform(getContext())}).into(mAdIv);

                mAdIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdPresenter.onNativeClicked(v, ad);
                        dismissAllowingStateLoss();
                    }
                });

                // Exposure is reported once the image load is requested, which Glide completes
                // asynchronously.
                mAdPresenter.onNativeExposed(mAdIv, ad);
            }
        };

        // Builds the presenter for the SHOW_SET_PERMISSION_TU slot with the argument 1 and
        // switches it to serial requests; fetchIfNeeded then decides whether a request is made.
        mAdPresenter = new AdPresenter(getContext(), view, AdModuleConstant.SHOW_SET_PERMISSION_TU, 1).setSerialRequestModel();
        mAdPresenter.fetchIfNeeded();
    }

    @Override
    public int getWidth() {
        // Width comes from a dimen resource, while height is a fixed 340dp converted to pixels.
        return DimentionUtil.getDimen(R.dimen.dimen_260);
    }

    @Override
    public int getHeight() {
        return DimentionUtil.dp2px(340);
    }

    @Override
    public int getWindowGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Dispatches both views registered in bindView by their ids; clicks from any other id are
        // ignored.
        int id = v.getId();
        if (id == R.id.cs_content) {
            StatRecorder.recordEvent("path_matrix_caller_show", "re_goto_permission_after_set_done");
            dismissAllowingStateLoss();
            // The permission activity is started after dismissal has been requested.
            AccessibilityPermissionProcessHaiLaiDianActivity.starter(getContext());
        } else if (id == R.id.cs_close) {
            // Only the close path posts EventSetShowCallerAdClose(true); leaving through the
            // message or the ad posts nothing.
            CsBus.getIns().post(new EventSetShowCallerAdClose(true));
            dismissAllowingStateLoss();
        }
    }
}
