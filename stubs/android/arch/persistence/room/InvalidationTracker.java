// Stand-in for Room 1.1's InvalidationTracker (android.arch.persistence.room): holds the tables and the open database; no observers are used.
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;

public class InvalidationTracker {
    final RoomDatabase mDatabase;
    final String[] mTableNames;
    SupportSQLiteDatabase mOpenedDatabase;

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        mDatabase = database;
        mTableNames = tableNames;
    }

    void internalInit(SupportSQLiteDatabase database) {
        mOpenedDatabase = database;
    }
}
