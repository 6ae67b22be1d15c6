// Stand-in for DBFlow's Delete: rows of a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, From.DELETE);
    }
}
