package com.daltedex.module_callershow.net.models;

import com.daltedex.ads.platform.AD;

/**
 * One cell of the show list: type 1 holds a show, type 2 an ad.
 */
public class ShowHybridModel {
    private int type;
    private ShowListModel.Data data;
    private AD ad;

    public int getType() {
        return type;
    }

    public ShowHybridModel setType(int type) {
        this.type = type;
        return this;
    }

    public ShowListModel.Data getData() {
        return data;
    }

    public ShowHybridModel setData(ShowListModel.Data data) {
        this.data = data;
        return this;
    }

    public AD getAD() {
        return ad;
    }

    public ShowHybridModel setAD(AD ad) {
        this.ad = ad;
        return this;
    }
}
