// Stand-in for SupportSQLite 1.1's SupportSQLiteDatabase (android.arch.persistence.db).
package android.arch.persistence.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase {
    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    Cursor query(SupportSQLiteQuery query);

    void execSQL(String sql);
}
