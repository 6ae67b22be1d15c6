package com.daltedex.ezalter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;

class ModificationHandler {

    private static final String TAG = b.a("");
    private final Context mContext;
    private final DBHelper mDBHelper;

    ModificationHandler(Context context, DBHelper dbHelper) {
        mContext = context;
        mDBHelper = dbHelper;
    }

    void handleTriggerDiversionResult(ArrayList<String> triggeredDiversions, HashMap<String, ChangedExpMeta> changedExpMetaHashMap) {
        SQLiteDatabase db = null;

        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            doSaveTriggeredDiversions(db, triggeredDiversions);
            doSaveChangedExpMetas(db, changedExpMetaHashMap);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endDBTransaction(db);
            DebugUtils.backupDatabase(mContext, b.a(""));
        }
    }

    void handleSyncExpResult(HashMap<String, ChangedExpMeta> changedExpMetaHashMap) {
        doHandleChangedExpMetas(changedExpMetaHashMap);
    }

    void handlePrefetchResult(HashMap<String, ChangedExpMeta> changedExpMetaHashMap, HashMap<String, ChangedDefaultParam> changedDefaultParamHashMap) {
        SQLiteDatabase db = null;

        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            doSaveChangedExpMetas(db, changedExpMetaHashMap);
            doSaveChangedDefaultParams(db, changedDefaultParamHashMap);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endDBTransaction(db);
            DebugUtils.backupDatabase(mContext, b.a(""));
        }
    }

    void handleAssetsConfigChange(ArrayList<String> deletedExps) {
        TLog.d(TAG, b.a(""), deletedExps.toString());

        SQLiteDatabase db = null;

        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();

            for (String expName : deletedExps) {
                db.delete(b.a(""), b.a(""), new String[]{expName});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endDBTransaction(db);
            DebugUtils.backupDatabase(mContext, b.a(""));
        }
    }

    void handleLocalDivertResult(HashMap<String, ChangedExpMeta> changedExpMetaHashMap) {
        doHandleChangedExpMetas(changedExpMetaHashMap);
    }

    private void doHandleChangedExpMetas(HashMap<String, ChangedExpMeta> changedExpMetaHashMap) {
        SQLiteDatabase db = null;

        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            doSaveChangedExpMetas(db, changedExpMetaHashMap);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endDBTransaction(db);
            DebugUtils.backupDatabase(mContext, b.a(""));
        }
    }

    private void doSaveChangedExpMetas(SQLiteDatabase db, HashMap<String, ChangedExpMeta> changedExpMetaHashMap) {
        for (String expName : changedExpMetaHashMap.keySet()) {
            ChangedExpMeta changedExpMeta = changedExpMetaHashMap.get(expName);

            if (changedExpMeta.expMeta != null && changedExpMeta.changeType == ChangedExpMeta.ChangeType.DELETE) {
                db.delete(b.a(""), b.a(""), new String[]{expName});
            }
        }

        for (String expName : changedExpMetaHashMap.keySet()) {
            ChangedExpMeta changedExpMeta = changedExpMetaHashMap.get(expName);
            ExpMeta expMeta = changedExpMeta.expMeta;

            if (expMeta == null) continue;

            TLog.i(TAG, b.a(""), expName, changedExpMeta.changeType);

            long now = System.currentTimeMillis();

            switch (changedExpMeta.changeType) {
                case NEW:
                    ContentValues expValues = new ContentValues();
                    expValues.put(b.a(""), expName);
                    expValues.put(b.a(""), expMeta.expAttribute.ordinal());
                    expValues.put(b.a(""), expMeta.expState.stateStr);
                    expValues.put(b.a(""), expMeta.diversion);

                    if (expMeta.expState == ExpState.JOIN_NOT_SYNCED
                            || expMeta.expState == ExpState.JOIN_AND_SYNCED) {
                        expValues.put(b.a(""), now);
                    }

                    db.insertWithOnConflict(b.a(""), null, expValues, SQLiteDatabase.CONFLICT_REPLACE);

                    //insert param
                    HashMap<String, String> params = expMeta.params;
                    for (String paramName : params.keySet()) {
                        ContentValues paramValues = new ContentValues();
                        paramValues.put(b.a(""), expName);
                        paramValues.put(b.a(""), paramName);
                        paramValues.put(b.a(""), params.get(paramName));
                        TLog.d(TAG, b.a(""), expName, paramName);

                        db.insertOrThrow(b.a(""), null, paramValues);
                    }
                    break;
                case PARAM_CHANGE:
                    //delete old params
                    db.delete(b.a(""), b.a(""), new String[]{expName});
                    //insert new params
                    HashMap<String, String> newParams = expMeta.params;
                    for (String paramName : newParams.keySet()) {
                        ContentValues paramValues = new ContentValues();
                        paramValues.put(b.a(""), expName);
                        paramValues.put(b.a(""), paramName);
                        paramValues.put(b.a(""), newParams.get(paramName));

                        db.insertOrThrow(b.a(""), null, paramValues);
                    }
                    break;
                case STATE_CHANGE:
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(b.a(""), expMeta.expState.stateStr);

                    if (expMeta.expState == ExpState.JOIN_NOT_SYNCED) {
                        contentValues.put(b.a(""), now);
                    }

                    db.update(b.a(""), contentValues, b.a(""), new String[]{expMeta.expName});
                    break;
                default:
                    break;
            }
        }
    }

    private void doSaveChangedDefaultParams(SQLiteDatabase db, HashMap<String, ChangedDefaultParam> changedDefaultParamHashMap) {
        for (String paramName : changedDefaultParamHashMap.keySet()) {
            ChangedDefaultParam changedDefaultParam = changedDefaultParamHashMap.get(paramName);

            TLog.d(TAG, b.a(""), paramName, changedDefaultParam.changeType);
            switch (changedDefaultParam.changeType) {
                case ADD:
                case MODIFY:
                    ContentValues values = new ContentValues();
                    values.put(b.a(""), paramName);
                    values.put(b.a(""), changedDefaultParam.paramValue);

                    db.insertWithOnConflict(b.a(""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    break;
                case DELETE:
                    db.delete(b.a(""), b.a(""), new String[]{paramName});
                    break;
                default:
                    break;
            }
        }
    }

    private void doSaveTriggeredDiversions(SQLiteDatabase db, ArrayList<String> triggeredDiversions) {
        for (String diversion : triggeredDiversions) {
            ContentValues triggeredDiversionValue = new ContentValues();
            triggeredDiversionValue.put(b.a(""), diversion);

            db.insertWithOnConflict(b.a(""), null, triggeredDiversionValue, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
