package com.daltedex.ots.lockscreen.baidu;

/**
 * The device identifiers sent with the secret usage report.
 */
public class ImeiParams {
    public String imei;
    public String mac;
    public String androidId;
    public String appName;
}
