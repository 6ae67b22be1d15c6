package com.daltedex.smartdialer.v6.ringtone.datasource;

import android.database.Cursor;

import com.elrobex.night.b;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseColumnHelper {
    private String[] columns;
    private int[] types;
    private HashMap<String, Integer> indexes;

    public DatabaseColumnHelper(final String[] columns,
                                final int[] types) {
        if (columns == null || types == null
                || types.length == 0 || columns.length != types.length) {
            throw new InvalidParameterException();
        }
        this.types = types;

        int l = columns.length;
        indexes = new HashMap<String, Integer>(l);

        ArrayList<String> rawColumns = new ArrayList<String>(l);

        int i = 0;
        for (String column : columns) {
            if (column == null || column.length() == 0) {
                continue;
            }
            rawColumns.add(column);
            indexes.put(column, i);
            i++;
        }

        l = i;
        if (l <= 0) {
            throw new InvalidParameterException();
        }
        this.columns = rawColumns.toArray(new String[l]);
    }

    public String[] getColumns() {
        return columns;
    }

    private int getColumnIndex(final String columnName) {
        if (columnName == null || columnName.length() == 0) {
            return -1;
        }

        Integer idx = indexes.get(columnName);
        if (idx == null) {
            return -1;
        }

        return idx;
    }

    public String getString(final Cursor cursor,
                            final String columnName,
                            final String defaultValue) {
        return getString(cursor, columnName, defaultValue, false);
    }

    public String getStringOrThrow(final Cursor cursor,
                                   final String columnName) {
        return getString(cursor, columnName, null, true);
    }

    private String getString(final Cursor cursor,
                             final String columnName,
                             final String defaultValue,
                             final boolean notNull) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (types[columnIndex] != Cursor.FIELD_TYPE_STRING) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }
        return cursor.getString(columnIndex);
    }

    public int getInt(final Cursor cursor,
                      final String columnName,
                      final int defaultValue) {
        return getInt(cursor, columnName, defaultValue, false);
    }

    public int getIntOrThrow(final Cursor cursor,
                             final String columnName) {
        return getInt(cursor, columnName, 0, true);
    }

    private int getInt(final Cursor cursor,
                       final String columnName,
                       final int defaultValue,
                       final boolean notNull) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (types[columnIndex] != Cursor.FIELD_TYPE_INTEGER) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (notNull) { // the thrown is not caught
            return cursor.getInt(columnIndex);
        }

        try {
            return cursor.getInt(columnIndex);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    public long getLong(final Cursor cursor,
                        final String columnName,
                        final long defaultValue) {
        return getLong(cursor, columnName, defaultValue, false);
    }

    public long getLongOrThrow(final Cursor cursor,
                               final String columnName) {
        return getLong(cursor, columnName, 0, true);
    }

    private long getLong(final Cursor cursor,
                         final String columnName,
                         final long defaultValue,
                         final boolean notNull) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (types[columnIndex] != Cursor.FIELD_TYPE_INTEGER) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (notNull) { // the thrown is not caught
            return cursor.getLong(columnIndex);
        }

        try {
            return cursor.getLong(columnIndex);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    public double getDouble(final Cursor cursor,
                            final String columnName,
                            final double defaultValue) {
        return getDouble(cursor, columnName, defaultValue, false);
    }

    public double getDoubleOrThrow(final Cursor cursor,
                                   final String columnName) {
        return getDouble(cursor, columnName, 0, true);
    }

    private double getDouble(final Cursor cursor,
                             final String columnName,
                             final double defaultValue,
                             final boolean notNull) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (types[columnIndex] != Cursor.FIELD_TYPE_FLOAT) {
            if (notNull) {
                throw new InvalidParameterException(b.a("")
                        + columnName + b.a(""));
            }
            return defaultValue;
        }

        if (notNull) { // the thrown is not caught
            return cursor.getDouble(columnIndex);
        }

        try {
            return cursor.getDouble(columnIndex);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }
}
