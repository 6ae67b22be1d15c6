package com.daltedex.ezalter;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.HashMap;

class DefaultParamHandler {

    private static final String TAG = b.a("");

    private final HashMap<String,String> mPrefetchResult;
    private final HashMap<String,String> mCurrentResult;

    DefaultParamHandler(HashMap<String, String> prefetchResult, HashMap<String, String> currentResult) {
        mPrefetchResult = prefetchResult;
        mCurrentResult = currentResult;
    }

    HashMap<String, ChangedDefaultParam> handleDefaultParamChange() {

        HashMap<String,ChangedDefaultParam> changedParams = new HashMap<>();

        String prefetchValue;
        String currentValue;

        TLog.d(TAG,b.a(""),mPrefetchResult.toString());
        TLog.d(TAG,b.a(""),mCurrentResult.toString());

        for(String key : mPrefetchResult.keySet()){
            prefetchValue = mPrefetchResult.get(key);
            currentValue = mCurrentResult.get(key);

            if(currentValue == null) {
                changedParams.put(key, new ChangedDefaultParam(key, prefetchValue, ChangedDefaultParam.ChangeType.ADD));
            } else if(!TextUtils.equals(prefetchValue, currentValue)) {
                changedParams.put(key, new ChangedDefaultParam(key,prefetchValue,ChangedDefaultParam.ChangeType.MODIFY));
            }
        }

        for(String key : mCurrentResult.keySet()) {
            prefetchValue = mPrefetchResult.get(key);
            currentValue = mCurrentResult.get(key);

            if(prefetchValue == null) {
                changedParams.put(key,new ChangedDefaultParam(key,currentValue, ChangedDefaultParam.ChangeType.DELETE));
            } else if(!TextUtils.equals(prefetchValue, currentValue)) {
                changedParams.put(key, new ChangedDefaultParam(key, prefetchValue,ChangedDefaultParam.ChangeType.MODIFY));
            }
        }

        return changedParams;
    }

}
