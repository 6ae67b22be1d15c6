package com.daltedex.module_idiomhero.utils;

import android.text.TextUtils;

import com.daltedex.android.http.callback.BaseCallBack;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_idiomhero.crosswords.model.CheckInInfo;
import com.daltedex.module_idiomhero.crosswords.net.ApiService;
import com.daltedex.module_idiomhero.crosswords.net.bean.ResourceData;
import com.elrobex.night.b;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckInUtil {

    public interface IOnCheckInResult {
        void onResponse(boolean isSuccess);
    }

    private static String sDate = null;

    /**
     * 判断本地保存的签到记录中是否包含指定日期
     *
     * @return true已签到
     */
    public static boolean hasCheckedIn(String dateStr) {
        String checkInInfoStr = PrefUtil.getKeyString(b.a(""), null);
        if (TextUtils.isEmpty(checkInInfoStr) || TextUtils.isEmpty(dateStr)) {
            return false;
        }
        Gson gson = new Gson();
        CheckInInfo checkInInfo = gson.fromJson(checkInInfoStr, CheckInInfo.class);
        List<CheckInInfo.DailyCheckInInfo> infoList;
        if (checkInInfo == null) {
            return false;
        }
        infoList = checkInInfo.getcheckin_info();
        for (CheckInInfo.DailyCheckInInfo checkinInfo: infoList) {
            if (checkinInfo == null) {
                continue;
            }
            if (TextUtils.equals(dateStr, checkinInfo.getToday())) {
                return true;
            }
        }
        return false;
    }

    public static CheckInInfo getCheckInInfo() {
        String checkInInfoStr = PrefUtil.getKeyString(b.a(""), null);
        if (!TextUtils.isEmpty(checkInInfoStr)) {
            Gson gson = new Gson();
            return gson.fromJson(checkInInfoStr, CheckInInfo.class);
        }
        return null;
    }

    public static void clearCheckInfo() {
        PrefUtil.setKey(b.a(""), null);
    }

    public static String getTodayDateString() {
        return sDate;
    }

    public static String getTodayDateLocal() {
        String dateString;
        SimpleDateFormat dateFormat;
        Date currentDate;
        dateFormat = new SimpleDateFormat(b.a(""), Locale.CHINA);
        currentDate = new Date(System.currentTimeMillis());
        dateString = dateFormat.format(currentDate);
        return dateString;
    }

    public static void checkIn(IOnCheckInResult onCheckInResult) {
        if(!NetworkUtil.isConnected(BaseUtil.getAppContext())){
            ToastUtil.showMessage(BaseUtil.getAppContext(), b.a(""));
            if (onCheckInResult != null) {
                onCheckInResult.onResponse(false);
            }
            return;
        }
        ApiService.getInstance().getCheckInDateFromServer(new SimpleCallBack<ResourceData>() {
            @Override
            public void onError(CooHttpException exception) {
                ToastUtil.showMessage(BaseUtil.getAppContext(), b.a(""));
                if (onCheckInResult != null) {
                    onCheckInResult.onResponse(false);
                }
                TLog.printStackTrace(exception);
            }

            @Override
            public void onSuccess(ResourceData response) {
                TLog.i(CheckInUtil.class, b.a(""), response);
                if (response == null || TextUtils.isEmpty(response.time)) {
                    return;
                }
                sDate = response.time;
                if (hasCheckedIn(getTodayDateString())) {
                    if (onCheckInResult != null) {
                        onCheckInResult.onResponse(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                String checkInInfoStr = PrefUtil.getKeyString(b.a(""), null);
                if (!TextUtils.isEmpty(checkInInfoStr)) {
                    CheckInInfo checkInInfo = gson.fromJson(checkInInfoStr, CheckInInfo.class);
                    if (checkInInfo == null) {
                        addDailyCheckinInfo(gson);
                        if (onCheckInResult != null) {
                            onCheckInResult.onResponse(true);
                        }
                        return;
                    }
                    List<CheckInInfo.DailyCheckInInfo> infoList = checkInInfo.getcheckin_info();
                    if (infoList != null) {
                        infoList.add(new CheckInInfo.DailyCheckInInfo(getTodayDateString(), infoList.size()));
                        checkInInfo.setcheckin_info(infoList);
                        checkInInfoStr = gson.toJson(checkInInfo);
                        PrefUtil.setKey(b.a(""), checkInInfoStr);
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
            }
        });
    }

    private static void addDailyCheckinInfo(Gson gson) {
        CheckInInfo checkInInfo = new CheckInInfo();
        List<CheckInInfo.DailyCheckInInfo> infoList = new ArrayList<>();
        infoList.add(new CheckInInfo.DailyCheckInInfo(getTodayDateString(), 0));
        checkInInfo.setcheckin_info(infoList);
        String checkInInfoStr = gson.toJson(checkInInfo);
        PrefUtil.setKey(b.a(""), checkInInfoStr);
    }

    public static void getCheckInDate(BaseCallBack callback) {
        ApiService.getInstance().getCheckInDateFromServer(new SimpleCallBack<ResourceData>() {
            @Override
            public void onError(CooHttpException exception) {
                TLog.printStackTrace(exception);
                if (callback != null) {
                    callback.onError(exception);
                }
            }

            @Override
            public void onSuccess(ResourceData response) {
                TLog.i(CheckInUtil.class, b.a(""), response);
                if (response != null && !TextUtils.isEmpty(response.time)) {
                    sDate = response.time;
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }
}
