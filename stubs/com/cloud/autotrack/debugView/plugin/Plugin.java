// Stand-in for the internal auto-track library's debug-view Plugin: started and stopped with the service.
package com.cloud.autotrack.debugView.plugin;

public interface Plugin<T> {
    void start();

    void stop();
}
