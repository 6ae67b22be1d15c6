package com.daltedex.usage;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The usage records: each is a type (the product's usage set), a path and its values, with the time it was
 * made. They are kept until {@link #send} hands them to the usage server; {@link #getRecords} reads them back.
 */
public class UsageRecorder {
    private static final String TAG = "UsageRecorder";
    static final String PATH_UPLOAD = "statistic/usage";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final List<Record> sRecords = new ArrayList<>();
    private static AbsUsageAssist sAssist;
    private static String sServerUrl;
    private static OkHttpClient sClient;

    public static class Record {
        public final String type;
        public final String path;
        public final Map<String, Object> values;
        public final long timestamp;

        Record(String type, String path, Map<String, ?> values, long timestamp) {
            this.type = type;
            this.path = path;
            this.values = new HashMap<>(values);
            this.timestamp = timestamp;
        }
    }

    /** Records go to {@code serverUrl} (a base URL ending in '/'), with the assist's token. */
    public static synchronized void initialize(AbsUsageAssist assist, String serverUrl) {
        sAssist = assist;
        sServerUrl = serverUrl;
    }

    public static void record(String type, String path, Map<String, ?> values) {
        synchronized (sRecords) {
            sRecords.add(new Record(type, path, values, getReasonableTime()));
        }
    }

    public static List<Record> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<>(sRecords);
        }
    }

    public static long getReasonableTime() {
        return System.currentTimeMillis();
    }

    /**
     * Sends the records made so far to the usage server, on the calling thread, and drops them once the
     * server has taken them. False when there is no server yet or the sending fails: they are kept.
     */
    public static boolean send() {
        List<Record> records = getRecords();
        if (records.isEmpty()) {
            return true;
        }
        if (sServerUrl == null) {
            return false;
        }
        try {
            JSONArray array = new JSONArray();
            for (Record record : records) {
                array.put(new JSONObject()
                        .put("type", record.type)
                        .put("path", record.path)
                        .put("values", new JSONObject(record.values))
                        .put("timestamp", record.timestamp));
            }
            Request request = new Request.Builder()
                    .url(sServerUrl + PATH_UPLOAD)
                    .header("Cookie", "auth_token=" + sAssist.getToken())
                    .post(RequestBody.create(JSON, array.toString()))
                    .build();
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w(TAG, "send: " + response.code());
                    return false;
                }
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Log.w(TAG, "send: " + e);
            return false;
        }
        synchronized (sRecords) {
            sRecords.removeAll(records);
        }
        return true;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
