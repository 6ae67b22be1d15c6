package com.daltedex.lottery.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.view.SpanText;
import com.elrobex.night.b;

public class SignInRewardDialog extends CustomDialog implements View.OnClickListener {

    private final Context mContext;
    private int mFromExtra = 0;

    public SignInRewardDialog(Context context, String rewardId, int fromExtra) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_reward, null), 360);
        this.mContext = context;
        this.mFromExtra = fromExtra;

        setCancelable(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_receive).setOnClickListener(this);
        ImageView ivPrize = (ImageView) findViewById(R.id.iv_prize);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        if (mContext.getString(R.string.id_reward_one).equals(rewardId)) {
            tvTitle.setText(SpanText.of(mContext.getString(R.string.name_reward_one) + b.a("")).range(b.a("")).color(Color.parseColor(b.a(""))).size(22).build());
            ivPrize.setImageResource(R.drawable.nr_lottery_gift_phone);
        } else if (mContext.getString(R.string.id_reward_two).equals(rewardId)) {
            tvTitle.setText(SpanText.of(mContext.getString(R.string.name_reward_two) + b.a("")).range(b.a("")).color(Color.parseColor(b.a(""))).size(22).build());
            ivPrize.setImageResource(R.drawable.nr_lottery_gift_circle);
        } else {
            tvTitle.setText(SpanText.of(mContext.getString(R.string.name_reward_one) + b.a("")).range(b.a("")).color(Color.parseColor(b.a(""))).size(22).build());
            ivPrize.setImageResource(R.drawable.nr_lottery_gift_phone);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            this.dismiss();
        } else if (id == R.id.btn_receive) {
            if (this.mFromExtra == 1) {
                LotteryStatRecorder.record(b.a(""), b.a(""), 2);
            } else if (this.mFromExtra == 2) {
                LotteryStatRecorder.record(b.a(""), b.a(""), 1);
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
