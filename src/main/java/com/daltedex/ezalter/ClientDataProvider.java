package com.daltedex.ezalter;

import android.content.Context;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * This class provides getters for various kinds of the metadata of experiment/ez config, including
 * existence of experiments, parameter configurations and experiment marks.
 */

class ClientDataProvider {

    private static final String TAG = b.a("");
    private ConfigLoader mConfigLoader;
    private HashMap<String, String> mDefaultParamDict = new HashMap<>();
    private HashMap<String, String> mExperimentParamDict = new HashMap<>();
    private ArrayList<String> mExpNameList = new ArrayList<>();
    private ArrayList<String> mLocalDivertExpNameList = new ArrayList<>();
    private String mExperimentMark = "";

    void initialize(Context context) {

        long start = System.currentTimeMillis();

        DBHelper dbHelper = new DBHelper(context);
        mConfigLoader = new ConfigLoader(context, dbHelper);
        reloadData();

        UsageUtils.recordProcedureTimeCost(b.a(""), System.currentTimeMillis() - start);
    }

    void reloadData() {
        if (mConfigLoader == null) {
            TLog.w(TAG, b.a(""));
            return;
        }

        synchronized (this) {
            // Update default param info
            mDefaultParamDict = mConfigLoader.loadAllDefaultParamInfo();

            // Update experiment data
            HashMap<String, ExpMeta> expMetaHashMap = mConfigLoader.loadExpMetas();
            mExpNameList.clear();
            mLocalDivertExpNameList.clear();
            mExperimentParamDict.clear();
            for(String expName : expMetaHashMap.keySet()) {
                ExpMeta expMeta = expMetaHashMap.get(expName);
                if(expMeta != null && (expMeta.expState == ExpState.JOIN_NOT_SYNCED || expMeta.expState == ExpState.JOIN_AND_SYNCED) ) {
                    if(expMeta.expAttribute == ExpAttribute.LOCAL_DIVERT) {
                        mLocalDivertExpNameList.add(expName);
                    }
                    mExpNameList.add(expName);
                    mExperimentParamDict.putAll(expMeta.params);
                }
            }
            Collections.sort(mExpNameList);

            // experiment mark: the sorted experiment names, each preceded by a separator
            StringBuilder expMarkBuilder = new StringBuilder();
            for(String expName : mExpNameList) {
                expMarkBuilder.append(b.a("")).append(expName);
            }
            mExperimentMark = expMarkBuilder.toString();
        }

        TLog.v(TAG, b.a(""), mExpNameList.toString());
        TLog.v(TAG, b.a(""), mExperimentParamDict.toString());
        TLog.v(TAG, b.a(""), mDefaultParamDict.toString());
        TLog.v(TAG, b.a(""), mExperimentMark);
    }


    // Getters of experiment names, experiment mark
    ArrayList<String> getCurrentExperimentNames() {
        synchronized (this) {
            return new ArrayList<>(mExpNameList);
        }
    }

    ArrayList<String> getLocalDivertExpNameList() {
        synchronized (this) {
            return new ArrayList<>(mLocalDivertExpNameList);
        }
    }

    String getExperimentMark() {
        // returned string does not guarantee experiment mark is up-to-date
        return mExperimentMark;
    }

    // whether the given experiment is currently joined
    boolean belongsToExperiment(String expName) {
        synchronized (this) {
            return !TextUtils.isEmpty(expName) && mExpNameList.contains(expName);
        }
    }

    // Getters of param values
    String getParamValue(String paramName, String defaultValue) {
        synchronized (this) {
            if (mExperimentParamDict.containsKey(paramName)) {
                defaultValue = mExperimentParamDict.get(paramName);
            } else if (mDefaultParamDict.containsKey(paramName)) {
                defaultValue = mDefaultParamDict.get(paramName);
            }
            return defaultValue;
        }
    }
}
