package com.daltedex.ezalter;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class TriggerDiversionHandler {
    private static final String TAG = b.a("");

    private final HashMap<String, ExpMeta> mExpMetaHashMap;
    private final HashSet<String> mTriggeredDiversions;

    TriggerDiversionHandler(HashMap<String, ExpMeta> expMetaHashMap, HashSet<String> triggeredDiversions) {
        mExpMetaHashMap = expMetaHashMap;
        mTriggeredDiversions = triggeredDiversions;
    }

    HashMap<String, ChangedExpMeta> triggerDiversion(ArrayList<String> notifiedDiversion) {
        HashMap<String, ChangedExpMeta> changedExpMetas = new HashMap<>();
        boolean isChanged;
        TLog.d(TAG, b.a(""), mExpMetaHashMap.toString());
        for (String s : notifiedDiversion) {
            for (String expName : mExpMetaHashMap.keySet()) {
                ExpMeta expMeta = mExpMetaHashMap.get(expName);
                if (expMeta.expState == ExpState.PREFETCH) {
                    isChanged = false;
                    if (TextUtils.equals(expMeta.diversion, s)) {
                        if (expMeta.expAttribute == ExpAttribute.CHANGE_TOLERABLE) {
                            expMeta.expState = ExpState.JOIN_NOT_SYNCED;
                            isChanged = true;
                        } else if (expMeta.expAttribute == ExpAttribute.CONSISTENT_EXPERIENCE) {
                            // 已触发过的分流，不再参加实验
                            if (mTriggeredDiversions.contains(s)) {
                                expMeta.expState = ExpState.ABANDON_NOT_SYNCED;
                            } else {
                                expMeta.expState = ExpState.JOIN_NOT_SYNCED;
                            }
                            isChanged = true;
                        }
                    }
                    if (isChanged) {
                        changedExpMetas.put(expName, new ChangedExpMeta(expMeta, ChangedExpMeta.ChangeType.STATE_CHANGE));
                    }
                }
            }
        }
        return changedExpMetas;
    }
}
