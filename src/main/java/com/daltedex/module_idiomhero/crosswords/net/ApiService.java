/*
 * Builds this module's HTTP requests for HP, coins, pets, lottery, competition counts and the
 * idiom warehouse. Each request is one IdiomHttp chain that picks GET or POST, adds query
 * parameters, sometimes adds a body, and passes the callback to execute. Every path, parameter
 * name and fixed value is the result of a b.a call. Most requests carry the token from
 * getAuthToken, which is read again from preferences on each call. Each method returns the
 * Disposable from execute, so the caller can cancel the request.
 */
package com.daltedex.module_idiomhero.crosswords.net;

import com.daltedex.android.http.callback.BaseCallBack;
import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiService {

    /**
     * The field is volatile so that a thread seeing a non-null value outside the lock also sees
     * the fully built instance, which the double-checked locking below relies on.
     */
    private static volatile ApiService instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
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

    /**
     * Sends the user id and version code as GET query parameters next to the token.
     */
    public Disposable getInitConfig(String versionCode, String userId, BaseCallBack callBack){

        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), userId)
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), versionCode)
                .execute(callBack);
    }

    public Disposable queryUserHp(BaseCallBack callBack) {
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable addUserHp(BaseCallBack callBack) {
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable addUserHp(int coinNum,BaseCallBack callBack) {
        // The signature is the first ten characters of the MD5 string of a fixed prefix followed
        // by the amount; for coinNum 5 the hashed text is that prefix plus "5". The substring call
        // throws if the digest string is shorter than ten characters.
        String sign = MD5Util.getMD5(com.elrobex.night.b.a("") + coinNum).substring(0,10);
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), String.valueOf(coinNum))
                .urlParams(com.elrobex.night.b.a(""), sign)
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable useUserHp(BaseCallBack callBack) {
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable getPet(String petId, BaseCallBack callBack) {

        // The same petId is hashed into the signature and also sent beside it in the body, so the
        // two values stay paired.
        String signKey = MD5Util.getMD5(com.elrobex.night.b.a("") + petId).substring(0, 10);
        JsonObject jsonObject = new JsonObject();
        //寵物id
        jsonObject.addProperty(com.elrobex.night.b.a(""),petId);
        //验证
        jsonObject.addProperty(com.elrobex.night.b.a(""),signKey);

        // Gson turns the JsonObject into the JSON text that becomes the POST body below.
        String json = new Gson().toJson(jsonObject);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse(com.elrobex.night.b.a("")), json);

        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .requestBody(requestBody)
                .execute(callBack);
    }

    public Disposable queryMyPet(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    /**
     * The level goes out as a query parameter of a POST that has no body.
     */
    public Disposable getLotteryProbability(int level,BaseCallBack callBack){
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), String.valueOf(level))
                .urlParams(com.elrobex.night.b.a(""),com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable getIdiomWareHouse(String versionCode,BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), versionCode)
                .execute(callBack);
    }

    public Disposable getLotteryPrize(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable getCompeteCount(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public Disposable addCompeteCount(BaseCallBack callBack){
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .urlParams(com.elrobex.night.b.a(""), com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable uploadCompeteGameRecord(BaseCallBack callBack){
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    /**
     * The caller's JSON string is sent unchanged as the body; only the token is added to the
     * query.
     */
    public Disposable postPrizeInfo(String jsonStr,BaseCallBack callBack){
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(com.elrobex.night.b.a("")), jsonStr);
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .requestBody(requestBody)
                .execute(callBack);
    }

    /**
     * This is the only request here with no query parameters, so it is sent without the token.
     */
    public Disposable getCheckInDateFromServer(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .execute(callBack);
    }

    public Disposable queryUserCoin(BaseCallBack callBack){
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public Disposable addUserCoin(long coinNum,BaseCallBack callBack){
        // Uses the same ten-character signature scheme as addUserHp, computed over a long amount.
        String signKey = MD5Util.getMD5(com.elrobex.night.b.a("") + coinNum).substring(0, 10);
        return IdiomHttp
                .post(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), signKey)
                .urlParams(com.elrobex.night.b.a(""), String.valueOf(coinNum))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    public Disposable useUserCoin(long coinNum,BaseCallBack callBack){
        String signKey = MD5Util.getMD5(com.elrobex.night.b.a("") + coinNum).substring(0, 10);
        return IdiomHttp
                .get(com.elrobex.night.b.a(""))
                .urlParams(com.elrobex.night.b.a(""), signKey)
                .urlParams(com.elrobex.night.b.a(""),String.valueOf(coinNum))
                .urlParams(com.elrobex.night.b.a(""), getAuthToken())
                .execute(callBack);
    }

    /**
     * Returns the text after the first occurrence of the key marker, up to the next end marker or
     * to the end of the string if there is none. With key marker K and end marker E, a stored
     * "...K<token>E..." yields "<token>". A missing preference or a missing marker gives an empty
     * string, and requests still go out with that empty token.
     */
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
