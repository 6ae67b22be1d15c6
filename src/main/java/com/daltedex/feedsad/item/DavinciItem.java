package com.daltedex.feedsad.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A brand ad from the ad server: its images, its landing page and the monitor links to
 * call when it is shown and clicked.
 */
public class DavinciItem {
    @SerializedName("material")
    public ArrayList<String> mImageUrlList = new ArrayList<>();
    @SerializedName("curl")
    public String mUrl;
    @SerializedName("ed_monitor_url")
    public ArrayList<String> mEdMonitorUrls = new ArrayList<>();
    @SerializedName("clk_monitor_url")
    public ArrayList<String> mClkMonitorUrls = new ArrayList<>();
}
