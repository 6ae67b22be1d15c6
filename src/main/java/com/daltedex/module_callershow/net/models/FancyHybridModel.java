/*
 * Wraps one entry of a mixed list that holds either a show item or an ad, tagged with a TYPE
 * value. Each setter returns this, so an entry can be built in one chained expression. Nothing
 * here ties the type to which of the other two fields is filled.
 */
package com.daltedex.module_callershow.net.models;

import com.daltedex.ads.platform.AD;
import com.daltedex.module_callershow.model.ShowItem;

public class FancyHybridModel {

    private int mType;

    private ShowItem mShowItem;

    private AD mAd;

    public FancyHybridModel setType(int type) {
        this.mType = type;
        return this;
    }

    public FancyHybridModel setShowItem(ShowItem showItem) {
        this.mShowItem = showItem;
        return this;
    }

    public FancyHybridModel setAD(AD ad) {
        this.mAd = ad;
        return this;
    }

    public int getType() {
        return mType;
    }

    public ShowItem getShowItem() {
        return mShowItem;
    }

    public AD getAD() {
        return mAd;
    }

    public interface TYPE {
        int NORMAL = 1;
        int AD = 2;
    }
}
