package com.daltedex.smartdialer.hometown.commercial.model;

import com.daltedex.ads.platform.AD;

/** One ad of a list with the tu it was fetched for. */
public class AdModel {
    private final int tu;
    private final AD ad;

    public AdModel(int tu, AD ad) {
        this.tu = tu;
        this.ad = ad;
    }

    public int getTu() {
        return tu;
    }

    public AD getAD() {
        return ad;
    }
}
