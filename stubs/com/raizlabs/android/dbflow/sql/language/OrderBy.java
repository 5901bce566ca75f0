// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** One ORDER BY term. */
public class OrderBy implements Query {

    private final IProperty property;
    private boolean ascending = true;

    OrderBy(IProperty property) {
        this.property = property;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property);
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    @Override
    public String getQuery() {
        return property.getQuery() + (ascending ? " ASC" : " DESC");
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
