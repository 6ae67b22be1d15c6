package com.daltedex.dialer.base.attached;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.HashMap;

import junit.framework.Assert;

public class ResourceManager {

    private Context mContext;
    private Resources mResources;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> mLocalResIdMap = new HashMap<>();
    private HashMap<String, HashMap<String, Integer>> mRemoteResIdMap = new HashMap<>();
    private static ResourceManager sInst;

    private ResourceManager(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    public static void deinit() {
        sInst.mContext = null;
        sInst.mResources = null;
        sInst.mLocalResIdMap.clear();
        sInst.mRemoteResIdMap.clear();
        sInst = null;
    }

    public static void init(Context context) {
        if (sInst == null) {
            sInst = new ResourceManager(context);
        } else {
            sInst.mContext = context;
            sInst.mResources = context.getResources();
        }
    }

    public static ResourceManager getInst() {
        Assert.assertNotNull(sInst);
        return sInst;
    }

    public static boolean isInit() {
        return sInst != null;
    }

    public void clearResIdCache() {
        mRemoteResIdMap.clear();
    }

    public void clearResIdCache(String skinName) {
        if (mRemoteResIdMap.containsKey(skinName)) {
            mRemoteResIdMap.get(skinName).clear();
            mRemoteResIdMap.remove(skinName);
        }
    }

    public int getResId(IPackage pkgInfo, int id) {
        if (mContext != null && mContext.getPackageName().equals(pkgInfo.getPackageName())) {
            return id;
        }
        String resName = getResourceName(id);
        if (TextUtils.isEmpty(resName)) {
            return 0;
        }
        return getResId(pkgInfo, resName);
    }

    private int getResId(IPackage pkgInfo, String name) {
        if (mContext.getPackageName().equals(pkgInfo.getPackageName())) {
            return mResources.getIdentifier(name, null, mContext.getPackageName());
        } else {
            Resources remoteRes = pkgInfo.getResources();
            String packageName = pkgInfo.getPackageName();
            if (!mRemoteResIdMap.containsKey(packageName)) {
                mRemoteResIdMap.put(packageName, new HashMap<String, Integer>());
            }
            HashMap<String, Integer> map = mRemoteResIdMap.get(packageName);
            if (map.containsKey(name)) {
                return map.get(name);
            } else {
                int id = remoteRes.getIdentifier(name, null, packageName);
                if (id > 0) {
                    map.put(name, id);
                }
                return id;
            }
        }
    }

    private String getResourceName(int resId) {
        if (resId == 0) {
            return null;
        }

        String resourceName = null;
        if (mLocalResIdMap.containsKey(resId)) {
            resourceName = mLocalResIdMap.get(resId);
        } else {
            resourceName = mResources.getResourceName(resId);
            if (!TextUtils.isEmpty(resourceName)) {
                resourceName = resourceName.substring(resourceName.indexOf(b.a("VA==")) + 1);
                mLocalResIdMap.put(resId, resourceName);
            }
        }
        return resourceName;
    }
}
