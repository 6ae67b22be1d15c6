// Stand-in for DBFlow's FlowManager, over android.database.sqlite: one database file; each model class is a
// table named after the class, its public instance fields are the columns and its @PrimaryKey fields the key.
// The table is made on first use.
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlowManager {
    private static final String DATABASE_NAME = "dbflow.db";
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTables = new HashSet<>();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The database, with the model's table made if it isn't there yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> model) {
        if (sContext == null) {
            throw new IllegalStateException("FlowManager.init(context) was not called");
        }
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        if (sTables.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(model)).append(" (");
            List<String> keys = new ArrayList<>();
            for (Field f : columns(model)) {
                sql.append(f.getName()).append(' ').append(sqlType(f.getType())).append(", ");
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    keys.add(f.getName());
                }
            }
            if (keys.isEmpty()) {
                sql.setLength(sql.length() - 2);
            } else {
                sql.append("PRIMARY KEY (").append(android.text.TextUtils.join(", ", keys)).append(')');
            }
            sDatabase.execSQL(sql.append(')').toString());
        }
        return sDatabase;
    }

    public static String getTableName(Class<?> model) {
        return model.getSimpleName();
    }

    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field f : model.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else if (v instanceof byte[]) {
                    values.put(f.getName(), (byte[]) v);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The key columns of a model as "a = ? AND b = ?", with their values in args. */
    public static String keyClause(Object model, List<Object> args) {
        StringBuilder clause = new StringBuilder();
        try {
            for (Field f : columns(model.getClass())) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    clause.append(clause.length() == 0 ? "" : " AND ").append(f.getName()).append(" = ?");
                    args.add(f.get(model));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return clause.toString();
    }

    public static <T> T fromCursor(Class<T> model, Cursor c) {
        try {
            T row = model.newInstance();
            for (Field f : columns(model)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(row, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(row, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(row, c.getShort(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(row, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(row, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(row, c.getDouble(i));
                } else if (t == byte[].class) {
                    f.set(row, c.getBlob(i));
                } else if (t == String.class) {
                    f.set(row, c.getString(i));
                }
            }
            return row;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
