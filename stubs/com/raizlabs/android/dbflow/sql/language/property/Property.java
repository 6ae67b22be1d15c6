// Stand-in for DBFlow's Property: a column of a model's table (the generated *_Table classes hold them).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Property<T> {
    private final String mColumn;

    public Property(Class<?> table, String column) {
        mColumn = column;
    }

    public Operator eq(T value) {
        return new Operator(mColumn + " = ?", Collections.<Object>singletonList(value));
    }

    public Operator like(String pattern) {
        return new Operator(mColumn + " LIKE ?", Collections.<Object>singletonList(pattern));
    }

    public Operator in(Collection<T> values) {
        return list(" IN (", values);
    }

    public Operator notIn(Collection<T> values) {
        return list(" NOT IN (", values);
    }

    private Operator list(String op, Collection<T> values) {
        StringBuilder sql = new StringBuilder(mColumn).append(op);
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        return new Operator(sql.append(')').toString(), new ArrayList<Object>(values));
    }
}
