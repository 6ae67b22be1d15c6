package com.daltedex.smartdialer.v6.ringtone.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.TPApplication;
import com.elrobex.night.b;

import java.security.InvalidParameterException;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper sSingleton = null;
    public static final String TABLE_RINGTONE = b.a("");
    private static final String DATABASE_NAME = b.a("");
    private static final int DATABASE_VERSION = 1;

    public interface RingtoneColumns extends BaseColumns {

        static final String SHOW_ID = b.a("");
        static final String URL = b.a("");
        static final String URL_HEAD = b.a("");
        static final String NAME = b.a("");
        static final String AUTHOR = b.a("");
        static final String PLAY_COUNT = b.a("");
        static final String NICK_NAME = b.a("");
        static final String RING_DESC = b.a("");
        static final String DURATION = b.a("");

    }

    public interface ColumnTypes {
        static final String INTEGER = b.a("");
        static final String LONG = b.a("");
        static final String TEXT = b.a("");
        static final String FLOAT = b.a("");

        static final String TEXT_NOT_NULL = b.a("");

        static final String INTEGER_PRIMARY = b.a("");
        static final String LONG_PRIMARY = b.a("");
        static final String TEXT_PRIMARY = b.a("");
    }

    private DatabaseHelper(final Context context) {
        super(context, b.a(""), null, DATABASE_VERSION);
        TLog.d(DatabaseHelper.class, b.a(""));
    }


    /**
     * Singleton
     */
    public static synchronized DatabaseHelper getInstance() {
        if (sSingleton == null)
            sSingleton = new DatabaseHelper(TPApplication.getAppContext());

        return sSingleton;
    }

    /**
     * 在SQLite数据库文件创建时调用，用于初始化数据表结构和数据。
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        createBellTable(db);
    }

    private void createBellTable(SQLiteDatabase db) {

        db.execSQL(generateCreateTableSqlCause(TABLE_RINGTONE, new String[]{
                RingtoneColumns.SHOW_ID, ColumnTypes.TEXT_PRIMARY,      // String
                RingtoneColumns.URL, ColumnTypes.TEXT,                  // String
                RingtoneColumns.URL_HEAD, ColumnTypes.TEXT,             // String
                RingtoneColumns.NAME, ColumnTypes.TEXT,                 // String
                RingtoneColumns.AUTHOR, ColumnTypes.TEXT,               // String
                RingtoneColumns.PLAY_COUNT, ColumnTypes.INTEGER,        // int
                RingtoneColumns.NICK_NAME, ColumnTypes.TEXT,            // String
                RingtoneColumns.RING_DESC, ColumnTypes.TEXT,            // String
                RingtoneColumns.DURATION, ColumnTypes.LONG              // long
        }));
    }

    /**
     * @param tableName must specified
     * @param columns   [NAME1, TYPE1, NAME2, TYPE2 ...], empty not allowed
     * @return sql cause; throws InvalidParameterException on invalid input
     */
    private static String generateCreateTableSqlCause(final String tableName,
                                                      final String[] columns) {
        if (tableName == null || tableName.length() == 0 ||
                columns == null || columns.length == 0 || columns.length % 2 != 0) {
            throw new InvalidParameterException();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(b.a(""));
        builder.append(tableName);
        builder.append(b.a(""));

        for (int i = 0; i < columns.length; i += 2) {
            builder.append(columns[i]).append(" ").append(columns[i + 1]);
            if (i < columns.length - 2) // omit coma at the end
                builder.append(b.a(""));
        }
        builder.append(b.a(""));

        TLog.d(b.a(""), builder.toString());
        return builder.toString();
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
    }
}
