package com.daltedex.dialer.commercial.adbase;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.adbase.bean.AdEx;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;

public class MetisAdCacheManager {
    private volatile static MetisAdCacheManager sMetisAdCacheManager;
    public static final String TAG = b.a("");
    private HashMap<Integer, ArrayList<AdEx>> mAdStateList = new HashMap<>();

    private MetisAdCacheManager() {
    }

    public static MetisAdCacheManager getInstance() {
        if (sMetisAdCacheManager == null) {
            synchronized (MetisAdCacheManager.class) {
                if (sMetisAdCacheManager == null) {
                    sMetisAdCacheManager = new MetisAdCacheManager();
                }
            }
        }
        return sMetisAdCacheManager;
    }

    public void addToCache(int adState, AD ad) {
        if (ad instanceof AdEx) {
            ArrayList<AdEx> adList;
            if (!mAdStateList.containsKey(adState)) {
                adList = new ArrayList<>();
            } else {
                adList = mAdStateList.get(adState);
            }
            adList.add((AdEx) ad);
            mAdStateList.put(adState, adList);
        }
    }

    public void onDestroy(int adState) {
        if (mAdStateList != null && mAdStateList.containsKey(adState)) {
            ArrayList<AdEx> adList = mAdStateList.get(adState);
            if (adList != null && adList.size() > 0) {
                for (AdEx ad : adList) {
                    ad.destroy();
                }
            }
            adList.clear();
            mAdStateList.remove(adState);
        }
    }

}
