package com.daltedex.module_idiomhero.crosswords.utils;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_idiomhero.crosswords.model.CheckInInfo;
import com.daltedex.module_idiomhero.crosswords.net.BaseResponse;
import com.daltedex.module_idiomhero.crosswords.net.SignService;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckInUtil {
    public static final int DIAMOND = 0; // 钻石
    public static final int EXCHANGE = 1;
    public static final int EXCHANGE2 = 2;
    public static final String CHECKIN_INFO = b.a("");
    private static String sDate;

    public static boolean hasCheckedIn(String checkInDate) {
        String checkInInfoJson = PrefUtil.getKeyString(CHECKIN_INFO, null);
        TLog.i(b.a(""), b.a("") + checkInDate + b.a("") + checkInInfoJson);
        if (!TextUtils.isEmpty(checkInInfoJson) && !TextUtils.isEmpty(checkInDate)) {
            Gson gson = new Gson();
            CheckInInfo checkInInfo = gson.fromJson(checkInInfoJson, CheckInInfo.class);
            if (checkInInfo != null) {
                List<CheckInInfo.DailyCheckInInfo> myCheckInInfo = checkInInfo.getcheckin_info();
                for (CheckInInfo.DailyCheckInInfo dailyCheckInInfo : myCheckInInfo) {
                    if (dailyCheckInInfo != null && TextUtils.equals(checkInDate, dailyCheckInInfo.getToday())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static CheckInInfo getCheckInInfo() {
        CheckInInfo checkInInfo = null;
        String checkInInfoJson = PrefUtil.getKeyString(CHECKIN_INFO, null);
        if (!TextUtils.isEmpty(checkInInfoJson)) {
            Gson gson = new Gson();
            checkInInfo = gson.fromJson(checkInInfoJson, CheckInInfo.class);
        }

        return checkInInfo;
    }

    public static void clearCheckInfo() {
        PrefUtil.setKey(CHECKIN_INFO, null);
    }

    public static String getTodayDateString() {
        return sDate;
    }

    public static String getTodayDateLocal() {
        return new SimpleDateFormat(b.a(""), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public static void checkIn(IOnCheckInResult onCheckInResult) {
        if (!NetworkUtil.isConnected(BaseUtil.getAppContext())) {
            ToastUtil.showMessage(BaseUtil.getAppContext(), b.a(""));
            if (onCheckInResult != null) {
                onCheckInResult.onResponse(false);
            }
            return;
        }
        NetHandler.createService(SignService.class).getTimestamp(AccountUtil.getAuthToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                // server time is in seconds
                String timestamp = baseResponse.timestamp;
                sDate = new SimpleDateFormat(b.a("")).format(new Date(Long.valueOf(timestamp) * 1000L));
                TLog.i(CheckInUtil.class, b.a(""), sDate);

                if (hasCheckedIn(getTodayDateString())) {
                    if (onCheckInResult != null) {
                        onCheckInResult.onResponse(false);
                    }
                    return;
                }

                Gson gson = new Gson();
                String checkInInfoJson = PrefUtil.getKeyString(b.a(""), null);
                if (!TextUtils.isEmpty(checkInInfoJson)) {
                    CheckInInfo checkInInfo = gson.fromJson(checkInInfoJson, CheckInInfo.class);
                    if (checkInInfo != null) {
                        List<CheckInInfo.DailyCheckInInfo> myCheckInInfo = checkInInfo.getcheckin_info();
                        if (myCheckInInfo != null) {
                            CheckInInfo.DailyCheckInInfo dailyCheckInInfo = new CheckInInfo.DailyCheckInInfo(getTodayDateString(), myCheckInInfo.size());
                            myCheckInInfo.add(dailyCheckInInfo);
                            checkInInfo.setcheckin_info(myCheckInInfo);
                            String infoJson = gson.toJson(checkInInfo);
                            PrefUtil.setKey(b.a(""), infoJson);
                            if (onCheckInResult != null) {
                                onCheckInResult.onResponse(true);
                            }
                        } else {
                            addDailyCheckinInfo(gson);
                            if (onCheckInResult != null) {
                                onCheckInResult.onResponse(true);
                            }
                        }
                    } else {
                        addDailyCheckinInfo(gson);
                        if (onCheckInResult != null) {
                            onCheckInResult.onResponse(true);
                        }
                    }

                } else {
                    addDailyCheckinInfo(gson);
                    if (onCheckInResult != null) {
                        onCheckInResult.onResponse(true);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showMessage(BaseUtil.getAppContext(), b.a(""));
                if (onCheckInResult != null) {
                    onCheckInResult.onResponse(false);
                }
            }
        });
    }

    private static void addDailyCheckinInfo(Gson gson) {
        CheckInInfo checkInInfo = new CheckInInfo();
        List<CheckInInfo.DailyCheckInInfo> myCheckInInfo = new ArrayList<>();
        CheckInInfo.DailyCheckInInfo dailyCheckInInfo = new CheckInInfo.DailyCheckInInfo(getTodayDateString(), 0);
        myCheckInInfo.add(dailyCheckInInfo);
        checkInInfo.setcheckin_info(myCheckInInfo);
        String infoJson = gson.toJson(checkInInfo);
        PrefUtil.setKey(CHECKIN_INFO, infoJson);
    }

    public static void getCheckInDate(IOnDateUpdate callback) {
        if (!NetworkUtil.isConnected(BaseUtil.getAppContext())) {
            ToastUtil.showMessage(BaseUtil.getAppContext(), b.a(""));
            if (callback != null) {
                callback.updateUI(false);
            }
            return;
        }
        NetHandler.createService(SignService.class).getTimestamp(AccountUtil.getAuthToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                String timestamp = baseResponse.timestamp;
                sDate = new SimpleDateFormat(b.a("")).format(new Date(Long.valueOf(timestamp) * 1000L));
                if (callback != null) {
                    callback.updateUI(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showMessage(BaseUtil.getAppContext(), b.a(""));
                if (callback != null) {
                    callback.updateUI(false);
                }
            }
        });
    }

    public interface IOnCheckInResult {
        void onResponse(boolean isSuccess);
    }

    public interface IOnDateUpdate {
        void updateUI(boolean isUpdate);
    }

    public interface IOnCheckInSuccess {
        void onSuccess();

        void addReward(int adReward);
    }
}
