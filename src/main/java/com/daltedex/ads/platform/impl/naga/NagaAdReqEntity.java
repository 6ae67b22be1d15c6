package com.daltedex.ads.platform.impl.naga;

import com.elrobex.night.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NagaAdReqEntity {
    public final String placementId;

    public final String line_item_ids;

    public final int tu;
    public String s;

    private static final String KEY_PID = StringDecoder.decode("");
    private static final String KEY_LIIDS = StringDecoder.decode("");
    private static final String KEY_TU = StringDecoder.decode("");
    private static final String KEY_S = StringDecoder.decode("");

    public NagaAdReqEntity(String placementId, String line_item_ids, int tu, String s) {
        this.placementId = placementId;
        this.line_item_ids = line_item_ids;
        this.tu = tu;
        this.s = s;
    }

    public static NagaAdReqEntity fromJsonString(String jsonStr) {
        String placementId, line_item_ids;
        int tu;
        String s;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            placementId = jo.optString(KEY_PID);
            line_item_ids = jo.optString(KEY_LIIDS);
            tu = jo.optInt(KEY_TU);
            s = jo.optString(KEY_S);

        } catch (JSONException e) {
            return null;
        }
        return new NagaAdReqEntity(placementId, line_item_ids, tu, s);
    }

    public String toJsonString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_PID, placementId);
            jo.put(KEY_LIIDS, line_item_ids);
            jo.put(KEY_TU, tu);
            jo.put(KEY_S, s);
        } catch (JSONException e) {
            // won't throw
        }
        return jo.toString();
    }

    public String getMediaExtraString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_TU, tu);
            jo.put(KEY_S, s);
        } catch (JSONException e) {
            // won't throw
        }
        return jo.toString();
    }
}
