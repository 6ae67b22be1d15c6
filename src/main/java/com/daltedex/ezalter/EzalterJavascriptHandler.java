package com.daltedex.ezalter;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.elrobex.night.b;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class EzalterJavascriptHandler {

    private static final String TAG = b.a("");

    private EzalterClient mEzalterClient;

    EzalterJavascriptHandler(EzalterClient ezalterClient) {
        mEzalterClient = ezalterClient;
    }

    @JavascriptInterface
    public boolean belongsToExperiment(String experiment) {

        if (mEzalterClient == null) {
            TLog.w(TAG, b.a(""));
            return false;
        }

        TLog.d(TAG,b.a(""),experiment);

        return mEzalterClient.belongsToExperiment(experiment);
    }

    @JavascriptInterface
    public String getParamValue(String param, String defaultValue) {

        if (mEzalterClient == null) {
            TLog.w(TAG, b.a(""));
            return defaultValue;
        }

        TLog.d(TAG,b.a(""),param);

        return mEzalterClient.getParamValue(param, defaultValue);
    }

    @JavascriptInterface
    public String modifyUrlWithExperimentInfo(String url) {

        if (mEzalterClient == null) {
            TLog.w(TAG, b.a(""));
            return url;
        }

        Uri.Builder builder = null;
        try {
            builder = Uri.parse(new URL(url).toURI().toString()).buildUpon();
        } catch (MalformedURLException e) {
            TLog.printStackTrace(e);
        } catch (URISyntaxException e) {
            TLog.printStackTrace(e);
        }

        if (builder == null) {
            TLog.w(TAG, b.a(""));
            return url;
        }

        return mEzalterClient.appendExperimentInfo(builder).toString();
    }
}
