package com.daltedex.module_callershow.commercial;

import com.daltedex.ads.platform.AD;

import java.util.List;

/**
 * The ads one fetch brought for a tu.
 */
public class AdModuleCacheModel {
    public int mTu;
    public List<AD> mAdList;

    public AdModuleCacheModel(int tu, List<AD> adList) {
        mTu = tu;
        mAdList = adList;
    }
}
