// Stand-in for DBFlow's SQLOperator: one condition or assignment, SQL with ? marks and its values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition's SQL to the query and its values to args. */
    void appendTo(StringBuilder sql, List<Object> args);
}
