// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/** SELECT … FROM a table or view, with its joins. */
public class From<T> implements Query {

    private final Select select;
    private final Class<T> table;
    private final List<Join<?, T>> joins = new ArrayList<>();

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    public <J> Join<J, T> innerJoin(Class<J> table) {
        return join(table, "INNER");
    }

    public <J> Join<J, T> leftOuterJoin(Class<J> table) {
        return join(table, "LEFT OUTER");
    }

    private <J> Join<J, T> join(Class<J> joined, String type) {
        Join<J, T> join = new Join<>(this, joined, type);
        joins.add(join);
        return join;
    }

    public Where<T> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(select.getQuery()).append(" FROM ").append(FlowManager.getTableName(table));
        for (Join<?, T> join : joins) {
            query.append(join.getQuery());
        }
        return query.toString();
    }
}
