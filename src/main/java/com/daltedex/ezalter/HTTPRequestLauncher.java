package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used for launch a HTTP request
 */
class HTTPRequestLauncher {

    private static final String TAG = b.a("");

    static EzalterHTTPResponse launchHTTPRequest(String url, JSONObject param)
            throws IOException, JSONException {
        TLog.d(TAG, b.a(""), url, param);
        URL wwwUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) wwwUrl.openConnection();
        setupURLConnection(connection);

        OutputStream os = connection.getOutputStream();
        os.write(param.toString().getBytes(b.a("")));
        os.flush();
        os.close();
        EzalterHTTPResponse response;
        JSONObject jsonObj = null;

        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            copy(is, baos);
            String okResponse = new String(baos.toByteArray(), b.a(""));

            jsonObj = new JSONObject(okResponse);
        }
        response = new EzalterHTTPResponse(responseCode, jsonObj);

        return response;
    }

    private static void setupURLConnection(HttpURLConnection connection) throws ProtocolException {
        connection.setRequestMethod(b.a(""));
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
    }

    private static boolean copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
        }
        return true;
    }

    /**
     * Contain the http response and the result code returned
     * from the server.
     */
    static class EzalterHTTPResponse {
        int httpResultCode;
        JSONObject jsonResponse;

        EzalterHTTPResponse() {
            jsonResponse = new JSONObject();
        }

        EzalterHTTPResponse(int httpResultCode, JSONObject jsonResponse) {
            this.httpResultCode = httpResultCode;
            this.jsonResponse = jsonResponse;
        }

        @Override
        public String toString() {
            return b.a("") + httpResultCode +
                    b.a("") + jsonResponse + "}";
        }
    }
}
