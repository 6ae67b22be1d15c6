package com.daltedex.dialer.commercial.adbase.sspstat;

import android.support.v4.util.Pair;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ad funnel of each TU for the SSP report: triggers (a screen wants an ad), exposures (with
 * the ad's texts and its encrypted material, icon and call to action) and clicks. A TU marked
 * in-variable is triggered on every call; others once until they expose an ad.
 */
public class SSPStat {

    public static final String PATH_SSP = "path_ssp_stat";

    private static final SSPStat INSTANCE = new SSPStat();
    private final Set<Integer> mInVariableTus = new HashSet<>();
    private final Set<Integer> mTriggered = new HashSet<>();

    public static SSPStat getInst() {
        return INSTANCE;
    }

    public synchronized void addInVariableTu(int tu) {
        mInVariableTus.add(tu);
    }

    public synchronized void trigger(int index, int tu) {
        if (!mInVariableTus.contains(tu) && !mTriggered.add(tu)) {
            return;
        }
        Map<String, Object> values = base("trigger", 0, tu, index);
        StatRecorder.record(PATH_SSP, values);
    }

    public synchronized void ed(int platform, int tu, int index, int expId, String title, String desc,
                                String icon, String material, String image, String cta) {
        mTriggered.remove(tu);
        Map<String, Object> values = base("ed", platform, tu, index);
        values.put("exp_id", expId);
        values.put("title", title);
        values.put("desc", desc);
        values.put("image", image);
        Pair<String, String> addition = SSPAdditionHelper.buildAdditionPair(material, icon, cta);
        values.put("addition_key", addition.first);
        values.put("addition", addition.second);
        StatRecorder.record(PATH_SSP, values);
    }

    public synchronized void click(int platform, int tu, int index) {
        StatRecorder.record(PATH_SSP, base("click", platform, tu, index));
    }

    private static Map<String, Object> base(String event, int platform, int tu, int index) {
        Map<String, Object> values = new HashMap<>();
        values.put("event", event);
        values.put("platform", platform);
        values.put("tu", tu);
        values.put("index", index);
        return values;
    }
}
