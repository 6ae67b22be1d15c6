// Stand-in for SupportSQLite 1.1's FrameworkSQLiteOpenHelperFactory: SupportSQLite over android.database.sqlite.
package android.arch.persistence.db.framework;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new Database(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new Database(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new Database(db));
            }
        };
        return new SupportSQLiteOpenHelper() {
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return new Database(helper.getWritableDatabase());
            }

            @Override
            public void close() {
                helper.close();
            }
        };
    }

    static class Program implements SupportSQLiteProgram {
        private final SQLiteProgram mDelegate;

        Program(SQLiteProgram delegate) {
            mDelegate = delegate;
        }

        @Override
        public void bindNull(int index) {
            mDelegate.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            mDelegate.bindLong(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            mDelegate.bindString(index, value);
        }
    }

    static class Statement extends Program implements SupportSQLiteStatement {
        private final SQLiteStatement mStatement;

        Statement(SQLiteStatement statement) {
            super(statement);
            mStatement = statement;
        }

        @Override
        public long executeInsert() {
            return mStatement.executeInsert();
        }

        @Override
        public int executeUpdateDelete() {
            return mStatement.executeUpdateDelete();
        }
    }

    static class Database implements SupportSQLiteDatabase {
        private final SQLiteDatabase mDelegate;

        Database(SQLiteDatabase delegate) {
            mDelegate = delegate;
        }

        @Override
        public SupportSQLiteStatement compileStatement(String sql) {
            return new Statement(mDelegate.compileStatement(sql));
        }

        @Override
        public void beginTransaction() {
            mDelegate.beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            mDelegate.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            mDelegate.endTransaction();
        }

        @Override
        public Cursor query(final SupportSQLiteQuery supportQuery) {
            return mDelegate.rawQueryWithFactory((db, driver, editTable, query) -> {
                supportQuery.bindTo(new Program(query));
                return new SQLiteCursor(driver, editTable, query);
            }, supportQuery.getSql(), new String[0], null);
        }

        @Override
        public void execSQL(String sql) {
            mDelegate.execSQL(sql);
        }
    }
}
