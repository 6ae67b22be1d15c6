package com.daltedex.ezalter;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class PrefetchHandler {

    private static final String TAG = b.a("");
    private final HashSet<String> mTriggeredDiversions;
    private final HashMap<String, ExpMeta> mExpMetaHashMap;

    PrefetchHandler(HashMap<String, ExpMeta> expMetaHashMap, HashSet<String> triggeredDiversions) {
        mExpMetaHashMap = expMetaHashMap;
        mTriggeredDiversions = triggeredDiversions;
    }

    HashMap<String, ChangedExpMeta> onPrefetchResult(ArrayList<ExpMeta> expMetas) {
        HashMap<String, ChangedExpMeta> changedExpMetaHashMap = new HashMap<>();

        TLog.d(TAG, b.a(""), expMetas);
        TLog.d(TAG, b.a(""), mExpMetaHashMap);

        HashSet<String> expNamesToDelete = new HashSet<>(mExpMetaHashMap.keySet());

        for (String expName : mExpMetaHashMap.keySet()) {
            ExpMeta expMeta = mExpMetaHashMap.get(expName);
            if (expMeta.expAttribute == ExpAttribute.LOCAL_DIVERT) {
                expNamesToDelete.remove(expName);
            }
        }

        for (ExpMeta iter : expMetas) {
            //1 there is a existed exp
            String curExpName = iter.expName;
            if (mExpMetaHashMap.containsKey(curExpName)) {
                ExpMeta curExpMeta = mExpMetaHashMap.get(curExpName);
                // exp diff
                try {
                    ChangedExpMeta.ChangeType changeType = diffChange(iter, curExpMeta);
                    TLog.d(TAG, b.a(""), changeType);
                    if (changeType != ChangedExpMeta.ChangeType.NONE) {
                        changedExpMetaHashMap.put(curExpName, new ChangedExpMeta(iter, changeType));
                    }
                } catch (ChangedExpMeta.EzalterUnexpectedChangeException e) {
                    TLog.printStackTrace(e);
                }
            } else {
                //2 there is a new exp
                if (iter.expAttribute == ExpAttribute.BIZ_SERVER_DIVERT) {
                    iter.expState = ExpState.JOIN_AND_SYNCED;
                } else if (iter.expState != ExpState.JOIN_AND_SYNCED) {
                    iter.expState = ExpState.PREFETCH;
                }

                changedExpMetaHashMap.put(curExpName, new ChangedExpMeta(iter, ChangedExpMeta.ChangeType.NEW));
            }

            expNamesToDelete.remove(iter.expName);
        }

        //delete not exist exps
        if (!expNamesToDelete.isEmpty()) {
            for (String expName : expNamesToDelete) {
                ExpMeta expMeta = mExpMetaHashMap.get(expName);
                changedExpMetaHashMap.put(expName, new ChangedExpMeta(expMeta, ChangedExpMeta.ChangeType.DELETE));
            }
        }

        return changedExpMetaHashMap;
    }

    private static ChangedExpMeta.ChangeType diffChange(ExpMeta newExpMeta, ExpMeta curExpMeta) throws ChangedExpMeta.EzalterUnexpectedChangeException {
        ChangedExpMeta.ChangeType changeType = ChangedExpMeta.ChangeType.NONE;

        if (!TextUtils.equals(newExpMeta.expName, curExpMeta.expName)) {
            String message = String.format(b.a(""), newExpMeta.expName, curExpMeta.expName);
            throw new ChangedExpMeta.EzalterUnexpectedChangeException(message);
        } else {
            if (!TextUtils.equals(newExpMeta.diversion, curExpMeta.diversion)) {
                String message = String.format(b.a(""), newExpMeta.expName, newExpMeta.diversion, curExpMeta.diversion);
                throw new ChangedExpMeta.EzalterUnexpectedChangeException(message);
            } else {
                if (newExpMeta.params.size() != curExpMeta.params.size()) {
                    changeType = ChangedExpMeta.ChangeType.PARAM_CHANGE;
                } else {
                    for (String paramName : newExpMeta.params.keySet()) {
                        if (!TextUtils.equals(newExpMeta.params.get(paramName), curExpMeta.params.get(paramName))) {
                            changeType = ChangedExpMeta.ChangeType.PARAM_CHANGE;
                            break;
                        }
                    }
                }

                return changeType;
            }
        }
    }
}
