package com.daltedex.lottery.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.elrobex.night.b;

import java.util.ArrayList;

public class ProgressConfig {
    private TextView txtAwardNum;
    private ImageView imgAward;
    private TextView txtAward;
    private ProgressBar progressFragment;
    private Context context;
    private String type = b.a("");

    public ProgressConfig(Dialog dialog, Context context) {
        this.context = context;
        progressFragment = dialog.findViewById(R.id.progress_fragment);
        txtAwardNum = dialog.findViewById(R.id.txt_award_num);
        imgAward = dialog.findViewById(R.id.img_award);
        txtAward = dialog.findViewById(R.id.txt_award);
    }

    public ProgressConfig setInfo(LotteryInfoBean.AwardInfo awardInfo) {
        if (awardInfo != null && !TextUtils.isEmpty(awardInfo.getImg())) {
            Glide.with(imgAward.getContext())
                    .load(awardInfo.getImg())
                    .into(imgAward);
            txtAward.setText(awardInfo.getAward_name());
            type = awardInfo.getType();

            if (type.equals(b.a(""))) {
                txtAward.setText(LotteryEntry.isRingtoneP40Enbale()?
                        b.a(""):b.a(""));
            } else {
                txtAward.setText(b.a(""));
            }
        } else {
            imgAward.setImageResource(LotteryEntry.isRingtoneP40Enbale()? R.drawable.phone_p40:R.drawable.phone_p30);
            txtAward.setText(LotteryEntry.isRingtoneP40Enbale() ?
            b.a(""):b.a(""));
        }

        return this;
    }


    public void updateProgress(ArrayList<LotteryInfoBean.PrizeInfo> prizeInfos) {
        LotteryInfoBean.PrizeInfo prizeInfo;
        if (prizeInfos == null || prizeInfos.size() != 2) {
            return;
        }

        int goodsNum = 0;
        float currentNum = 0f;
        int progress = 0;
        for (int i = 0; i < prizeInfos.size(); i++) {
            prizeInfo = prizeInfos.get(i);
            goodsNum = prizeInfo.getExchange_min_num();
            currentNum = prizeInfo.getPrize_count();
            progress = (int) (100 * currentNum) / goodsNum;

            if (context.getString(R.string.id_reward_one).equals(prizeInfo.getPrize_id()) && b.a("").equals(type)
                    || context.getString(R.string.id_reward_p40).equals(prizeInfo.getPrize_id())&& b.a("").equals(type) ||
                    context.getResources().getString(R.string.id_reward_two).equals(prizeInfo.getPrize_id()) && !b.a("").equals(type)) {
                // show at least a small sliver of progress
                progress = progress >= 5 ? progress : 5;
                progressFragment.setProgress(progress);
                txtAwardNum.setText(b.a("") + currentNum + b.a("") + goodsNum + b.a(""));
                break;
            }
        }
    }
}
