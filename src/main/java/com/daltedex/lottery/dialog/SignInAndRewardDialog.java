package com.daltedex.lottery.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.lottery.R;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.LotteryNotifyUtil;
import com.daltedex.lottery.utils.PermissionUtils;
import com.daltedex.permission.checker.PermissionListener;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInAndRewardDialog extends CustomDialog implements View.OnClickListener {

    private final Context mContext;
    boolean isGrantPermission = PermissionUtils.isApplyPermission();
    private int mFromExtra = 0;

    public SignInAndRewardDialog(Context context, String prizeName, String imageUrl, int expired, int fromExtra) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_reward_v2, null), 360);
        this.mContext = context;
        this.mFromExtra = fromExtra;

        setCancelable(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        ImageView ivPrize = (ImageView) findViewById(R.id.iv_prize);
        Glide.with(BaseUtil.getAppContext().getApplicationContext()).load(imageUrl).into(ivPrize);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
        TextView btnText = (TextView) findViewById(R.id.btn_text);

        LinearLayout llLayout1 = (LinearLayout) findViewById(R.id.ll_layout_1);
        LinearLayout llLayout2 = (LinearLayout) findViewById(R.id.ll_layout_2);
        ImageView ivHand = (ImageView) findViewById(R.id.iv_hand);
        TextView textRemainDay = (TextView) findViewById(R.id.text_remain_day);
        textRemainDay.setText(LotteryNotifyUtil.getRemainDay() + 1 + "");


        if (isGrantPermission) {
            llLayout2.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.GONE);
            ivHand.setVisibility(View.GONE);
            btnText.setText(b.a(""));
        } else {
            llLayout1.setVisibility(View.VISIBLE);
            llLayout2.setVisibility(View.GONE);
            ivHand.setVisibility(View.VISIBLE);
            btnText.setText(b.a(""));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            this.dismiss();
        } else if (id == R.id.btn_ok) {
            if (mFromExtra == 1) {
                LotteryStatRecorder.record(b.a(""), b.a(""), 2);
            } else if (mFromExtra == 2) {
                LotteryStatRecorder.record(b.a(""), b.a(""), 1);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                if (!isGrantPermission) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(b.a(""), mFromExtra);
                    LotteryStatRecorder.recordEvent(b.a(""), map);
                    LotteryNotifyUtil.refreshRemain();
                    PermissionUtils.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void onRequestComplete(List<String> list, List<String> list1) {

                        }

                        @Override
                        public void onPermissionGranted(String permission) {
                            Map<String, Object> map = new HashMap<>();
                            map.put(b.a(""), mFromExtra);
                            map.put(b.a(""), true);
                            LotteryStatRecorder.recordEvent(b.a(""), map);
                            LotteryNotifyUtil.addCalendarEventOrNotify(mContext);
                        }

                        @Override
                        public void onPermissionDenied(String permission) {

                            Map<String, Object> map = new HashMap<>();
                            map.put(b.a(""), mFromExtra);
                            map.put(b.a(""), false);
                            LotteryStatRecorder.recordEvent(b.a(""), map);
                        }
                    });
                } else {
                    LotteryNotifyUtil.addCalendarEventOrNotify(mContext);
                }
            } else {
                LotteryNotifyUtil.addCalendarEventOrNotify(mContext);

            }
            this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (mFromExtra == 1) {
            LotteryStatRecorder.record(b.a(""), b.a(""), 2);
        } else if (mFromExtra == 2) {
            LotteryStatRecorder.record(b.a(""), b.a(""), 1);
        }
    }
}
