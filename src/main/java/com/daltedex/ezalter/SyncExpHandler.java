package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class SyncExpHandler {
    private static final String TAG = b.a("");
    private final HashMap<String, ExpMeta> mExpMetaHashMap;
    private final HashSet<String> mTriggeredDiversions;

    SyncExpHandler(HashMap<String, ExpMeta> expMetaHashMap, HashSet<String> triggeredDiversions) {
        mExpMetaHashMap = expMetaHashMap;
        mTriggeredDiversions = triggeredDiversions;
    }

    HashMap<String, ChangedExpMeta> onSyncExpResult(ArrayList<SyncExpResultDetail> syncExpResultDetails) {
        HashMap<String, ChangedExpMeta> changedExpMetaHashMap = new HashMap<>();

        for (SyncExpResultDetail syncExpResultDetail : syncExpResultDetails) {
            String expName = syncExpResultDetail.expName;

            ExpMeta serverExpMeta = mExpMetaHashMap.get(expName);
            if (serverExpMeta == null) {
                TLog.w(TAG, b.a(""),
                        expName);
                continue;
            }
            if (serverExpMeta.expState != ExpState.JOIN_NOT_SYNCED
                    && serverExpMeta.expState != ExpState.ABANDON_NOT_SYNCED) {
                TLog.w(TAG, b.a(""),
                        expName, serverExpMeta.expState);
                continue;
            }

            final SyncExpConsts.ResultStatus status = syncExpResultDetail.resultStatus;
            switch (status) {
                case ACK:
                    if (serverExpMeta.expState == ExpState.JOIN_NOT_SYNCED) {
                        serverExpMeta.expState = ExpState.JOIN_AND_SYNCED;
                    } else {
                        serverExpMeta.expState = ExpState.ABANDON_AND_SYNCED;
                    }
                    changedExpMetaHashMap.put(expName, new ChangedExpMeta(serverExpMeta, ChangedExpMeta.ChangeType.STATE_CHANGE));
                    break;
                case REJECT:
                    serverExpMeta.expState = ExpState.NONE;
                    changedExpMetaHashMap.put(expName, new ChangedExpMeta(serverExpMeta, ChangedExpMeta.ChangeType.DELETE));
                    break;
            }

        }

        return changedExpMetaHashMap;
    }

}
