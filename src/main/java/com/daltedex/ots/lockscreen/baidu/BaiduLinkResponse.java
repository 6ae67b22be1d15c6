package com.daltedex.ots.lockscreen.baidu;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to get_baidu_cpu_link: a result code and the link to show.
 */
public class BaiduLinkResponse {
    @SerializedName("result_code")
    private int result_code;
    @SerializedName("result")
    private Result result;

    public int getResult_code() {
        return result_code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
