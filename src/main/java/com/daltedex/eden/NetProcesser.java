/*
 * Sends one device-activation request to a configured server and records the outcome in the app's
 * shared preferences. activate builds the URI, headers and JSON body, then posts it: first
 * directly for a configured number of tries, then once through each proxy in a shuffled list,
 * until the server gives a final status. getHttpBody gathers device, app and telephony details and
 * passes some through format, which rewrites the shared timestamp field into seconds followed by a
 * three-digit check value. processResponse stores the returned cookie token, the recommend channel
 * and a success flag under the preference file named by SHARED_KEY.
 */
package com.daltedex.eden;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class NetProcesser
{
    private static final String TAG = "EDEN_REQUEST";
    private Context mContext;
    /**
     * Activation type sent as "activate_type"; the value "new" is the only one that skips the
     * Cookie header.
     */
    private String mType;
    /**
     * Any status in OK, CLIENT_ERROR or the 500–599 range ends the retry loop; other codes, and 0
     * for a failed attempt, lead to another try.
     */
    private static final int OK = 200;
    private static final int CLIENT_ERROR = 400;
    private static final int SERVER_ERROR_MIN = 500;
    private static final int SERVER_ERROR_MAX = 599;

    /**
     * Cookie value sent back to the server for any activation type other than "new".
     */
    private String mOldToken;

    private static final String ctoken = "S__DU[VSS_,S[ZMVZUTP_,S__DU[UUV_,S]_C][SQQ],SVYETY]PTW,S__FV[W]]Y,S__B\\S\\S\\_";
    private static final String DALTEDEX_TOKEN = "cootekeden";

    static final String IDENTIFIER = "identifier";
    static final String TOKEN = "token";
    static final String SHARED_KEY = "token_recommendchannel";
    static final String RECOMMEND_CHANNEL = "recommend_channel";
    static final String ACTIVATE_STATUS = "activate_status";
    static final String SERVER_API = "/auth/activate";
    static final String PORT_SEPERATOR = ":";
    private static final String ERROR_CODE = "error_code";
    private static final String AUTH_TOKEN = "auth_token";

    /**
     * Modulus for the running product of MD5 hex characters in format.
     */
    private static final long MOD = 1000000007;
    /**
     * Divisor used twice: to turn milliseconds into seconds and to keep the last three digits of
     * the MD5 product.
     */
    private static final long MOD2 = 1000;

    /**
     * Set in milliseconds by getHttpBody, then rewritten once by format, so format must run once
     * per body and after that assignment.
     */
    private long timestamp;

    NetProcesser(String type, String oldToken)
    {
        mType = type;
        // The context comes from the shared assist object, which must be set up before an instance
        // is created.
        mContext = EdenActive.sAssist.getContext();
        mOldToken = oldToken;
    }

    void activate()
    {
        // Example: address "h/p", HTTPS port 8443 gives the host "h:8443" followed by "/p" and
        // SERVER_API.
        final String uri = getUri();
        TLog.i(TAG, "activate uri=[%s]", uri);
        if (EdenActive.sAssist.isDebugMode()) {
            Log.i("Eden:net", "The URI is: " + uri);
        }

        final HttpClient httpClient = new DefaultHttpClient();
        final HttpPost httpMethod = new HttpPost(uri);
        if (!mType.equals("new")) {
            httpMethod.addHeader("Cookie", mOldToken);
        }

        httpMethod.addHeader("User-Agent", getCustomUA());
        httpMethod.setEntity(getHttpBody());

        HttpResponse resp = null;

        List<String> address = EdenActive.sAssist.getProxyAddress();
        // Shuffling works in place, so getProxyAddress must return a modifiable list; each
        // activation tries the proxies in a different order.
        Collections.shuffle(address);

        // 首先尝试直接发送
        int maxTime = EdenActive.sAssist.getRetryTimes();
        // Total attempts are the direct retries plus one per proxy; with 2 retries and 3 proxies,
        // tries 0 and 1 go direct and tries 2 to 4 use proxies 0 to 2.
        int maxTimes = maxTime + address.size();

        for (int i = 0; i < maxTimes; ++i) {

            int retCode = 0;
            try {
                // Once a proxy is set on the client it stays set, and each later try replaces it.
                if (i >= EdenActive.sAssist.getRetryTimes()) {
                    String chAddr = address.get(i - maxTime);
                    String addr;
                    int port;

                    // Only the first two parts of a split entry are used; a bad port number
                    // throws, which the generic catch turns into retCode 0.
                    if (chAddr.contains(PORT_SEPERATOR)) {
                        String[] strs = chAddr.split(PORT_SEPERATOR);
                        addr = strs[0];
                        port = Integer.valueOf(strs[1]);
                    } else {
                        addr = chAddr;
                        port = 3128;
                    }

                    HttpHost proxy = new HttpHost(addr, port);
                    httpClient.getParams().setParameter(
                            ConnRoutePNames.DEFAULT_PROXY, proxy);
                }

                // resp is only replaced by a successful execute, so after the loop it holds the
                // last response received, even if later tries failed.
                resp = httpClient.execute(httpMethod);
                retCode = resp.getStatusLine().getStatusCode();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                TLog.i(TAG, "Exception 1");
                retCode = 0;
            } catch (IOException e) {
                e.printStackTrace();
                TLog.i(TAG, "Exception 2");
                retCode = 0;
            } catch (Exception e) {
                e.printStackTrace();
                TLog.i(TAG, "Exception 3");
                retCode = 0;
            }

            Log.i(TAG, "retCode " + retCode);
            // A 400 or 5xx ends retries as final, but processResponse acts only on 200, so those
            // statuses leave the status flag false.
            if ( retCode == OK || retCode == CLIENT_ERROR || ( retCode >= SERVER_ERROR_MIN && retCode <= SERVER_ERROR_MAX ) ) {
                break;
            }
            // With maxTimes 5 this prints 5 down to 1 as i runs from 0 to 4.
            Log.i("Eden:Service", "Remain retry activate times : "
                    + (maxTimes - i));
        }

        // The flag is cleared before the response is read so it is true only after a 200 with
        // error code 0; if no response arrived it stays false.
        save(ACTIVATE_STATUS, false);
        if (null != resp) {
            processResponse(resp);
        }
    }

    private String getUri()
    {
        AbsEdenAssist assist = EdenActive.sAssist;
        boolean https = assist.useHttps();

        StringBuilder url = new StringBuilder();
        String address = assist.getServerAddress();
        int port;
        if (assist.useHttps()) {
            port = assist.getHttpsPort();
        } else {
            port = assist.getHttpPort();
        }

        if (https) {
            url.append("https://");
        } else {
            url.append("http://");
        }

        // The port goes after the host part and before any path: "h" becomes "h:80", while "h/p"
        // becomes "h:80/p".
        int p = address.indexOf('/');
        if (p == -1) {
            url.append(address);
            url.append(PORT_SEPERATOR);
            url.append(port);
        } else {
            url.append(address.substring(0, p));
            url.append(PORT_SEPERATOR);
            url.append(port);
            url.append(address.substring(p));
        }

        url.append(SERVER_API);
        return url.toString();
    }

    /**
     * Hex MD5 of the input via HashUtil; format multiplies its character codes.
     */
    private String md5(String targets) {
        return HashUtil.getMD5(targets);
    }

    private void processResponse(HttpResponse resp) {
        int retCode = resp.getStatusLine().getStatusCode();
        Log.i("Eden", "statusCode: " + retCode);

        if (retCode == OK) {
            // Getting the response message
            HttpEntity respEntity = resp.getEntity();
            try {
                InputStream is = respEntity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        is, "utf-8"));

                String result = null;
                StringBuffer sb = new StringBuffer();
                // readLine removes line breaks, so a multi-line body is joined into one string
                // before JSON parsing.
                while ((result = br.readLine()) != null) {
                    sb.append(result);
                }

                JSONObject responseJson = new JSONObject(sb.toString());
                int errorCode = responseJson.getInt(ERROR_CODE);
                Log.i("Eden", "errorCode: " + errorCode);

                // Error code 1000 is passed to the assist's onInputError and nothing is stored;
                // codes other than 0 and 1000 change nothing.
                if (errorCode == 1000) {
                    EdenActive.sAssist.onInputError();
                    return;
                }
                else if (errorCode == 0) {
                    Header tmp = resp.getFirstHeader("Set-Cookie");
                    // Without a Set-Cookie header no token or recommend channel is saved, yet the
                    // status flag is still set to true.
                    if(tmp != null) {
                        // save the cookie token to SharedPreferences
                        save(TOKEN, tmp.getValue());
                        if (!responseJson.isNull(RECOMMEND_CHANNEL)) {
                            String recommend_channel = responseJson
                                    .getString(RECOMMEND_CHANNEL);
                            save(RECOMMEND_CHANNEL, recommend_channel);
                        }
                    }
                    save(ACTIVATE_STATUS, true);
                }
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * commit writes synchronously, so the value is stored when this returns; the boolean overload
     * below uses the same file.
     */
    void save(String key, String value) {
        Context context = EdenActive.sAssist.getContext();
        SharedPreferences settings = context.getSharedPreferences(
                SHARED_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        if (EdenActive.sAssist.isDebugMode()) {
            Log.i("EdenSava", key + ":  " + value);
        }
        editor.commit();
    }

    void save(String key, boolean value) {
        Context context = EdenActive.sAssist.getContext();
        SharedPreferences settings = context.getSharedPreferences(
                SHARED_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        if (EdenActive.sAssist.isDebugMode()) {
            Log.i("EdenSava", key + ":  " + value);
        }
        editor.commit();
    }

    private String getCustomUA() {
        // Go and grab the android version and build number
        String userAgent = String.format(
                "Android %1$s; %2$s Build/%3$s", Build.VERSION.RELEASE,
                android.os.Build.MODEL,
                android.os.Build.ID);
        TLog.d(TAG, "getCustomUA=[%s]", userAgent);
        return userAgent;
    }

    /**
     * Returns the five inputs unchanged in argument order; the only output it computes is the new
     * value of the timestamp field.
     */
    private List<String> format(String app_name, String identifier,
            String osVersion, String device_info, String random_uuid)
    {
        // Milliseconds become whole seconds here, and that seconds value is the sixth target
        // hashed below.
        timestamp = timestamp / MOD2;

        List<String> retList = new ArrayList<String>();

        String[] targets = { app_name, identifier, osVersion, device_info,
                random_uuid, Long.toString(timestamp) };
        int targetsNum = targets.length;

        retList.add(app_name);
        String[] tokens = ctoken.split(",");
        int tokenNum = tokens.length;
        retList.add(identifier);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < targetsNum; ++i) {
            String cur = targets[i];
            // Targets at even index (0, 2, 4) are appended as they are, those at odd index (1, 3,
            // 5) reversed; after each one the XOR of DALTEDEX_TOKEN with the next ctoken entry is
            // appended.
            if ((i & 1) == 0) {
                sb.append(cur);
            } else {
                sb.append(Reverse(cur));
            }

            // append the token, XOR-ed with DALTEDEX_TOKEN
            String token = tokens[i % tokenNum];
            StringBuffer sb1 = new StringBuffer();
            // The loop runs over DALTEDEX_TOKEN's length, reading the same position from the
            // ctoken entry; a failure at one position is logged and that character skipped.
            for (int k = 0; k < DALTEDEX_TOKEN.length(); ++k) {
                try {
                    int c2 = Integer
                            .valueOf(DALTEDEX_TOKEN.charAt(k));
                    sb1.append((char) (c2 ^ Integer
                            .valueOf(token.charAt(k)).intValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The XOR result is parsed as a decimal long and appended in decimal form.
            sb.append(Long.toString(Long.valueOf(sb1.toString()).longValue()));
        }

        retList.add(osVersion);

        String tmpMd5 = md5(sb.toString());
        long md5Long = 1L;
        // md5Long is the product of the character codes of the hex digest, reduced modulo MOD at
        // each step so it stays below MOD and never overflows.
        for (int i = 0; i < tmpMd5.length(); ++i) {
            md5Long = (md5Long * Integer.valueOf(tmpMd5.charAt(i))
                    .intValue()) % MOD;
        }
        retList.add(device_info);

        // Example: 5678 ms became 5 seconds above; if md5Long % 1000 is 42, the suffix is "042"
        // and timestamp becomes 5042.
        long update = md5Long % MOD2;
        timestamp = Long.valueOf(Long.toString(timestamp)
                + String.format("%03d", update));
        retList.add(random_uuid);
        return retList;
    }

    private StringEntity getHttpBody() {
        JSONObject jsonObj = new JSONObject();

        // May be null; the telephony fields are then left out of the body entirely.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        double physical_size = 0.0;
        // dm is never null, so gotSize depends only on the window manager being available.
        DisplayMetrics dm = new DisplayMetrics();
        boolean gotSize = false;
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        if (dm != null && wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            // Diagonal in pixels divided by density × 160 gives inches: 1080 × 1920 at density 3.0
            // gives about 2202.9 / 480 ≈ 4.59.
            physical_size = Math
                    .sqrt((dm.heightPixels * dm.heightPixels)
                            + (dm.widthPixels * dm.widthPixels))
                    / (dm.density * 160f);
            gotSize = true;
        }

        String app_name = null;

        String packageName = mContext.getPackageName();
        // Must be set before format, which reads this field and rewrites it.
        timestamp = System.currentTimeMillis();

        String android_id = Settings.Secure.getString(
                mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        android_id = android_id == null ? "" : android_id;

        try {
            app_name = EdenActive.sAssist.getAppName();
            String app_version = String.valueOf(mContext.getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode);

            // The fifth value comes from VerifierGenerator and is sent as "random_uuid"; the list
            // returns app name, identifier, OS version, model and that value at indices 0–4.
            List<String> blockList = format(app_name,
                    EdenActive.sAssist.getIdentifier(),
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.MODEL,
                    VerifierGenerator.getVerifier(app_name, app_version,
                            EdenActive.sAssist.getChannelCode(),
                            EdenActive.sAssist.getIdentifier()));
            app_name = blockList.get(0);

            jsonObj.put("app_name", app_name);
            jsonObj.put("app_version", app_version);
            jsonObj.put("activate_type", mType);
            jsonObj.put("os_name", "android");
            jsonObj.put("os_version", blockList.get(2));
            jsonObj.put("device_info", blockList.get(3));
            jsonObj.put("android_id", android_id);
            if (EdenActive.sAssist.getChannelCode() != null) {
                jsonObj.put("channel_code", EdenActive.sAssist.getChannelCode());
            }

            if (EdenActive.sAssist.getCorp2345Appid() != null) {
                jsonObj.put("corp_2345_appid", EdenActive.sAssist.getCorp2345Appid());
            }

            if (EdenActive.sAssist.getCorp2345Cid() != null) {
                jsonObj.put("corp_2345_cid", EdenActive.sAssist.getCorp2345Cid());
            }

            if (telephonyManager != null) {
                String imei = null;
                try {
                    imei = telephonyManager.getDeviceId();

                    // The IMEI is only added when it is non-empty, while SIM serial and operator
                    // are added as returned.
                    if (!TextUtils.isEmpty(imei)) {
                        jsonObj.put("imei", imei.trim());
                    }
                    jsonObj.put("simid", telephonyManager.getSimSerialNumber());
                    jsonObj.put("mnc", telephonyManager.getSimOperator());
                } catch (SecurityException e) {
                    e.printStackTrace();
                    jsonObj.put("imei", "");
                    jsonObj.put("simid", "");
                    jsonObj.put("mnc", "");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    jsonObj.put("imei", "");
                    jsonObj.put("simid", "");
                    jsonObj.put("mnc", "");
                }
            }
            jsonObj.put("locale", Locale.getDefault().getLanguage() + "-"
                    + Locale.getDefault().getCountry());
            jsonObj.put("manufacturer", android.os.Build.MANUFACTURER);
            jsonObj.put("api_level",
                    android.os.Build.VERSION.SDK_INT);
            boolean isWifi = NetworkUtil.isWifi(mContext);
            jsonObj.put("wifi", isWifi);
            // This is the value format produced (seconds plus three digits), not the raw
            // milliseconds.
            jsonObj.put("timestamp", timestamp);

            if (gotSize) {
                jsonObj.put("resolution", dm.heightPixels + "*" + dm.widthPixels);
                jsonObj.put("dpi", dm.densityDpi);
                jsonObj.put("physical_size", String.format("%.2f", physical_size));
            }
            if (null != EdenActive.sAssist.getRecommendChannelCode()) {
                jsonObj.put("recommend_channel", EdenActive.sAssist.getRecommendChannelCode());
            }
            if (null != EdenActive.sAssist.getProductCategory()) {
                jsonObj.put("product_category", EdenActive.sAssist.getProductCategory());
            }
            jsonObj.put("sys_app", EdenActive.sAssist.isSysApp());
            jsonObj.put(IDENTIFIER, blockList.get(1));
            jsonObj.put("random_uuid", blockList.get(4));

            if (EdenActive.sAssist.isDebugMode()) {
                Log.i("Eden:httpBody", jsonObj.toString());
            }
            TLog.i(TAG, "appName=[%s]");

            StringEntity entity;
            entity = new StringEntity(jsonObj.toString(), "UTF-8");
            if (entity != null) {
                return entity;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when one of the caught exceptions occurs; activate then sets this null as
        // the request entity.
        return null;
    }

    /**
     * Used by format to reverse the odd-indexed targets before hashing.
     */
    public String Reverse(String s) {
        StringBuffer sb = new StringBuffer(s);
        sb.reverse();
        return sb.toString();
    }
}
