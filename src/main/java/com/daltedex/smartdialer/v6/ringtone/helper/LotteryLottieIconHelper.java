package com.daltedex.smartdialer.v6.ringtone.helper;

import android.util.Log;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.Controller;
import com.elrobex.night.b;

public class LotteryLottieIconHelper {
    private final static String dialogState = b.a("");
    private final static String dialogShowTimes = b.a("");
    
    public static void setDialogState(boolean state){
        if(!activityEffective()){
            return;
        }
        int i = PrefUtil.getKeyInt(dialogState, 0);
        PrefUtil.setKey(dialogState, ++i);
        if(!state){
            int showTimes = i / 2;
            if(showTimes > 0){
                if(showTimes != PrefUtil.getKeyInt(dialogShowTimes,0)){
                    PrefUtil.setKey(dialogShowTimes, showTimes);
                }
            }
        }
    }

    //清除弹窗展示次数
    public static void resetState(){
        if(PrefUtil.containsKey(dialogShowTimes)){
            PrefUtil.deleteKey(dialogShowTimes);
        }
    }

    public static final boolean isShowDialog(){
        if(!activityEffective()) return false;
        Log.i(b.a(""), b.a("") + Controller.getInst().getResult(b.a("")));
        int frequency = 0;
        try{
            frequency = Integer.parseInt(Controller.getInst().getResult(b.a("")));
        }catch (Exception e){}
        int showTimes = PrefUtil.getKeyInt(dialogShowTimes,0);
        return (frequency != 0) && ((1+showTimes ) % (frequency + 1) == 0);
    }
    
    private static boolean activityEffective(){
        return b.a("").equals(Controller.getInst().getResult(b.a("")));
    }
}
