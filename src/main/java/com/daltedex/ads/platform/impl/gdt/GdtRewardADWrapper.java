package com.daltedex.ads.platform.impl.gdt;

import com.daltedex.ads.platform.AbsAD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

/** A GDT reward video as an AD; it has no texts or images of its own. */
public class GdtRewardADWrapper extends AbsAD {

    public GdtRewardADWrapper(GdtRewardRaw raw, AdRequestStateMessage requestMsg) {
        super(raw, requestMsg);
    }

    @Override
    public int getType() {
        return AdConst.TYPE_VIDEO;
    }
}
