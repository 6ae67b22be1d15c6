package com.daltedex.ads.platform.impl.gdt;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.Collections;
import java.util.List;

/** A GDT reward video as an AD; it has no texts or images of its own. */
public class GdtRewardADWrapper implements AD {

    private final GdtRewardRaw raw;
    private final AdRequestStateMessage requestMsg;

    public GdtRewardADWrapper(GdtRewardRaw raw, AdRequestStateMessage requestMsg) {
        this.raw = raw;
        this.requestMsg = requestMsg;
    }

    @Override
    public void onExposed(View view) {
    }

    @Override
    public void onClicked(View view) {
    }

    @Override
    public int getType() {
        return AdConst.TYPE_VIDEO;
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
