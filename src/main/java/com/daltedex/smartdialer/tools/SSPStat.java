package com.daltedex.smartdialer.tools;

import com.daltedex.ads.platform.AD;
import com.daltedex.smartdialer.usage.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/** The statistics of the app's ad requests (SSP): requested, filled, exposed, clicked. */
public class SSPStat {
    public static final String PATH_SSP = "path_ssp";
    private static final SSPStat sInst = new SSPStat();

    public static SSPStat getInst() {
        return sInst;
    }

    private static Map<String, Object> values(String event, int platform, int tu) {
        Map<String, Object> values = new HashMap<>();
        values.put("event", event);
        values.put("platform", platform);
        values.put("tu", tu);
        return values;
    }

    public void request(int platform, int tu, int count, String zoneId) {
        Map<String, Object> values = values("request", platform, tu);
        values.put("count", count);
        values.put("zone", zoneId);
        StatRecorder.record(PATH_SSP, values);
    }

    public void filled(int platform, int tu, int count) {
        Map<String, Object> values = values("filled", platform, tu);
        values.put("count", count);
        StatRecorder.record(PATH_SSP, values);
    }

    public void ed(AD ad, int platform, int tu, int rank, int position, String title, String desc, String url,
                   String extra1, String extra2, String extra3) {
        Map<String, Object> values = values("ed", platform, tu);
        values.put("rank", rank);
        values.put("position", position);
        values.put("title", title);
        StatRecorder.record(PATH_SSP, values);
    }

    /** A screen wants an ad of the tu. */
    public void trigger(int index, int tu) {
        Map<String, Object> values = values("trigger", 0, tu);
        values.put("index", index);
        StatRecorder.record(PATH_SSP, values);
    }

    public void ed(int platform, int tu, int rank, int expid, String title, String desc, String url) {
        Map<String, Object> values = values("ed", platform, tu);
        values.put("rank", rank);
        values.put("exp_id", expid);
        values.put("title", title);
        values.put("desc", desc);
        values.put("url", url);
        StatRecorder.record(PATH_SSP, values);
    }

    public void click(int platform, int tu, int rank) {
        Map<String, Object> values = values("click", platform, tu);
        values.put("rank", rank);
        StatRecorder.record(PATH_SSP, values);
    }
}
