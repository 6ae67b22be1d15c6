package com.daltedex.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.dialog.LotteryTitleDialog;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.AppUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRewardView extends FrameLayout {

    private LinearLayout mPrizeContainer;

    public MyRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.m_view_lottery_myrewad, this);
        mPrizeContainer = view.findViewById(R.id.prize_container);
    }

    public void updateView(LotteryInfoBean infoBean) {
        if (infoBean == null) {
            setVisibility(GONE);
            return;
        }
        if (infoBean.getPrize_info() == null) {
            setVisibility(GONE);
            return;
        }
        ArrayList<LotteryInfoBean.PrizeInfo> prizeInfos = infoBean.getPrize_info();
        if (prizeInfos == null || prizeInfos.size() != 2) {
            setVisibility(GONE);
            return;
        }
        mPrizeContainer.removeAllViews();
        for (int index = 0; index < prizeInfos.size(); index++) {
            LotteryInfoBean.PrizeInfo rewardBean = prizeInfos.get(index);
            if (rewardBean != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_reward, null);
                ImageView phoneImage = view.findViewById(R.id.phone_image);
                TextView phoneDes = view.findViewById(R.id.phone_des);
                TextView actionBtn = view.findViewById(R.id.phone_action);
                TextView progressTxt = view.findViewById(R.id.phone_progress_txt);
                ProgressBar progressBar = view.findViewById(R.id.phone_progress_bar);
                int exchangeMinNum = rewardBean.getExchange_min_num();
                String img = rewardBean.getImg();
                final float prizeCount = rewardBean.getPrize_count();
                if (exchangeMinNum != 0) {
                    final String prizeName = rewardBean.getPrize_name();
                    Glide.with(getContext()).load(img).placeholder(R.drawable.icon_suipian_placeholder).into(phoneImage);
                    phoneDes.setText(prizeName);
                    progressTxt.setText(getResources().getString(R.string.lottery_reward_progress,
                            prizeCount + "", exchangeMinNum + ""));
                    progressBar.setProgress((int) (prizeCount * 100) / exchangeMinNum);
                    final int finalExchangeMinNum = exchangeMinNum;
                    actionBtn.setOnClickListener(v -> {
                        if (!AccountUtil.isLogged()
                                && AppUtil.isCallerShow()) {
                            ToastUtil.showMessage(getContext(), b.a(""));
                            AccountUtil.login(getContext(), b.a(""));
                            return;
                        }
                        String type = "";
                        if (getResources().getString(R.string.id_reward_two).equals(rewardBean.getPrize_id())) {
                            type = getResources().getString(R.string.type_miband);
                        } else if (getResources().getString(R.string.id_reward_one).equals(rewardBean.getPrize_id())) {
                            type = getResources().getString(R.string.type_phone);
                        } else if (getResources().getString(R.string.id_reward_p40).equals(rewardBean.getPrize_id())) {
                            type = getResources().getString(R.string.type_phone_p40);
                        }
                        if (rewardBean.getPrize_count() >= finalExchangeMinNum) {
                            String url = getResources().getString(R.string.link_lottery_redeem) + b.a("") + type + b.a("") + getResources().getString(R.string.redeem_app_name) + b.a("") + AccountUtil.getAuthToken();
                            LotteryEntry.goToH5Page(url, b.a(""));
                        } else {
                            new LotteryTitleDialog(getContext(), b.a(""), b.a("") + finalExchangeMinNum + b.a(""))
                                    .show();
                        }
                        HashMap<String, Object> properties2 = new HashMap<>();
                        properties2.put(b.a(""), type);
                        properties2.put(b.a(""), rewardBean.getPrize_count());
                        LotteryStatRecorder.recordEvent(b.a(""), properties2);
                    });
                    if (prizeInfos.size() - index > 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.setMarginEnd(DimentionUtil.dp2px(10f));
                        view.setLayoutParams(params);
                    }
                    mPrizeContainer.addView(view);
                }
            }
        }
        setVisibility(VISIBLE);
    }
}
