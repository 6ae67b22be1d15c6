// Stand-in for the internal auto-track library's DebugViewCallback: what DebugViewService reports to.
package com.cloud.autotrack.debugView;

import com.cloud.autotrack.debugView.plugin.Plugin;

import java.util.List;

public interface DebugViewCallback {
    List<Plugin<?>> getPlugins();

    void onServiceConnected();

    void onServiceDestroyed();
}
