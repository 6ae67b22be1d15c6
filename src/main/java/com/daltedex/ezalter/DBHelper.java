package com.daltedex.ezalter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.elrobex.night.b;

class DBHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 3;

    private static final String TAG = b.a("");

    static final String DB_NAME = b.a("");
    static final String TABLE_NAME_EXP_BASIC_INFO = b.a("");
    static final String TABLE_NAME_EXP_PARAM_INFO = b.a("");
    static final String TABLE_NAME_DEFAULT_PARAM_INFO = b.a("");
    static final String TABLE_NAME_TRIGGERED_DIVERSIONS = b.a("");

    static final String COLUMN_NAME_EXP_ID = b.a("");
    static final String COLUMN_NAME_EXP_ATTRIBUTE = b.a("");
    static final String COLUMN_NAME_PARAM_ID = b.a("");
    static final String COLUMN_NAME_DEFAULT_PRM_ID = b.a("");
    static final String COLUMN_NAME_EXP_NAME = b.a("");
    static final String COLUMN_NAME_LAST_MODIFY_TS = b.a("");
    static final String COLUMN_NAME_PARAM_NAME = b.a("");
    static final String COLUMN_NAME_PARAM_VALUE = b.a("");

    static final String COLUMN_NAME_IS_LOCAL_DIVERT = b.a("");
    static final String COLUMN_NAME_SYNC_STATUS = b.a("");
    static final String COLUMN_NAME_JOIN_TS = b.a("");
    static final String COLUMN_NAME_DIVERSION_ID = b.a("");
    static final String COLUMN_NAME_DIVERSION_NAME = b.a("");
    
    private static DBHelper sInstance;

    public static synchronized DBHelper getHelper(Context context) {
        if(sInstance == null) {
            sInstance = new DBHelper(context);
        }
        return sInstance;
    }

    DBHelper(Context context) {
        super(context,b.a(""),null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TLog.i(TAG,b.a(""));
        try {
            db.beginTransaction();
            db.execSQL(sqlForCreateBasicInfoTable());
            db.execSQL(sqlForCreateExperimentParamTable());
            db.execSQL(sqlForCreateDefaultParamTable());
            db.execSQL(sqlForCreateTriggeredDiversionTable());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TLog.i(TAG,b.a(""), oldVersion, newVersion);
        try {

            db.beginTransaction();
            if (oldVersion < 2) {
                String sql = String.format(b.a(""),
                        TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_IS_LOCAL_DIVERT);
                db.execSQL(sql);

                sql = String.format(b.a(""),
                        TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_SYNC_STATUS);
                db.execSQL(sql);

                sql = String.format(b.a(""),
                        TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_JOIN_TS);
                db.execSQL(sql);
            }
            if (oldVersion < 3) {
                String sql = String.format(b.a(""),
                        TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_EXP_ATTRIBUTE);
                db.execSQL(sql);

                sql = String.format(b.a(""),
                        TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_DIVERSION_NAME);
                db.execSQL(sql);

                sql = sqlForCreateTriggeredDiversionTable();
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        if(Build.VERSION.SDK_INT < 16){
            db.execSQL(b.a(""));
        } else {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    private static String sqlForCreateBasicInfoTable() {
        return String.format(b.a(""),
                TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_EXP_ID, COLUMN_NAME_EXP_NAME,
                COLUMN_NAME_LAST_MODIFY_TS, COLUMN_NAME_IS_LOCAL_DIVERT, COLUMN_NAME_SYNC_STATUS,
                COLUMN_NAME_JOIN_TS, COLUMN_NAME_EXP_ATTRIBUTE, COLUMN_NAME_DIVERSION_NAME);
    }

    private static String sqlForCreateExperimentParamTable() {
        return String.format(b.a(""),
                TABLE_NAME_EXP_PARAM_INFO, COLUMN_NAME_PARAM_ID, COLUMN_NAME_EXP_NAME,
                COLUMN_NAME_PARAM_NAME, COLUMN_NAME_PARAM_VALUE, COLUMN_NAME_LAST_MODIFY_TS,
                COLUMN_NAME_EXP_NAME, TABLE_NAME_EXP_BASIC_INFO, COLUMN_NAME_EXP_NAME);
    }

    private static String sqlForCreateDefaultParamTable() {
        return String.format(b.a(""),
                TABLE_NAME_DEFAULT_PARAM_INFO, COLUMN_NAME_DEFAULT_PRM_ID, COLUMN_NAME_PARAM_NAME,
                COLUMN_NAME_PARAM_VALUE, COLUMN_NAME_LAST_MODIFY_TS);
    }

    private static String sqlForCreateTriggeredDiversionTable() {
        return String.format(b.a(""),
                TABLE_NAME_TRIGGERED_DIVERSIONS, COLUMN_NAME_DIVERSION_ID, COLUMN_NAME_DIVERSION_NAME, COLUMN_NAME_LAST_MODIFY_TS);
    }
}
