package com.daltedex.feedsnews.analyze;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Records how long a news channel was on screen.
 */
public class FeedsAnalyseManager {
    private static final String PATH = "path_feeds_channel_time";
    private static final FeedsAnalyseManager sIns = new FeedsAnalyseManager();

    public static FeedsAnalyseManager getIns() {
        return sIns;
    }

    public void sendFeedsItemChannelTimeData(String s, String visibleTs, String invisibleTs, String ftu) {
        Map<String, Object> data = new HashMap<>();
        data.put("s", s);
        data.put("visible_ts", visibleTs);
        data.put("invisible_ts", invisibleTs);
        data.put("ftu", ftu);
        StatRecorder.record(PATH, data);
    }
}
