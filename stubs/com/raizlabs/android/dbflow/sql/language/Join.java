// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

/** A JOIN of another table or view onto a FROM. */
public class Join<J, T> implements Query {

    private final From<T> from;
    private final Class<J> table;
    private final String type;
    private ConditionGroup on;

    Join(From<T> from, Class<J> table, String type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    public From<T> on(SQLCondition... conditions) {
        on = ConditionGroup.clause(conditions);
        return from;
    }

    @Override
    public String getQuery() {
        String query = " " + type + " JOIN " + FlowManager.getTableName(table);
        return on != null && on.size() > 0 ? query + " ON " + on.getQuery() : query;
    }
}
