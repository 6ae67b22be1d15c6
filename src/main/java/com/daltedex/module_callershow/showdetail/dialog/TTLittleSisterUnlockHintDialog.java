/*
 * Prompts the user to unlock locked caller-show or ring content, either in one no-VIP group or one
 * VIP group chosen by whether today is the stored first-use day. getInstance puts a type id and
 * title in the arguments, onCreate reads them and works out mIsFirstDay once, and onCreateView
 * picks the group to show and logs which was shown. Button taps send stats and forward to
 * OnUnlockHintInterface, then dismiss. recordFirstUse is static and saves the first-use date for
 * isFirstDay to compare with.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TTLittleSisterUnlockHintDialog extends DialogFragment {
    private static final String TAG_TYPE_TITLE = "TAG_TYPE_TITLE";
    public static final String FIRST_USE_FLAG = "caller_show_first_use";

    private boolean mIsFirstDay;
    private ImageView mCloseIv;
    private TextView mUnRewardlockIv;
    private TextView mNoVipTxt;
    private TextView mVipContent;
    private RelativeLayout mUnVIPlockIv;
    private ConstraintLayout mVipConstraintLayout;
    private ConstraintLayout mNoVipConstraintLayout;
    private TextView mTitleTxt;
    private String mTitle;
    /**
     * A value of -1 turns off the per-type click stats; a missing argument reads as 0, which is
     * still recorded.
     */
    private int mCurrentTypeId;
    private OnUnlockHintInterface mUnlockHintInterface;
    private static final String TAG_TYPE_ID = "TAG_TYPE_ID";

    public void setUnlockHintInterface(OnUnlockHintInterface unlockHintInterface) {
        this.mUnlockHintInterface = unlockHintInterface;
    }

    public static TTLittleSisterUnlockHintDialog getInstance(int typeId, String title) {
        TTLittleSisterUnlockHintDialog fragment = new TTLittleSisterUnlockHintDialog();
        Bundle args = new Bundle();
        args.putInt(TAG_TYPE_ID, typeId);
        args.putString(TAG_TYPE_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mCurrentTypeId = args.getInt(TAG_TYPE_ID);
        mTitle = args.getString(TAG_TYPE_TITLE);
        // Worked out once here, so the group chosen stays fixed even if the date changes while the
        // dialog exists.
        mIsFirstDay = isFirstDay();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.cs_dialog_little_sister_unlock_hint_layout, container, false);
        mVipConstraintLayout = view.findViewById(R.id.vip_group);
        mNoVipConstraintLayout = view.findViewById(R.id.no_vip_group);
        mNoVipTxt = view.findViewById(R.id.no_vip_infoTxt);
        mNoVipTxt.setText(mTitle);
        mVipContent = view.findViewById(R.id.vip_content);
        // The title doubles as the type: matching the caller-show string selects one VIP text, and
        // any other title selects the other one and enables the ring click stats below.
        if (mTitle.equals(getString(R.string.cs_ttlittle_lock_dialog_callershow))) {
            mVipContent.setText("开通VIP, 解锁所有视频");
        } else {
            mVipContent.setText("开通VIP, 解锁所有铃声");
        }
        view.findViewById(R.id.no_vip_unlock_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Sends the same type-id stat and interface call as the unlock_txt listener, but for
        // non-caller-show titles it records "ring_ad_show_first_day_click" rather than
        // "ring_vipad_show_click".
        view.findViewById(R.id.unlock_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentTypeId != -1) {
                    StatRecorder.record("path_matrix_caller_show", "key_click_tab_tt_dialog_unlock", mCurrentTypeId);
                }
                if (null != mUnlockHintInterface) {
                    mUnlockHintInterface.onUnlockBtnClick(view);
                }

                if (!mTitle.equals(getString(R.string.cs_ttlittle_lock_dialog_callershow))) {
                    StatRecorder.recordEvent("hometown_commercial_path", "ring_ad_show_first_day_click");
                }
                dismissAllowingStateLoss();
            }
        });
        // Exactly one group is made visible and one matching shown event is recorded; the other
        // group keeps whatever visibility the layout gives it.
        if(mIsFirstDay) {
            StatRecorder.recordEvent("hometown_commercial_path", "ring_ad_show_first_day");
            mNoVipConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            StatRecorder.recordEvent("hometown_commercial_path", "ring_ad_show_vip");
            mVipConstraintLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * These listeners are set up after onCreateView has returned, on the same inflated view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCloseIv = view.findViewById(R.id.unlock_close_iv);
        mUnVIPlockIv = view.findViewById(R.id.vip_unlock);
        mTitleTxt = view.findViewById(R.id.infoTxt);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentTypeId != -1) {
                    StatRecorder.record("path_matrix_caller_show", "key_click_tab_tt_dialog_close", mCurrentTypeId);
                }
                dismissAllowingStateLoss();
            }
        });
        mUnRewardlockIv = view.findViewById(R.id.unlock_txt);
        mUnRewardlockIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentTypeId != -1) {
                    StatRecorder.record("path_matrix_caller_show", "key_click_tab_tt_dialog_unlock", mCurrentTypeId);
                }
                if (null != mUnlockHintInterface) {
                    mUnlockHintInterface.onUnlockBtnClick(view);
                }

                if (!mTitle.equals(getString(R.string.cs_ttlittle_lock_dialog_callershow))) {
                    StatRecorder.recordEvent("hometown_commercial_path", "ring_vipad_show_click");
                }
                dismissAllowingStateLoss();
            }
        });

        // Takes the pay path through onPayVIPClick, with no stats, then dismisses.
        mUnVIPlockIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mUnlockHintInterface) {
                    mUnlockHintInterface.onPayVIPClick();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * True only when the stored value equals today's yyyyMMdd string. Before recordFirstUse has
     * run the stored value is empty and cannot match, and any exception also gives false, which
     * selects the VIP group.
     */
    public boolean isFirstDay() {
        try {
            return TextUtils.equals(PrefUtil.getKeyString(FIRST_USE_FLAG, ""), getToday());
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The date is written only while the key is empty, so it keeps the first-use day from then on,
     * and isFirstDay is true only on that one calendar day.
     */
    public static void recordFirstUse() {
        try {
            if (TextUtils.isEmpty(PrefUtil.getKeyString(FIRST_USE_FLAG, ""))) {
                PrefUtil.setKey(FIRST_USE_FLAG, getToday());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new formatter on each call and uses the device's default time zone, so "today"
     * follows the local calendar.
     */
    private static String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        return dateStr;
    }

    /**
     * Host callbacks: onUnlockBtnClick receives the tapped view, and onPayVIPClick takes no
     * arguments.
     */
    public interface OnUnlockHintInterface {
        void onUnlockBtnClick(View view);

        void onPayVIPClick();
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the width is fixed, at 348dp; the height is left as the window already has it, and
        // the dim is set to 0.76.
        windowParams.width = DimentionUtil.dp2px(348);
        windowParams.gravity = Gravity.CENTER;
        windowParams.dimAmount = 0.76f;
        window.setAttributes(windowParams);

    }
}
