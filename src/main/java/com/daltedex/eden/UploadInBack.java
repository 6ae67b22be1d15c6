package com.daltedex.eden;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.eden.mdid.OaidManager;
import com.elrobex.night.b;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadInBack {
    private static final String PATH_UPLOAD = b.a("");
    private ExecutorService mPool;
    private OkHttpClient mOkHttpClient;

    private UploadInBack() {
        super();
        mPool = Executors.newSingleThreadExecutor();
        mOkHttpClient = new OkHttpClient.Builder().build();
    }

    private static class SingletonHolder {
        private static UploadInBack INSTANCE = new UploadInBack();
    }

    public static UploadInBack getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SharedPreferences mSp;
    private long lastCheckTime = 0;

    public void checkAndUpload(final String token, boolean force) {
        if (EdenActive.sAssist == null || EdenActive.sAssist.getContext() == null
                || TextUtils.isEmpty(token)) {
            return;
        }

        if (null == mSp) {
            mSp = EdenActive.sAssist.getContext().getSharedPreferences(b.a(""), Context.MODE_PRIVATE);
        }

        if (!force) {
            if (Math.abs(System.currentTimeMillis() - lastCheckTime) < TimeUnit.MINUTES.toMillis(20)) {
                if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
                    Log.d(b.a(""), b.a(""));
                }
                return;
            }
        }

        doCheckAndUpload(EdenActive.sAssist.getContext(), token);
    }

    private void doCheckAndUpload(Context context, final String token) {
        boolean bUpload = false;
        String device_id = "";
        String uploadDeviceID = mSp.getString(b.a(""), device_id);
        String curDeviceID = Utils.getDeviceId(context);
        if (uploadDeviceID.equals("") && !TextUtils.isEmpty(curDeviceID) && !b.a("").equals(curDeviceID) && !b.a("").equals(curDeviceID)) {
            bUpload = true;
            device_id = curDeviceID;
        } else {
            device_id = "";
        }

        String serial = "";
        String uploadSerial = mSp.getString(b.a(""), serial);
        String curSerial = Utils.getSerial(context);
        if (uploadSerial.equals("") && !TextUtils.isEmpty(curSerial) && !b.a("").equals(curSerial) && !b.a("").equals(curSerial)) {
            bUpload = true;
            serial = curSerial;
        } else {
            serial = "";
        }

        String oaid = "";
        String uploadOAID = mSp.getString(b.a(""), oaid);
        String curOAID = OaidManager.getLastOAID();
        if (uploadOAID.equals("") && !TextUtils.isEmpty(curOAID)) {
            bUpload = true;
            oaid = curOAID;
        } else {
            oaid = "";
        }

        if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
            Log.d(b.a(""), b.a(""));
        }

        lastCheckTime = System.currentTimeMillis();

        if (bUpload) {
            if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
                Log.i(b.a(""), b.a("") + device_id + b.a("") + serial + b.a("") + oaid);
            }

            final String finalDid = device_id;
            final String finalSerial = serial;
            final String finalOaid = oaid;

            mPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        upload(token, finalDid, finalSerial, finalOaid);
                    } catch (Exception e) {
                        if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
                            Log.e(b.a(""), e.toString());
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("ApplySharedPref")
    public void upload(String token, String did, String serial, String oaid) throws JSONException, IOException
    {
        if (did == null && serial == null && oaid == null) {
            return;
        }
        if (EdenActive.sAssist == null) {
            return;
        }

        JSONObject body = new JSONObject();
        if (!TextUtils.isEmpty(did)) {
            body.put(b.a(""), did);
        }
        if (!TextUtils.isEmpty(serial)) {
            body.put(b.a(""), serial);
        }
        if (!TextUtils.isEmpty(oaid)) {
            body.put(b.a(""), oaid);
        }

        final String url = b.a("").concat(EdenActive.sAssist.getServerAddress()).concat(PATH_UPLOAD);

        MediaType JSON = MediaType.parse(b.a(""));
        RequestBody requestBody = RequestBody.create(JSON, body.toString());
        Request request = new Request.Builder()
                .url(url)
                .addHeader(b.a(""), b.a("") + token)
                .post(requestBody)
                .build();

        if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
            Log.i(b.a(""), b.a("") + body.toString());
        }

        Response response = mOkHttpClient.newCall(request).execute();
        if (response.body() == null) {
            if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
                Log.e(b.a(""), b.a("") + response.code() + b.a("") + response.message());
            }
        } else {
            String result = response.body().string();
            if (EdenActive.sAssist != null && EdenActive.sAssist.isDebugMode()) {
                Log.e(b.a(""), b.a("") + result);
            }
            if (response.code() == 200) {
                JSONObject resultJson = new JSONObject(result);

                if (resultJson.getInt(b.a("")) == 0) {
                    SharedPreferences.Editor editor = mSp.edit();

                    if (!TextUtils.isEmpty(did)) {
                        editor.putString(b.a(""), b.a(""));
                    }
                    if (!TextUtils.isEmpty(serial)) {
                        editor.putString(b.a(""), b.a(""));
                    }
                    if (!TextUtils.isEmpty(oaid)) {
                        editor.putString(b.a(""), b.a(""));
                    }

                    editor.commit();
                }
            }
        }
    }
}
