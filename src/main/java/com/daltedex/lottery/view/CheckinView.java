package com.daltedex.lottery.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.FastClickUtils;
import com.daltedex.lottery.utils.LotteryNotifyUtil;
import com.daltedex.lottery.utils.PermissionUtils;
import com.daltedex.permission.checker.PermissionListener;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckinView extends FrameLayout {
    private CheckinItemView itemView1, itemView2, itemView3, itemView4, itemView5, itemView6, itemView7;

    private ImageView mCheckinBtn;
    private ProgressBar mCheckinProgress;
    private TextView mCheckinTips;
    private ImageView mHandIv;
    private LinearLayout mCheckinView;
    private CheckinItemView[] mCheckinItemViews = new CheckinItemView[7];
    private Context mContext;
    private ICheckinItemView waitToCheckItem;
    private SignInCallback mCallback;
    private ViewGroup mCheckListView;
    private List<LotteryInfoBean.DataListBean> mDatas;

    private View.OnClickListener checkinClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (FastClickUtils.getInstance().isFastDoubleClick()) {
                return;
            }
            if (mCallback != null) {
                mCallback.onSignInClick(btnStatus);
            }
        }
    };

    private int signNum = 0;
    private int btnStatus = 2;
    private int startPage;

    public interface SignInCallback {
        void onSignInClick(int status);
    }

    public CheckinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.view_lottery_check_in, this);
        initView();
    }

    private void initView() {
        itemView1 = (CheckinItemView) findViewById(R.id.checkin1);

        itemView2 = findViewById(R.id.checkin2);
        itemView3 = findViewById(R.id.checkin3);
        itemView4 = findViewById(R.id.checkin4);
        itemView5 = findViewById(R.id.checkin5);
        itemView6 = findViewById(R.id.checkin6);
        itemView7 = findViewById(R.id.checkin7);

        mCheckinProgress = findViewById(R.id.checkin_progress);
        mCheckinBtn = findViewById(R.id.iv_checkin_btn);
        mCheckinTips = findViewById(R.id.tv_tips);
        mHandIv = findViewById(R.id.iv_hand);
        mCheckinItemViews[0] = itemView1;
        mCheckinItemViews[1] = itemView2;
        mCheckinItemViews[2] = itemView3;
        mCheckinItemViews[3] = itemView4;
        mCheckinItemViews[4] = itemView5;
        mCheckinItemViews[5] = itemView6;
        mCheckinItemViews[6] = itemView7;
        mCheckinView = findViewById(R.id.ll_checkin_view);
        mCheckListView = findViewById(R.id.layout_check_list);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCheckinProgress.getLayoutParams();
        layoutParams.topMargin = DimentionUtil.dp2px(31);
        for (int i = 0; i < mCheckinItemViews.length; i++) {
            mCheckinItemViews[i].setRemindVisble(INVISIBLE);
        }
    }

    private void initCheckinItemView() {
        itemView1.setPrize(0, 0);
        itemView2.setPrize(1, 1);
        itemView3.setPrize(1, 2);
        itemView4.setPrize(1, 3);
        itemView5.setPrize(2, 4);
        itemView6.setPrize(3, 5);
        itemView7.setPrize(4, 6);
    }

    private void setCheckBtnEnable(final int status) {
        if (mCheckinBtn == null) {
            return;
        }
        if (status == 1) {
            mHandIv.setVisibility(GONE);
            mCheckinBtn.setImageResource(R.drawable.btn_checkin_video);
            mCheckinBtn.setOnClickListener(checkinClickListener);
        } else if (status == 2) {
            mHandIv.setVisibility(GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtils.isApplyPermission()) {
                    mCheckinBtn.setImageResource(R.drawable.btn_sign_remind);

                    mCheckinBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Map<String, Object> record = new HashMap<>();
                            record.put(b.a(""), startPage);
                            LotteryStatRecorder.recordEvent(b.a(""), record);
                            PermissionUtils.requestPermission(mContext, new PermissionListener() {
                                @Override
                                public void onPermissionGranted(String permission) {
                                    mCheckinBtn.setImageResource(R.drawable.btn_uncheck_new);
                                    mCheckinBtn.setClickable(false);
                                    Map<String, Object> result = new HashMap<>();
                                    result.put(b.a(""), true);
                                    LotteryStatRecorder.recordEvent(b.a(""), result);
                                    LotteryNotifyUtil.addCalendarEventOrNotify(mContext);
                                }

                                @Override
                                public void onPermissionDenied(String permission) {
                                    Map<String, Object> result = new HashMap<>();
                                    result.put(b.a(""), false);
                                    LotteryStatRecorder.recordEvent(b.a(""), result);
                                }

                                @Override
                                public void onRequestComplete(List<String> list, List<String> list1) {

                                }
                            });
                        }
                    });
                } else {
                    mCheckinBtn.setImageResource(R.drawable.btn_uncheck_new);
                    mCheckinBtn.setClickable(false);
                    LotteryNotifyUtil.addCalendarEventOrNotify(mContext);

                }

            } else {

                mCheckinBtn.setImageResource(R.drawable.btn_uncheck_new);
                mCheckinBtn.setClickable(false);
                LotteryNotifyUtil.addCalendarEventOrNotify(mContext);


            }
        } else {
            mHandIv.setVisibility(VISIBLE);
            mCheckinBtn.setImageResource(R.drawable.btn_checkin);
            mCheckinBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onSignInClick(status);
                    }
                }
            });
        }
    }

    public void addCallBack(SignInCallback callBack) {
        this.mCallback = callBack;
    }

    public void updateData(LotteryInfoBean data) {
        if (data == null) {
            return;
        }
        if (data.getData_list() == null) {
            return;
        }
        mDatas = data.getData_list();
        mCheckListView.setVisibility(View.VISIBLE);
        mCheckinProgress.setVisibility(View.VISIBLE);
        int todayIndex = -1;
        boolean hasClaim = false;
        for (int i = 0; i < mDatas.size(); i++) {
            LotteryInfoBean.DataListBean bean = mDatas.get(i);
            mCheckinItemViews[i].setData(bean);
            if (bean.isIs_today()) {
                btnStatus = bean.isHas_claim() ? 2 : bean.getSigin_status();
                setCheckBtnEnable(btnStatus);
                todayIndex = i;
                hasClaim = bean.isHas_claim();
            }

            // the reminder is shown only on the day right after today
            if (todayIndex != -1 && i - todayIndex == 1) {
                if (hasClaim) {
                    mCheckinItemViews[i].setRemindVisble(VISIBLE);
                } else {
                    mCheckinItemViews[i].setRemindVisble(INVISIBLE);

                }
                todayIndex = -1;
                hasClaim = false;

            } else {
                mCheckinItemViews[i].setRemindVisble(INVISIBLE);

            }

        }
    }

    public void record(int startPage) {
        this.startPage = startPage;

    }
}
