package com.daltedex.lottery.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.ThreadUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.elrobex.night.StringDecoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class LotteryNotifyUtil {

    private static String remainDay = StringDecoder.decode("");
    private static String hasRecord = StringDecoder.decode("");

    public static void addCalendarEventOrNotify(Context context){
        if (hasRecord()) {
            return;
        }

        NetHandler.createService(LotteryService.class)
                .signIn(AccountUtil.getAuthToken(), LotteryEntry.getLotteryVersion()).subscribeOn(BackgroundExecutor.postui()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            long timeMills = Long.parseLong(response.timestamp);
            timeMills *= 1000L;
            if (checkCalendarPermission(context)){
                HashMap<String, Object> map = new HashMap<>();
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""),map);
                addMultiCalendarEvent(context,timeMills);
            }
        },throwable -> {

        });

    }


    private static boolean checkCalendarPermission(Context context){
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> permissions = new ArrayList<String>();

            String[] needPermissions = {
                    StringDecoder.decode(""),
                    StringDecoder.decode("")};
            for (int i = 0; i < needPermissions.length; i++) {
                int result = ContextCompat.checkSelfPermission(context,
                        needPermissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(needPermissions[i]);
                }
            }
            if (permissions.size() == 0) {
                return true;
            } else {
                return false;
            }
        }else{
            return true;
        }
    }

    public static void addMultiCalendarEvent(Context context, long timeMills){
        for (int i = 0;i<2;i++) {
            addMultiCalendarEvent(context, timeMills, i == 0 ? 8 : 20);
        }
    }

    private static void addMultiCalendarEvent(Context context, long timeMills, int type){
        int day = getRemainDay();
        if (day==0) {
            return;
        }
        PrefUtil.setKey(hasRecord,true);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(timeMills);
        secondCalendar.set(secondCalendar.get(Calendar.YEAR), secondCalendar.get(Calendar.MONTH), secondCalendar.get(Calendar.DAY_OF_MONTH), type, 0, 0);
        String title = context.getString(R.string.calender_notice_title);
        String desc = context.getString(R.string.calender_notice_desc);
        for (int i = 0; i< day;i++){
            secondCalendar.add(Calendar.DAY_OF_MONTH,1);
            CalendarProviderUtil.add(context,secondCalendar,title,desc);
        }
    }

    /**
     * 添加月签功能
     */
    public static void addCoinsNotice(Context context, int hour){
        ThreadUtil.runInNonUIThread(() -> {
            boolean flag = PrefUtil.getKeyBoolean(StringDecoder.decode(""), false);

            if (flag) return;
            Calendar calendar = Calendar.getInstance();
            long timeMills = System.currentTimeMillis();
            calendar.setTimeInMillis(timeMills);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
            String title = StringDecoder.decode("");
            String desc = StringDecoder.decode("");
            for (int i = 0; i <= 30; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                CalendarProviderUtil.add(context, calendar, title, desc);
            }
            PrefUtil.setKey(StringDecoder.decode(""), true);

            TLog.i(LotteryNotifyUtil.class, StringDecoder.decode(""));
        });
    }

    public static void deleteCalendarEvent(Context context, String title){
        ThreadUtil.runInNonUIThread(()->{
            CalendarProviderUtil.deleteCalendarEvent(context, title);
            PrefUtil.deleteKey(StringDecoder.decode(""));
        });
    }

    public static int getRemainDay(){
        int value = PrefUtil.getKeyInt(remainDay, 7);
        if (value>0 && value <=7){
            return value;
        }else{
            //没有剩余天数
            return 0;
        }
    }

    public static boolean hasRecord(){
       return PrefUtil.getKeyBoolean(hasRecord,false);
    }

    public static void setRemainDay(int offsetDay, boolean sameDay){
        if (sameDay) {
            PrefUtil.setKey(remainDay,7-offsetDay);
        }else{
            PrefUtil.setKey(remainDay,7-offsetDay-1);
        }
    }

    public static void refreshRemain(){
        if (PrefUtil.getKeyInt(remainDay,0)>0) {
            PrefUtil.setKey(remainDay,PrefUtil.getKeyInt(remainDay,0)-1);
        }
    }
}
