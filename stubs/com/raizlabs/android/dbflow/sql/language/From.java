// Stand-in for DBFlow's From / Where: a select, delete or update of a model's table with its conditions
// (joined by AND), run on the database with every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class From<T> {
    static final int SELECT = 0;
    static final int DELETE = 1;
    static final int UPDATE = 2;

    private final Class<T> mTable;
    private final int mKind;
    final List<SQLOperator> mSet = new ArrayList<>();
    private final List<SQLOperator> mWhere = new ArrayList<>();

    From(Class<T> table, int kind) {
        mTable = table;
        mKind = kind;
    }

    public From<T> where(SQLOperator... conditions) {
        mWhere.addAll(Arrays.asList(conditions));
        return this;
    }

    public From<T> and(SQLOperator condition) {
        mWhere.add(condition);
        return this;
    }

    public List<T> queryList() {
        List<T> rows = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        String sql = "SELECT * FROM " + FlowManager.getTableName(mTable) + where(args);
        Cursor c = FlowManager.getDatabase(mTable).rawQuery(sql, strings(args));
        try {
            while (c.moveToNext()) {
                rows.add(FlowManager.fromCursor(mTable, c));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    public T querySingle() {
        List<T> rows = queryList();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void execute() {
        SQLiteDatabase db = FlowManager.getDatabase(mTable);
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        if (mKind == UPDATE) {
            sql.append("UPDATE ").append(FlowManager.getTableName(mTable)).append(" SET ");
            for (int i = 0; i < mSet.size(); i++) {
                sql.append(i == 0 ? "" : ", ");
                mSet.get(i).appendTo(sql, args);
            }
        } else if (mKind == DELETE) {
            sql.append("DELETE FROM ").append(FlowManager.getTableName(mTable));
        } else {
            queryList();
            return;
        }
        sql.append(where(args));
        db.execSQL(sql.toString(), args.toArray());
    }

    private String where(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < mWhere.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            mWhere.get(i).appendTo(sql, args);
        }
        return sql.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] s = new String[args.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return s;
    }
}
