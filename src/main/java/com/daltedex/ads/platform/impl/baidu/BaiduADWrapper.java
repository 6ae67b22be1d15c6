package com.daltedex.ads.platform.impl.baidu;

import com.baidu.mobad.feeds.NativeResponse;
import com.daltedex.ads.platform.AbsAD;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

/** A Baidu native ad as an AD. */
public class BaiduADWrapper extends AbsAD {

    public BaiduADWrapper(NativeResponse raw, AdRequestStateMessage requestMsg) {
        super(raw, requestMsg);
    }
}
