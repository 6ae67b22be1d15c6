/*
 * Preview and settings screen for the incoming-call style: it plays a caller-show video behind a
 * mock incoming-call control and lets the user pick one of eight button image styles. The layout
 * kind (typeId) comes from the intent or from preferences and decides which control
 * inflateBottomView builds, while btnTypeId indexes both the style strip and the image arrays in
 * CallStyleConstants. Choosing a style only updates the preview; the choice is saved to PrefUtil
 * under CALL_TYPE and CALL_BTN_TYPE when the user taps the use button. In the flow not opened from
 * a show, a non-zero style needs VIP; otherwise the unlock dialog opens, and after a VIP payment
 * result doResume saves the pending choice. A CsBus event closes the screen when the done-ad
 * dialog reports it was closed.
 */
package com.daltedex.module_callershow.mycallershow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.vip.VIPUtil;
import com.daltedex.dialer.commercial.vip.ui.PayVIPActivity;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.view.AcceptImageView;
import com.daltedex.module_callershow.call.view.HangupImageView;
import com.daltedex.module_callershow.commercial.CallerShowTTRewardActivity;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;
import com.daltedex.module_callershow.showdetail.DefaultCallerShowUtil;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.module_callershow.showdetail.dialog.TTLittleSisterUnlockHintDialog;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventSetCallStyleAdClose;
import com.daltedex.module_callershow.widget.IncomingActionVerticalView;
import com.daltedex.module_callershow.widget.IncomingActionView;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CallStyleItemActivity extends BaseAppCompatActivity {

    private TextView mBackItv;
    private ImageView mSoundBtn;
    private IjkVideoView mVideoView;
    private LinearLayout mSetUse;
    private IncomingActionView mActionView;
    private RelativeLayout mCallView;
    private LinearLayout mUseing;
    private HangupImageView mHangup;
    private AcceptImageView mPickup;
    private LinearLayout mBotll;
    private HorizontalScrollView mScrollView;
    private RecyclerView mRecycView;
    private CallStyleBtnAdapter btnAdapter;
    /**
     * Set once the use button has been tapped; doResume only saves the choice when this is true,
     * so returning from payment without tapping use saves nothing.
     */
    private boolean isUseClick = false;

    /**
     * Request code passed to PayVIPActivity and matched in onActivityResult.
     */
    public static int mPayVIPRequestCode = 191;
    /**
     * Static, so it outlives this instance; it is set after a successful VIP payment result and is
     * read in doResume.
     */
    public static boolean sHasPendingAd;

    public static String CALL_TYPE = "call_type";
    public static String CALL_BTN_TYPE = "call_btn_type";
    /**
     * Layout kind: 1 builds the vertical action view, 0 the horizontal one, and any other value
     * the separate hang-up and pickup buttons. A value of 2 also switches the first style's
     * images.
     */
    private int typeId = 0; //0:huawei  1:vivo
    /**
     * Index of the chosen button style, 0 to 7, shared by the style strip, callBtnColor and
     * setBtnImg; style 0 needs no VIP.
     */
    private int btnTypeId = 0;

    private LinearLayout mStyleBtnOne, mStyleBtnTwo, mStyleBtnThree, mStyleBtnFour,
            mStyleBtnFive, mStyleBtnSix, mStyleBtnSeven, mStyleBtnEight;
    private ImageView mBtnL01, mBtnR01;
    private boolean isMute;

    /**
     * True when opened from a caller show; that flow reads the layout kind from preferences and
     * saves without a VIP check.
     */
    private boolean isFromShow = false;
    private boolean isGoCallStyle = false;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
     * such as an application or service.
     */
    public static void start(Context context, int typeId) {
        Intent i = new Intent(context, CallStyleItemActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(CALL_TYPE, typeId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_callstyle_item);

        Intent intent = getIntent();
        isFromShow = intent.getBooleanExtra("is_from_show", false);
        isGoCallStyle = intent.getBooleanExtra("is_go_call_style", false);
        String path = intent.getStringExtra("video_url");
        isMute = true;
        mBotll = findViewById(R.id.bottom_btns);

        mScrollView = findViewById(R.id.call_style_scroller);
        mStyleBtnOne = findViewById(R.id.call_style_btn_1);
        mStyleBtnTwo = findViewById(R.id.call_style_btn_2);
        mStyleBtnThree = findViewById(R.id.call_style_btn_3);
        mStyleBtnFour = findViewById(R.id.call_style_btn_4);
        mStyleBtnFive = findViewById(R.id.call_style_btn_5);
        mStyleBtnSix = findViewById(R.id.call_style_btn_6);
        mStyleBtnSeven = findViewById(R.id.call_style_btn_7);
        mStyleBtnEight = findViewById(R.id.call_style_btn_8);
        mBtnL01 = findViewById(R.id.call_style_btn_1_left);
        mBtnR01 = findViewById(R.id.call_style_btn_1_right);

        // From a show, the saved layout kind wins and falls back to the device-derived
        // getTypeId(); otherwise the intent extra is used, defaulting to 0.
        if (isFromShow) {
            typeId = PrefUtil.getKeyInt(CALL_TYPE, getTypeId());
        } else {
            typeId = getIntent().getIntExtra(CALL_TYPE, 0);
        }

        mSoundBtn = findViewById(R.id.iv_sound);
        mVideoView = findViewById(R.id.video);
        mCallView = findViewById(R.id.call_view);
        mSetUse = findViewById(R.id.set_wrapper);
        mUseing = findViewById(R.id.bottom_useing);
        // Must run before setBtnImg below, because it creates mActionView or mHangup and mPickup,
        // which setBtnImg fills with images.
        inflateBottomView();

        // Opened from a show without the call-style flag: play the given video and show the in-use
        // footer. In every other case a non-empty path is played only with the call-style flag,
        // the bundled default show is played otherwise, and the set-style footer is shown.
        if (isFromShow && !isGoCallStyle) {
            mVideoView.play(path);
            isUseingStyle();
        } else {
            if (isGoCallStyle) {
                if (path != null && path.length() > 0) {
                    mVideoView.play(path);
                } else {
                    setVideoMp4();
                }
            } else {
                setVideoMp4();
            }
            isSetStyle();
        }

        if (mVideoView != null) {
            mVideoView.setIsLoop(true);
        }


        // The saved style is restored before initCallBtnStyle, which uses it to scroll the strip
        // and highlight the chosen button.
        btnTypeId = PrefUtil.getKeyInt(CALL_BTN_TYPE, 0);

        initCallBtnStyle();
        if (btnTypeId > 0)
            setBtnImg(btnTypeId);
        else
            setBtnImg(0);

        mBackItv = findViewById(R.id.back_itv);
        mBackItv.setTypeface(TouchPalTypeface.ICON1_V6);
        mBackItv.setText("L");
        mBackItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSetUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUseClick();
            }
        });

        // Toggles isMute, swaps the icon and applies the new state to the video; isMute starts
        // true.
        mSoundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMute) {
                    isMute = false;
                    mSoundBtn.setImageResource(R.drawable.music_turn_off);
                } else {
                    isMute = true;
                    mSoundBtn.setImageResource(R.drawable.music_turn_on);
                }
                mVideoView.setMute(isMute);
            }
        });

        callBtnStypeClick();

        getAdCloseStatus();
        StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_callstyle_item_show");

    }

    /**
     * Footer for a style already in use: hides the use button and style strip and shows the in-use
     * label and sound button.
     */
    private void isUseingStyle() {
        mSetUse.setVisibility(View.GONE);
        mBotll.setVisibility(View.GONE);
        mUseing.setVisibility(View.VISIBLE);
        mSoundBtn.setVisibility(View.VISIBLE);
        mSetUse.setVisibility(View.GONE);
    }

    /**
     * Inverse of isUseingStyle: shows the use button and style strip and hides the in-use label
     * and sound button.
     */
    private void isSetStyle() {
        mSetUse.setVisibility(View.VISIBLE);
        mBotll.setVisibility(View.VISIBLE);
        mUseing.setVisibility(View.GONE);
        mSoundBtn.setVisibility(View.GONE);
        mSetUse.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the strip, sets the first style's preview images for the current layout kind and
     * highlights the saved style.
     */
    private void initCallBtnStyle() {
        if (btnTypeId > 3) {
            // For a saved style above index 3 the strip is scrolled one full screen width; it is
            // posted so it runs after the scroller has been laid out.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollBy(DimentionUtil.getFullWidth(), 0);
                }
            });
        }
        if (typeId == 2) {
            mBtnR01.setImageResource(R.drawable.cs_guaduan);
            mBtnL01.setImageResource(R.drawable.cs_jieting);
        } else {
            mBtnR01.setImageResource(R.drawable.cs_hangup_normal);
            mBtnL01.setImageResource(R.drawable.cs_accept_normal);
        }

        // Writes slot 0 of the static image arrays, so the change is seen by every later reader of
        // CallStyleConstants, including setBtnImg and CallStyleBtnAdapter. With typeId 2, style 0
        // uses cs_jieting and cs_guaduan; otherwise it uses the normal accept and hang-up images.
        if (typeId == 2) {
            CallStyleConstants.accepts[0] = R.drawable.cs_jieting;
            CallStyleConstants.hungups[0] = R.drawable.cs_guaduan;
        } else {
            CallStyleConstants.accepts[0] = R.drawable.cs_accept_normal;
            CallStyleConstants.hungups[0] = R.drawable.cs_hangup_normal;
        }
        if (btnTypeId > 0)
            callBtnColor(btnTypeId);
        else
            callBtnColor(0);
    }

    /**
     * Gives each of the eight style buttons a listener that makes its index the current style,
     * then updates the highlight and the preview. Nothing is saved until the use button is tapped.
     */
    private void callBtnStypeClick() {
        LinearLayout[] styles = new LinearLayout[]{mStyleBtnOne, mStyleBtnTwo, mStyleBtnThree,
                mStyleBtnFour, mStyleBtnFive, mStyleBtnSix, mStyleBtnSeven, mStyleBtnEight};
        for (int i = 0; i < styles.length; i++) {
            final int pos = i;
            styles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnTypeId = pos;
                    callBtnColor(pos);
                    setBtnImg(pos);
                }
            });
        }
    }

    /**
     * Saves or unlocks the chosen style depending on the flow.
     */
    private void setUseClick() {

        isUseClick = true;
        StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_callstyle_item_to_use");
        // The stored style, compared with the current one so that tapping use without a change
        // just closes the screen.
        int btnIds = PrefUtil.getKeyInt(CALL_BTN_TYPE, 0);

        if (isFromShow) {
            if (btnIds != btnTypeId) {
                if (isFromShow) {
                    PrefUtil.setKey(CALL_BTN_TYPE, btnTypeId);
                }

                displayDoneHintDialog();
            } else {
                finish();
            }
        } else {
            // Outside the show flow, any style other than 0 needs VIP. Without it the unlock
            // dialog opens and nothing is saved; the save then happens in doResume once
            // sHasPendingAd is set.
            if (btnTypeId > 0 && !VIP.sIsVip) {
                showUnlockDialog();
                return;
            }

            PrefUtil.setKey(CALL_TYPE, typeId);
            PrefUtil.setKey(CALL_BTN_TYPE, btnTypeId);
            ToastUtil.showMessage(this, "应用成功");
        }
    }

    private void displayDoneHintDialog() {
        CallerShowSetDoneAdDialog unlockHintDialog =
                CallerShowSetDoneAdDialog.newInstance("type_call_style_btn");
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().add(unlockHintDialog, "CallerShowSetDoneAdDialog")
                .commitAllowingStateLoss();
    }

    /**
     * Shows style pos in whichever control inflateBottomView built; the null checks skip the
     * control that was not created.
     */
    private void setBtnImg(int pos) {
        // Clamps high indexes to the last of the eight styles, so 9 becomes 7.
        if (pos >= 8) pos = 7;

        if (mActionView != null && mActionView.mHangupIv != null) {
            mActionView.mHangupIv.setImageDrawable(getResources()
                    .getDrawable(CallStyleConstants.hungups[pos]));
        }


        if (mActionView != null && mActionView.mAcceptIv != null) {
            mActionView.mAcceptIv.setImageDrawable(getResources()
                    .getDrawable(CallStyleConstants.accepts[pos]));
        }

        if (mHangup != null) {
            mHangup.mPickup.setImageResource(CallStyleConstants.hungups[pos]);
        }

        if (mPickup != null) {
            mPickup.mPickup.setImageResource(CallStyleConstants.accepts[pos]);
        }

    }

    /**
     * Listens on CsBus for the done-ad dialog's close event and finishes the screen when it
     * reports closed. The subscription is kept in mCompositeSubscription and cleared in onDestroy.
     */
    private void getAdCloseStatus() {

        Subscription subscription = CsBus.getIns().toObservable(EventSetCallStyleAdClose.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventSetCallStyleAdClose>() {
                    @Override
                    public void call(EventSetCallStyleAdClose event) {
                        if (event.getAdClosedStatus()) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Shows the chosen style at full alpha and dims the rest to 0.6; for example, styleId 2 leaves
     * only the third button at full alpha. An index outside 0 to 7 dims all eight.
     */
    private void callBtnColor(int styleId) {
        LinearLayout[] styles = new LinearLayout[]{mStyleBtnOne, mStyleBtnTwo, mStyleBtnThree,
                mStyleBtnFour, mStyleBtnFive, mStyleBtnSix, mStyleBtnSeven, mStyleBtnEight};
        for (int i = 0; i < styles.length; i++) {
            LinearLayout l = styles[i];
            if (i == styleId) {
                l.setAlpha(1.0f);
            } else
                l.setAlpha(0.6f);
        }
    }

    private String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }

    // 1: vertical action view, 0: horizontal action view, others: separate hangup / pickup buttons
    private void inflateBottomView() {
        // A fixed-width column, dimen_80 wide and dimen_260 tall, centred at the bottom.
        if (typeId == 1) {
            mActionView = new IncomingActionVerticalView(this);
            int height = DimentionUtil.getDimen(R.dimen.dimen_80);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    height, DimentionUtil.getDimen(R.dimen.dimen_260));
            mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCallView.addView(mActionView, mParams);
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
        } else if (typeId == 0) {
            // Full width minus dimen_20 on each side, dimen_80 tall, at the bottom.
            mActionView = new IncomingActionView(this);
            int height = DimentionUtil.getDimen(R.dimen.dimen_80);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mParams.leftMargin = DimentionUtil.getDimen(R.dimen.dimen_20);
            mParams.rightMargin = DimentionUtil.getDimen(R.dimen.dimen_20);
            mCallView.addView(mActionView, mParams);
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
        } else {
            int marginHorizontal = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_horizontal);
            int pikcupHangupSize = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_size);
            mHangup = new HangupImageView(this);
            RelativeLayout.LayoutParams mHangupParams = new RelativeLayout.LayoutParams(
                    pikcupHangupSize, pikcupHangupSize);
            mHangupParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mHangupParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mHangupParams.leftMargin = marginHorizontal;
            mCallView.addView(mHangup, mHangupParams);
            mPickup = new AcceptImageView(this);
            RelativeLayout.LayoutParams mPickupParams = new RelativeLayout.LayoutParams(
                    pikcupHangupSize, pikcupHangupSize);
            mPickupParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mPickupParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mPickupParams.rightMargin = marginHorizontal;
            mCallView.addView(mPickup, mPickupParams);
        }
    }

    /**
     * Plays the bundled default show muted, but only if DefaultCallerShowUtil reports it exists
     * and an .mp4 file is found in its folder; otherwise nothing is played.
     */
    private void setVideoMp4() {
        CallerShowMetaInfo metaInfo = new CallerShowMetaInfo();
        metaInfo.showId = DefaultCallerShowUtil.DEFAULT_SHOW_ID;
        if (DefaultCallerShowUtil.isDefaultCallerShowExist(metaInfo.showId)) {
            TLog.i(TAG, "return default callershow");
            Pair<String, String> videoIdUriPair = getVideoIdUriPairFromNumber(metaInfo.showId);
            if (videoIdUriPair != null && !TextUtils.isEmpty(videoIdUriPair.second)) {
                mVideoView.setMute(true);
                mVideoView.play(videoIdUriPair.second);
            }
        }
    }

    /**
     * Looks for .mp4 files in the external-storage folder caller_show/<showId>. It returns the id
     * and the first match's path, or null when the folder can't be listed or holds no .mp4.
     * listFiles gives no fixed order, so with several matches the one chosen is not defined.
     */
    private Pair<String, String> getVideoIdUriPairFromNumber(int showId) {
        String id = String.valueOf(showId);
        String path = ExternalStorage.getDirectory("caller_show" + File.separator + id).getAbsolutePath();
        File dir = new File(path);
        File[] fileList = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.getName().endsWith(".mp4")) {
                    return true;
                }
                return false;
            }
        });
        if (fileList != null && fileList.length > 0) {
            return new Pair<>(id, fileList[0].getAbsolutePath());
        }
        return null;
    }

    /**
     * Maps the device brand from BuildInfoUtil to a layout kind: 1 or 0, and -1 when neither check
     * matches, which makes inflateBottomView build separate buttons.
     */
    public static int getTypeId() {
        if (BuildInfoUtil.isVivo()) {
            return 1;
        } else if (BuildInfoUtil.isHuawei()) {
            return 0;
        }
        return -1;
    }

    /**
     * The dialog is not cancelable, so the user must choose one of its actions. Unlocking starts
     * CallerShowTTRewardActivity, and paying starts PayVIPActivity for a result under
     * mPayVIPRequestCode.
     */
    private void showUnlockDialog() {
        VIPUtil.recordEvent("call_style_show_unlock_dialog");
        TTLittleSisterUnlockHintDialog unlockHintDialog = TTLittleSisterUnlockHintDialog.getInstance(-1, "观看30s广告，解锁该来电样式");
        unlockHintDialog.setCancelable(false);
        unlockHintDialog.setUnlockHintInterface(new TTLittleSisterUnlockHintDialog.OnUnlockHintInterface() {
            @Override
            public void onUnlockBtnClick(View view) {
                VIPUtil.recordEvent("unlock_call_style");
                CallerShowTTRewardActivity.start(CallStyleItemActivity.this);
            }

            @Override
            public void onPayVIPClick() {
                PayVIPActivity.startForResult(CallStyleItemActivity.this, mPayVIPRequestCode, "call_style_item");
            }
        });
        getSupportFragmentManager().beginTransaction().add(unlockHintDialog, "TTLittleSisterUnlockHintDialog")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a payment result that left the user VIP marks the choice as pending, then runs
        // doResume at once so it is saved without waiting for onResume.
        if (requestCode == mPayVIPRequestCode) {
            if (VIP.sIsVip) {
                sHasPendingAd = true;
                doResume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doResume();
    }

    /**
     * Runs on every resume. When a VIP payment is pending and use was tapped, it saves the layout
     * kind and style and shows a toast, the same way setUseClick does for users who already have
     * VIP.
     */
    private void doResume() {
        mVideoView.resume();

        if (sHasPendingAd && isUseClick) {
            PrefUtil.setKey(CALL_TYPE, typeId);
            PrefUtil.setKey(CALL_BTN_TYPE, btnTypeId);
            ToastUtil.showMessage(this, "应用成功");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so events after destruction don't call finish() on a dead
        // activity.
        mCompositeSubscription.clear();
    }
}
