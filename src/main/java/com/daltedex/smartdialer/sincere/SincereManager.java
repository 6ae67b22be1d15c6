package com.daltedex.smartdialer.sincere;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The local record of "sincere" matches: a table of the users matched and when. */
public class SincereManager {
    static final String DB_NAME = "sincere.db";

    /** Makes sure the table exists. */
    public void initSincereDb() {
        SQLiteDatabase db = BaseUtil.getAppContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS sincere_match (user_id TEXT PRIMARY KEY, match_time INTEGER)");
        } finally {
            db.close();
        }
    }
}
