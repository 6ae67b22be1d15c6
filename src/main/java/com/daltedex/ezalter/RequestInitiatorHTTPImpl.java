package com.daltedex.ezalter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestInitiatorHTTPImpl implements RequestInitiator {
    private static final String TAG = b.a("");

    private static final String PATH_PREFETCH = b.a("");
    private static final String PATH_SYNC_EXP = b.a("");


    private static final String ARG_APP_NAME = b.a("");
    private static final String ARG_DEVICE_ID = b.a("");
    private static final String ARG_TOKEN = b.a("");
    private static final String ARG_APP_VERSION = b.a("");
    private static final String ARG_REQUEST_ID = b.a("");
    private static final String ARG_SDK_VERSION = b.a("");
    private static final String ARG_PROCESS_ID = b.a("");
    private static final String ARG_IS_DEBUG_MODE = b.a("");

    private static final String ARG_EXPS = b.a("");
    private static final String ARG_EXP = b.a("");
    private static final String ARG_EXP_NAME = b.a("");
    private static final String ARG_STATUS = b.a("");
    private static final String ARG_JOIN_TIMESTAMP = b.a("");

    private static final String ARG_SYNC_RESULT = b.a("");
    private static final String ARG_DEFAULT_PARAMS = b.a("");
    private static final String ARG_RESULT = b.a("");
    private static final String ARG_RESULT_CODE = b.a("");
    private static final String ARG_ERR_MSG = b.a("");

    private final Context mContext;

    private final String processID;

    RequestInitiatorHTTPImpl(Context context) {
        mContext = context;
        processID = android.os.Process.myPid() + "";
    }

    // Raw APIs
    @Override
    public PrefetchResult prefetch(RequestContext requestContext) {
        PrefetchResult result = new PrefetchResult(requestContext.serverAddress, Utils.getNetworkStatus(mContext));
        String urlStr = "";
        try {
            urlStr = concatURLWithBasicParams(requestContext, PATH_PREFETCH, "", processID);
        } catch (EzalterInvalidURLException e) {
            TLog.e(TAG, b.a(""), e.getMessage());
        }
        TLog.d(TAG, b.a(""),
                urlStr, requestContext);
        HTTPRequestLauncher.EzalterHTTPResponse raw;
        try {
            raw = HTTPRequestLauncher.launchHTTPRequest(urlStr, new JSONObject());
        } catch (IOException e) {
            TLog.printStackTrace(e);
            return result.update(-1, -1, b.a("") + e.getMessage(), null, null);
        } catch (JSONException e) {
            TLog.printStackTrace(e);
            return result.update(-1, -1, b.a("") + e.getMessage(), null, null);
        }

        TLog.d(TAG, b.a(""), raw);

        if (raw.httpResultCode != 200) {
            return result.update(raw.httpResultCode, -1, b.a(""), null, null);
        }

        JSONArray jsonExpList = null;
        int resultCode = -1;
        HashMap<String, String> defaultParams = new HashMap<>();
        try {
            resultCode = raw.jsonResponse.getInt(ARG_RESULT_CODE);
            JSONObject jsonResult = raw.jsonResponse.getJSONObject(ARG_RESULT);
            jsonExpList = jsonResult.getJSONArray(ARG_EXPS);
            defaultParams = HTTPResponseParser.parseDefaultParamsUponJson(jsonResult.getJSONObject(ARG_DEFAULT_PARAMS));
        } catch (JSONException e) {
            TLog.printStackTrace(e);
        }
        if (jsonExpList == null) {
            return result.update(raw.httpResultCode, resultCode, b.a(""), null, null);
        }
        ArrayList<ExpMeta> newExpMetaList = new ArrayList<>();
        for (int i = 0; i < jsonExpList.length(); i++) {
            try {
                newExpMetaList.add(HTTPResponseParser.buildExpMetaUponJSON((JSONObject) jsonExpList.get(i)));
            } catch (JSONException e) {
                TLog.printStackTrace(e);
            } catch (HTTPResponseParser.EzalterInvalidParamValueException e) {
                TLog.printStackTrace(e);
            }
        }
        return result.update(raw.httpResultCode, resultCode, "", newExpMetaList, defaultParams);
    }

    @Override
    public SyncExpResult syncExp(RequestContext requestContext, SyncExpRequest requests) {
        SyncExpResult result = new SyncExpResult(requestContext.serverAddress, Utils.getNetworkStatus(mContext));

        String urlStr = "";
        try {
            urlStr = concatURLWithBasicParams(requestContext, PATH_SYNC_EXP, "", processID);
        } catch (EzalterInvalidURLException e) {
            TLog.e(TAG, b.a(""), e.getMessage());
        }
        TLog.d(TAG, b.a(""),
                urlStr, requestContext);

        HTTPRequestLauncher.EzalterHTTPResponse raw;
        try {
            raw = HTTPRequestLauncher.launchHTTPRequest(urlStr, buildRequestJSONObjectForSyncExp(requests));
        } catch (IOException e) {
            TLog.printStackTrace(e);
            return result.update(-1, -1, b.a("") + e.getMessage(), null);
        } catch (JSONException e) {
            TLog.printStackTrace(e);
            return result.update(-1, -1, b.a("") + e.getMessage(), null);
        }

        TLog.d(TAG, b.a(""), raw);

        if (raw.httpResultCode != 200) {
            return result.update(raw.httpResultCode, -1, b.a(""), null);
        }

        int resultCode = -1;
        JSONArray exps = null;
        try {
            resultCode = raw.jsonResponse.getInt(ARG_RESULT_CODE);
            JSONObject jsonResult = raw.jsonResponse.getJSONObject(ARG_RESULT);
            exps = jsonResult.getJSONArray(ARG_EXP);
        } catch (JSONException e) {
            TLog.printStackTrace(e);
        }
        if (exps == null) {
            return result.update(raw.httpResultCode, resultCode, b.a(""), null);
        }

        ArrayList<SyncExpResultDetail> syncExpResultDetails = new ArrayList<>();
        for (int i = 0; i < exps.length(); i++) {
            try {
                syncExpResultDetails.add(HTTPResponseParser.buildSyncResultUponJSON((JSONObject) exps.get(i)));
            } catch (JSONException e) {
                TLog.printStackTrace(e);
            }
        }
        return result.update(raw.httpResultCode, resultCode, "", syncExpResultDetails);
    }


    private static String concatURLWithBasicParams(RequestContext requestContext, String subPath, String requestID, String processID) throws EzalterInvalidURLException {
        if (TextUtils.isEmpty(requestContext.serverAddress)) {
            throw new EzalterInvalidURLException(b.a(""));
        }
        if (TextUtils.isEmpty(subPath)) {
            throw new EzalterInvalidURLException(b.a(""));
        }
        Uri.Builder builder = Uri.parse(requestContext.serverAddress).buildUpon().appendPath(subPath);
        if (!TextUtils.isEmpty(requestContext.appName)) {
            builder.appendQueryParameter(ARG_APP_NAME, requestContext.appName);
        }
        if (!TextUtils.isEmpty(requestContext.md5Identifier)) {
            builder.appendQueryParameter(ARG_DEVICE_ID, requestContext.md5Identifier);
        }

        if (!TextUtils.isEmpty(requestContext.appToken)) {
            builder.appendQueryParameter(ARG_TOKEN, requestContext.appToken);
        }
        if (!TextUtils.isEmpty(requestContext.appVersion + "")) {
            builder.appendQueryParameter(ARG_APP_VERSION, requestContext.appVersion + "");
        }

        if (!TextUtils.isEmpty(requestID)) {
            builder.appendQueryParameter(ARG_REQUEST_ID, requestID);
        }
        TLog.i(TAG, b.a(""), requestContext);

        builder.appendQueryParameter(ARG_PROCESS_ID, processID);
        builder.appendQueryParameter(ARG_SDK_VERSION, b.a(""));
        return builder.build().toString();
    }

    private JSONObject buildRequestJSONObjectForSyncExp(SyncExpRequest syncRequest) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        JSONArray victims = new JSONArray();
        for (SyncExpRequestDetail syncExpRequestDetail : syncRequest.syncRequestDetails) {
            JSONObject jsonDetail = new JSONObject();
            jsonDetail.put(ARG_EXP_NAME, syncExpRequestDetail.expName);
            jsonDetail.put(ARG_STATUS, syncExpRequestDetail.requestStatus.toString().toLowerCase());
            if (syncExpRequestDetail.requestStatus == SyncExpConsts.RequestStatus.JOINED) {
                jsonDetail.put(ARG_JOIN_TIMESTAMP, syncExpRequestDetail.joinTimestamp);
            }
            victims.put(jsonDetail);
        }
        jsonBody.put(ARG_EXPS, victims);
        return jsonBody;
    }


    static class EzalterInvalidURLException extends Exception {
        EzalterInvalidURLException(String message) {
            super(message);
        }
    }
}
