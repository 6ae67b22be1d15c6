package com.daltedex.smartdialer.commercial.ads;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.ForwardingAD;
import com.daltedex.smartdialer.commercial.ControlServerData;

/** An AD together with the control-server data of the fetch that brought it. */
public class AdEx extends ForwardingAD {
    private final ControlServerData controlServerData;

    private AdEx(ControlServerData controlServerData, AD ad) {
        super(ad);
        this.controlServerData = controlServerData;
    }

    public static AdEx obtain(ControlServerData controlServerData, AD ad) {
        return new AdEx(controlServerData, ad);
    }
}
