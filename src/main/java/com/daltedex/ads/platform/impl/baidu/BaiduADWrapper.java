package com.daltedex.ads.platform.impl.baidu;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.daltedex.ads.platform.AD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.Collections;
import java.util.List;

/** A Baidu native ad as an AD; exposure and click go to Metis. */
public class BaiduADWrapper implements AD {

    private final NativeResponse raw;
    private final AdRequestStateMessage requestMsg;

    public BaiduADWrapper(NativeResponse raw, AdRequestStateMessage requestMsg) {
        this.raw = raw;
        this.requestMsg = requestMsg;
    }

    @Override
    public void onExposed(View view) {
        MetisRecord.onSDKExpose(requestMsg, raw.hashCode());
    }

    @Override
    public void onClicked(View view) {
        MetisRecord.onSDKClick(requestMsg, raw.hashCode());
    }

    @Override
    public int getType() {
        return AdConst.TYPE_IMAGE;
    }

    @Override
    public boolean isApp() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    @Override
    public AdRequestStateMessage getRequestMsg() {
        return requestMsg;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public boolean isExpress() {
        return false;
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public Object getRaw() {
        return raw;
    }
}
