package com.daltedex.lottery.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.b.a_2;
import com.anbetter.danmuku.b.d.a;
import com.daltedex.lottery.R;
import com.elrobex.night.StringDecoder;

import java.util.List;

public class DanmuViewUtil {
    private static int interval = 2000;
    private static int rewardIndex = 0;
    private static int rewardFragmentIndex = 0;



    private static CountDownTimer mTimer;

    public static void showDanmu(DanMuView danmuView, List<String> rewards, List<String> fragments) {
        if (danmuView == null) return;
        if (!CollectionUtils.isEmpty(rewards) && !CollectionUtils.isEmpty(fragments)) {
            mTimer = new CountDownTimer(Long.MAX_VALUE, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    a_2 danmu;
                    if (tickCount % 10== 0) {
                        danmu = createDanmu(danmuView.getContext(), 0, rewards.get(rewardIndex++ % rewards.size()));
                    } else {
                        danmu = createDanmu(danmuView.getContext(), 1, fragments.get(rewardFragmentIndex++ % fragments.size()));
                    }

                    danmuView.a(danmu);

                    tickCount++;
                }

                @Override
                public void onFinish() {

                }
            };

            mTimer.start();
        } else if (CollectionUtils.isEmpty(rewards) && !CollectionUtils.isEmpty(fragments)) {
            mTimer = new CountDownTimer(Long.MAX_VALUE, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    a_2 danmu = createDanmu(danmuView.getContext(), 1, fragments.get(rewardFragmentIndex++ % fragments.size()));
                    danmuView.a(danmu);
                    tickCount++;
                }

                @Override
                public void onFinish() {

                }
            };

            mTimer.start();
        } else if (!CollectionUtils.isEmpty(rewards) && CollectionUtils.isEmpty(fragments)) {
            mTimer = new CountDownTimer(Long.MAX_VALUE, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    a_2 danmu = createDanmu(danmuView.getContext(), 0, rewards.get(rewardIndex++ % rewards.size()));
                    danmuView.a(danmu);
                    tickCount++;
                }

                @Override
                public void onFinish() {

                }
            };

            mTimer.start();
        }
    }

    private static int tickCount = 0;

    private static a_2 createDanmu(Context context, int type, String reward) {
        a_2 danmu = new a_2();
        danmu.d(1);
        danmu.e(50);
        danmu.a = a.a(context, 10);// 间隔
        danmu.n = a.b(context, 12);// 字体大小
        danmu.o = Color.parseColor(StringDecoder.decode(type == 0 ? "" : ""));// 字体颜色
        danmu.m = reward;// 弹幕内容
        danmu.q = ContextCompat.getDrawable(context, type == 0 ? R.drawable.shape_bg_danmu_reward : R.drawable.shape_bg_danmu);// 设置背景
        danmu.r = a.a(context, 12);// 设置内边距
        danmu.s = a.a(context, 4);
        danmu.t = a.a(context, 3);
        danmu.u = a.a(context, 12);
        return danmu;
    }

    public static void stopDanmu() {
        tickCount = 0;
        rewardFragmentIndex = 0;
        rewardIndex = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
