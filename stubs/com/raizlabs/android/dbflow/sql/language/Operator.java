// Stand-in for DBFlow's Operator: "column <op> ?" with its values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator implements SQLOperator {
    private final String mSql;
    private final List<Object> mValues;

    public Operator(String sql, List<Object> values) {
        mSql = sql;
        mValues = values;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(mSql);
        args.addAll(mValues);
    }
}
