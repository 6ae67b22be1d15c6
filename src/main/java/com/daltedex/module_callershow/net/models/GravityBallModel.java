/*
 * Describes one image with a count, a width and a height, read from the JSON keys num, url, w and
 * h. It can also be flattened into one "@@"-separated string for storage: contactToStr writes
 * count, url, width and height in that order, and strToModel reads them back by position.
 */
package com.daltedex.module_callershow.net.models;

import com.google.gson.annotations.SerializedName;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;

public class GravityBallModel implements Serializable {

    private static final String SPLIT_STR = "@@";

    @SerializedName("num")
    public int count = 1;

    @SerializedName("w")
    public int with = 100;

    @SerializedName("h")
    public int height = 100;

    @SerializedName("url")
    public String imageUrl;

    public GravityBallModel() {

    }

    public GravityBallModel(int count, String url, int with, int height) {
        this.count = count;
        this.imageUrl = url;
        this.with = with;
        this.height = height;
    }

    /**
     * A null imageUrl is written as the text null and reads back as that string. The url must not
     * contain "@@", or strToModel would read its parts as later fields.
     */
    public String contactToStr() {
        return String.format("%s%s%s%s%s%s%s", count, SPLIT_STR, imageUrl, SPLIT_STR, with, SPLIT_STR, height);
    }

    public static GravityBallModel strToModel(String raw) {
        GravityBallModel ball = new GravityBallModel();
        String[] list = raw.split(SPLIT_STR);
        try {
            ball.count = Integer.parseInt(list[0]);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        try {
            ball.imageUrl = list[1];
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        try {
            ball.with = Integer.parseInt(list[2]);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        try {
            ball.height = Integer.parseInt(list[3]);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return ball;
    }
}
