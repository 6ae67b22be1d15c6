// Stand-in for DBFlow's BaseModel: a row that saves (insert, or replace by its key), updates and deletes itself.
package com.raizlabs.android.dbflow.structure;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel {
    public boolean save() {
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        return db.insertWithOnConflict(FlowManager.getTableName(getClass()), null, FlowManager.toValues(this),
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Writes this model's values over the row with its key; false when there is no such row. */
    public boolean update() {
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        List<Object> args = new ArrayList<>();
        String where = FlowManager.keyClause(this, args);
        String[] bind = new String[args.size()];
        for (int i = 0; i < bind.length; i++) {
            bind[i] = String.valueOf(args.get(i));
        }
        return db.update(FlowManager.getTableName(getClass()), FlowManager.toValues(this), where, bind) > 0;
    }

    /** Deletes the rows with this model's key, or with all its values when it has no key. */
    public boolean delete() {
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        List<Object> args = new ArrayList<>();
        String where = FlowManager.keyClause(this, args);
        if (where.isEmpty()) {
            StringBuilder all = new StringBuilder();
            android.content.ContentValues values = FlowManager.toValues(this);
            for (String column : values.keySet()) {
                Object v = values.get(column);
                all.append(all.length() == 0 ? "" : " AND ").append(column).append(v == null ? " IS NULL" : " = ?");
                if (v != null) {
                    args.add(v);
                }
            }
            where = all.toString();
        }
        String[] bind = new String[args.size()];
        for (int i = 0; i < bind.length; i++) {
            bind[i] = String.valueOf(args.get(i));
        }
        return db.delete(FlowManager.getTableName(getClass()), where, bind) > 0;
    }
}
