package com.daltedex.ezalter;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used by Ezalter Client Sdk to parse the HTTP responses
 * of the server.
 */
class HTTPResponseParser {

    private static final String TAG = b.a("");

    private static final String KEY_EXP_NAME = b.a("");
    private static final String KEY_STATUS = b.a("");
    private static final String KEY_EXP_TYPE = b.a("");
    private static final String KEY_DIVERSION = b.a("");
    private static final String KEY_PARAMS = b.a("");
    private static final String KEY_SYNC_RESULT = b.a("");
    private static final String KEY_ERR_MSG = b.a("");

    private static final String VALUE_CONFIRM = b.a("");
    private static final String VALUE_PREFETCH = b.a("");
    private static final String VALUE_CHANGE_TOLERABLE = b.a("");
    private static final String VALUE_CONSISTENT_EXPERIENCE = b.a("");
    private static final String VALUE_LOCAL_DIVERT = b.a("");
    private static final String VALUE_BIZ_SERVER_TRIGGER = b.a("");

    /**
     * Constructed from the response result received from HTTP server
     *
     * @param json the json response that the client received from server
     * @throws JSONException throws error and leave it to the upper layer
     */
    static ExpMeta buildExpMetaUponJSON(JSONObject json) throws JSONException,
            EzalterInvalidParamValueException {
        String expName = json.getString(KEY_EXP_NAME);
        String status = json.getString(KEY_STATUS);
        String expType = json.getString(KEY_EXP_TYPE);
        String diversion = json.getString(KEY_DIVERSION);

        HashMap<String, String> expParams = new HashMap<>();
        JSONObject paramsJson = json.getJSONObject(KEY_PARAMS);
        Iterator<String> keysItr = paramsJson.keys();
        while (keysItr.hasNext()) {
            String curParamKey = keysItr.next();
            String curParamVal = paramsJson.getString(curParamKey);
            expParams.put(curParamKey, curParamVal);
        }

        ExpMeta meta = new ExpMeta();
        meta.expName = expName;
        meta.diversion = diversion;
        if (TextUtils.equals(status, VALUE_CONFIRM)) {
            meta.expState = ExpState.JOIN_AND_SYNCED;
        } else if (TextUtils.equals(status, VALUE_PREFETCH)) {
            meta.expState = ExpState.PREFETCH;
        } else {
            throw new EzalterInvalidParamValueException(String.format(b.a(""), status));
        }
        if (TextUtils.equals(expType, VALUE_CHANGE_TOLERABLE)) {
            meta.expAttribute = ExpAttribute.CHANGE_TOLERABLE;
        } else if (TextUtils.equals(expType, VALUE_CONSISTENT_EXPERIENCE)) {
            meta.expAttribute = ExpAttribute.CONSISTENT_EXPERIENCE;
        } else if (TextUtils.equals(expType, VALUE_LOCAL_DIVERT)) {
            meta.expAttribute = ExpAttribute.LOCAL_DIVERT;
        } else if (TextUtils.equals(expType, VALUE_BIZ_SERVER_TRIGGER)) {
            meta.expAttribute = ExpAttribute.BIZ_SERVER_DIVERT;
        } else {
            throw new EzalterInvalidParamValueException(String.format(b.a(""), expType));
        }
        meta.params = expParams;

        return meta;
    }

    static SyncExpResultDetail buildSyncResultUponJSON(JSONObject json) throws JSONException {
        String expName = json.getString(KEY_EXP_NAME);
        String syncResult = json.getString(KEY_SYNC_RESULT);
        String errorMsg = json.getString(KEY_ERR_MSG);
        SyncExpConsts.ResultStatus resultStatus = SyncExpConsts.ResultStatus.
                buildUponStr(syncResult);

        SyncExpResultDetail resultDetail = new SyncExpResultDetail();
        resultDetail.resultStatus = resultStatus;
        resultDetail.expName = expName;
        resultDetail.errorMessage = errorMsg;

        return resultDetail;
    }

    static HashMap<String, String> parseDefaultParamsUponJson(JSONObject json) throws JSONException {
        HashMap<String, String> defaultParams = new HashMap<>();

        if (json != null) {
            Iterator<String> keysIter = json.keys();
            while (keysIter.hasNext()) {
                String curParam = keysIter.next();
                defaultParams.put(curParam, json.getString(curParam));
            }
        }
        return defaultParams;
    }

    static class EzalterInvalidParamValueException extends Exception {
        EzalterInvalidParamValueException(String info) {
            super(info);
        }
    }
}
