// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE, GROUP BY and ORDER BY of a FROM, rendered in that order whatever order they were
 * added in, and the ways to run it on the table's database.
 */
public class Where<T> implements Query {

    private final From<T> from;
    private final ConditionGroup conditions;
    private final List<IProperty> groupBy = new ArrayList<>();
    private final List<OrderBy> orderBy = new ArrayList<>();

    Where(From<T> from, SQLCondition... conditions) {
        this.from = from;
        this.conditions = ConditionGroup.clause(conditions);
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        OrderBy order = OrderBy.fromProperty(property);
        orderBy.add(ascending ? order.ascending() : order.descending());
        return this;
    }

    public Where<T> orderBy(OrderBy order) {
        orderBy.add(order);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property);
        }
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(from.getQuery());
        String where = conditions.getQuery();
        if (!where.isEmpty()) {
            query.append(" WHERE ").append(where);
        }
        for (int i = 0; i < groupBy.size(); i++) {
            query.append(i == 0 ? " GROUP BY " : ",").append(groupBy.get(i).getQuery());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i).getQuery());
        }
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    public Cursor query() {
        return database().rawQuery(getQuery(), null);
    }

    public List<T> queryList() {
        return FlowManager.getRetrievalAdapter(from.getTable()).getListModelLoader().load(query());
    }

    /**
     * Unlike DBFlow's Where.querySingle, which adds LIMIT 1 before it runs, this stub runs the
     * query with no limit, so the single model loader gets a cursor over every matching row.
     */
    public T querySingle() {
        return FlowManager.getRetrievalAdapter(from.getTable()).getSingleModelLoader().load(query());
    }

    /** Runs the query (a COUNT) and gives its first column. */
    public long count(DatabaseWrapper database) {
        Cursor cursor = database.rawQuery(getQuery(), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Loads the first row into the container through the table's container adapter. */
    @SuppressWarnings("unchecked")
    public <C extends ModelContainer> C queryModelContainer(C container) {
        Cursor cursor = query();
        try {
            if (cursor.moveToFirst()) {
                FlowManager.getContainerAdapter(from.getTable()).loadFromCursor(cursor, container);
            }
        } finally {
            cursor.close();
        }
        return container;
    }
}
