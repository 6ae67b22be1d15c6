// Stand-in for the internal auto-track library's tracer callback (obfuscated name): where records go.
package com.cloud.autotrack.tracer;

import java.util.Map;

public interface d {
    void onUsageRecord(String action, String type, Map<String, String> extra);

    String getSessionID();

    long getTimeStamp();
}
