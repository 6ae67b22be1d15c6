package com.daltedex.ezalter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.HashMap;
import java.util.HashSet;

class ConfigLoader {
    private static final String TAG = b.a("");

    private final DBHelper mDBHelper;
    private final Context mContext;

    ConfigLoader(Context context, DBHelper dbHelper) {
        mContext = context;
        mDBHelper = dbHelper;
    }

    HashSet<String> loadTriggeredDiversions() {
        HashSet<String> expNameSet = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = mDBHelper.getReadableDatabase().query(
                    b.a(""),
                    new String[]{b.a("")},
                    null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String expName = cursor.getString(cursor.getColumnIndex(b.a("")));
                    expNameSet.add(expName);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            Utils.closeCursor(cursor);
            DebugUtils.backupDatabase(mContext, b.a(""));
        }

        return expNameSet;
    }

    HashMap<String, String> loadAllDefaultParamInfo() {
        HashMap<String, String> paramMap = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = mDBHelper.getReadableDatabase().query(
                    b.a(""),
                    new String[]{b.a(""), b.a("")},
                    null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex(b.a("")));
                    String value = cursor.getString(cursor.getColumnIndex(b.a("")));
                    if (!TextUtils.isEmpty(name)) {
                        paramMap.put(name, value);
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            Utils.closeCursor(cursor);
            DebugUtils.backupDatabase(mContext, b.a(""));
        }

        return paramMap;
    }


    HashMap<String, ExpMeta> loadExpMetas() {
        HashMap<String, ExpMeta> expMetaHashMap = new HashMap<>();
        Cursor cursor = null;

        try {
            String expMetaTable = String.format(b.a(""),
                    b.a(""), b.a(""),
                    b.a(""), b.a(""));
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(expMetaTable);

            cursor = builder.query(mDBHelper.getReadableDatabase(),
                    new String[]{
                            makeExplicitColumnName(b.a(""), b.a("")),
                            makeExplicitColumnName(b.a(""), b.a("")),
                            makeExplicitColumnName(b.a(""), b.a("")),
                            makeExplicitColumnName(b.a(""), b.a("")),
                            makeExplicitColumnName(b.a(""), b.a("")),
                            makeExplicitColumnName(b.a(""), b.a("")),
                            makeExplicitColumnName(b.a(""), b.a(""))
                    },
                    null, null, null, null,
                    makeExplicitColumnName(b.a(""), b.a(""))
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String expNameValue = cursor.getString(cursor.getColumnIndex(b.a("")));
                    int expAttributeValue = cursor.getInt(cursor.getColumnIndex(b.a("")));

                    String defaultState = ExpState.JOIN_AND_SYNCED.stateStr;
                    String expStateValue = cursor.getString(cursor.getColumnIndex(b.a("")));
                    if (!TextUtils.isEmpty(expStateValue)) {
                        defaultState = expStateValue;
                    }

                    long syncedTimestamp = cursor.getLong(cursor.getColumnIndex(b.a("")));
                    String paramNameValue = cursor.getString(cursor.getColumnIndex(b.a("")));
                    String paramValueValue = cursor.getString(cursor.getColumnIndex(b.a("")));
                    String triggerPathValue = cursor.getString(cursor.getColumnIndex(b.a("")));

                    // Use expMetaMap to aggregate exp meta and all params to a single object ExpMeta
                    ExpMeta expMeta = expMetaHashMap.get(expNameValue);
                    TLog.d(TAG, b.a(""),
                            expNameValue, defaultState, paramNameValue);

                    if (expAttributeValue < 0 || expAttributeValue >= ExpAttribute.values().length) {
                        // invalid attribute value, skip this row
                        TLog.w(TAG, b.a(""),
                                expAttributeValue);
                        continue;
                    }
                    if (!expMetaHashMap.containsKey(expNameValue)) {
                        ExpState expStateToSet = ExpState.findExpState(defaultState);
                        expMeta = new ExpMeta(expNameValue, expStateToSet, ExpAttribute.values()[expAttributeValue],
                                triggerPathValue, syncedTimestamp);
                        expMetaHashMap.put(expNameValue, expMeta);
                    }

                    if (!TextUtils.isEmpty(paramNameValue)) {
                        expMeta.params.put(paramNameValue, paramValueValue);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            Utils.closeCursor(cursor);
        }
        return expMetaHashMap;
    }

    private static String makeExplicitColumnName(String tableName, String columnName) {
        return String.format(b.a(""), tableName, columnName);
    }
}
