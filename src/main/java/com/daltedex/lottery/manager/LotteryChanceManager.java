package com.daltedex.lottery.manager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

public class LotteryChanceManager {
    public static final String REMAIN_LOTTERY_CHANCE = b.a("");

    private static LotteryChanceManager mManager;

    public static LotteryChanceManager getInst() {
        if (mManager == null) {
            synchronized(LotteryChanceManager.class) {
                if (mManager == null) {
                    mManager = new LotteryChanceManager();
                }
            }
        }

        return mManager;
    }


    private LotteryChanceManager(){}

    /**
     * 消耗一次抽奖机会
     */
    public void consumeLotteryChance(){
        int count = PrefUtil.getKeyInt(REMAIN_LOTTERY_CHANCE, 0);
        TLog.i(LotteryChanceManager.class, b.a(""), count);
        count--;
        if(count < 0){
            count = 0;
        }

        PrefUtil.setKey(REMAIN_LOTTERY_CHANCE, count);
    }

    /**
     * 添加一次抽奖机会
     */
    public void addLotteryChance(){
        this.addLotteryChance(1);
    }

    /**
     * 添加多次抽奖机会
     */
    public void addLotteryChance(int count){
        if(PrefUtil.containsKey(REMAIN_LOTTERY_CHANCE)){
            int remainCount = PrefUtil.getKeyInt(REMAIN_LOTTERY_CHANCE, 0);
            TLog.i(LotteryChanceManager.class, b.a(""), count, remainCount);
            PrefUtil.setKey(REMAIN_LOTTERY_CHANCE, remainCount+count);
        }else{
            TLog.i(LotteryChanceManager.class, b.a(""), count + 1);
            PrefUtil.setKey(REMAIN_LOTTERY_CHANCE, count+1);
        }
    }

    /**
     * 得到剩余的抽奖机会
     */
    public int getLotteryChance(){
        if(PrefUtil.containsKey(REMAIN_LOTTERY_CHANCE)){
            int remainCount = PrefUtil.getKeyInt(REMAIN_LOTTERY_CHANCE, 0);
            TLog.i(LotteryChanceManager.class, b.a(""), remainCount);
            return remainCount;
        }else{
            return 1;
        }
    }
}
