package com.daltedex.ads.platform;

/**
 * A platform's bridge for ads inside a web page; no installed platform offers one.
 */
public interface HybridManager {
}
