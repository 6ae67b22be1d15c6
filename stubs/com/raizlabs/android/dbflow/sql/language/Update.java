// Stand-in for DBFlow's Update: columns to set in a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {
    private final Class<T> mTable;

    Update(Class<T> table) {
        mTable = table;
    }

    public From<T> set(SQLOperator... assignments) {
        From<T> from = new From<>(mTable, From.UPDATE);
        from.mSet.addAll(java.util.Arrays.asList(assignments));
        return from;
    }
}
