package com.daltedex.dialer.commercial.tracking;

import android.os.AsyncTask;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.elrobex.night.b;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

class TrackUtils {
    private static int KEY_ID;
    private static String PUBLIC_KEY = b.a("");

    static void track(final String url, final Map<String, Object> parameters, final JSONObject jsonData) {
        String trackUrl = url;
        if (parameters != null) {
            final StringBuilder query = new StringBuilder();
            for (final Map.Entry<String, Object> entry : parameters.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                final Object value = entry.getValue();
                query.append(entry.getKey()).append('=').append(value == null ? "" : URLEncoder.encode(value.toString()));
            }
            if (url.indexOf('?') >= 0) {
                trackUrl = trackUrl + "&" + query;
            } else {
                trackUrl = trackUrl + "?" + query;
            }
        }
        JSONObject body = null;
        if (jsonData != null) {
            try {
                String jsonString = jsonData.toString();

                String secureData = Crypto.encrypt(PUBLIC_KEY, jsonString);
                body = new JSONObject();
                body.put(b.a(""), KEY_ID);
                body.put(b.a(""), secureData);
            } catch (Exception e) {
                body = new JSONObject(Collections.singletonMap(b.a(""), e.getMessage()));
            }
        }
        AsyncTask.execute(new TrackTask(trackUrl, body == null ? null : body.toString()));
    }

    private static class TrackTask implements Runnable {
        private String url, body;

        TrackTask(final String url, final String body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public void run() {
            if (body != null) {
                NetHandler.postRequest(url, body);
            } else {
                NetHandler.getRequest(url);
            }
        }
    }
}
