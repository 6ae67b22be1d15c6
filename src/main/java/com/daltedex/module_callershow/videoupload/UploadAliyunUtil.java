package com.daltedex.module_callershow.videoupload;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * The upload to storage that the lottery's feedback screen uses too, plus where the module's rings
 * go (ring/ring_upload/name) and its own videos (callershow/show_upload/name), on the app's server:
 * the same paths that are then published.
 */
public class UploadAliyunUtil extends com.daltedex.lottery.utils.UploadAliyunUtil {

    public static final String RING_PATH = "ring/ring_upload/";
    public static final String SHOW_PATH = "callershow/show_upload/";

    public static String getAliyunUploadRingUrl(String fileName) {
        return getServer() + RING_PATH + fileName;
    }

    public static String getAliyunUploadShowUrl(String fileName) {
        return getServer() + SHOW_PATH + fileName;
    }

    private static String getServer() {
        return BaseUtil.getAdapter().getRequestConfigBuilder().build().getBaseUrl();
    }
}
