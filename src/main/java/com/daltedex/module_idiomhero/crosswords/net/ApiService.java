package com.daltedex.module_idiomhero.crosswords.net;

import com.daltedex.android.http.callback.BaseCallBack;
import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.google.gson.e;
import com.google.gson.m_2;

import io.reactivex.disposables.b;

import okhttp3.aa;
import okhttp3.v;

public class ApiService {

    private static volatile ApiService instance;

    public static ApiService getInstance(){
        if (instance == null){
            synchronized (ApiService.class){
                if(instance == null){
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    public b getInitConfig(String versionCode, String userId, BaseCallBack callBack){

        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), userId)
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), versionCode)
                .execute(callBack);
    }

    public b queryUserHp(BaseCallBack callBack) {
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b addUserHp(BaseCallBack callBack) {
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b addUserHp(int coinNum,BaseCallBack callBack) {
        String sign = MD5Util.getMD5(com.elrobex.night.b.a("") + coinNum).substring(0,10);
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), String.valueOf(coinNum))
                .urlParams(com.elrobex.night.b.a(""), sign)
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b useUserHp(BaseCallBack callBack) {
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b getPet(String petId, BaseCallBack callBack) {

        String signKey = MD5Util.getMD5(com.elrobex.night.b.a("") + petId).substring(0, 10);
        m_2 jsonObject = new m_2();
        //寵物id
        jsonObject.a(com.elrobex.night.b.a(""),petId);
        //验证
        jsonObject.a(com.elrobex.night.b.a(""),signKey);

        String json = new e().a(jsonObject);

        aa requestBody = aa.create(
                v.b(com.elrobex.night.b.a("")), json);

        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .requestBody(requestBody)
                .execute(callBack);
    }

    public b queryMyPet(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b getLotteryProbability(int level,BaseCallBack callBack){
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), String.valueOf(level))
                .urlParams(com.elrobex.night.b.a(""),com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b getIdiomWareHouse(String versionCode,BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), versionCode)
                .execute(callBack);
    }

    public b getLotteryPrize(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b getCompeteCount(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public b addCompeteCount(BaseCallBack callBack){
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b uploadCompeteGameRecord(BaseCallBack callBack){
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public b postPrizeInfo(String jsonStr,BaseCallBack callBack){
        aa requestBody = aa.create(
                v.b(com.elrobex.night.b.a("")), jsonStr);
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .requestBody(requestBody)
                .execute(callBack);
    }

    public b getCheckInDateFromServer(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public b queryUserCoin(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public b addUserCoin(long coinNum,BaseCallBack callBack){
        String signKey = MD5Util.getMD5(com.elrobex.night.b.a("") + coinNum).substring(0, 10);
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), signKey)
                .urlParams(com.elrobex.night.b.a(""), String.valueOf(coinNum))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public b useUserCoin(long coinNum,BaseCallBack callBack){
        String signKey = MD5Util.getMD5(com.elrobex.night.b.a("") + coinNum).substring(0, 10);
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), signKey)
                .urlParams(com.elrobex.night.b.a(""),String.valueOf(coinNum))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public static String getAuthToken() {
        String keyString = PrefEssentialUtil.getKeyString(com.elrobex.night.b.a(""), "");
        if (keyString == null) {
            return "";
        }

        String authKey = com.elrobex.night.b.a("");

        int idx = keyString.indexOf(authKey);
        if (idx < 0) {
            return "";
        }
        String value = keyString.substring(idx + authKey.length());
        int endIdx = value.indexOf(com.elrobex.night.b.a(""));
        if (endIdx >= 0) {
            return value.substring(0, endIdx);
        }
        return value;
    }
}
