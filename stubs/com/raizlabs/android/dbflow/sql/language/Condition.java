// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * One comparison of a column with a value or another column. Values are written into the SQL as
 * literals: numbers as they are, booleans as 1 or 0, anything else as an escaped string.
 */
public class Condition implements SQLCondition {

    private final NameAlias column;
    private String operation = "";

    Condition(NameAlias column) {
        this.column = column;
    }

    public static Condition column(NameAlias column) {
        return new Condition(column);
    }

    /** The SQL literal of a value; a property gives its column text. */
    public static String toSql(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof IProperty) {
            return ((IProperty) value).getQuery();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Number) {
            return value.toString();
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    private Condition operation(String operation) {
        this.operation = operation;
        return this;
    }

    public Condition eq(Object value) {
        return operation(value == null ? " IS NULL" : "=" + toSql(value));
    }

    public Condition notEq(Object value) {
        return operation(value == null ? " IS NOT NULL" : "!=" + toSql(value));
    }

    public Condition greaterThan(Object value) {
        return operation(">" + toSql(value));
    }

    public Condition lessThan(Object value) {
        return operation("<" + toSql(value));
    }

    public Condition like(String value) {
        return operation(" LIKE " + toSql(value));
    }

    public Condition isNull() {
        return operation(" IS NULL");
    }

    public Condition in(Collection<?> values) {
        List<String> items = new ArrayList<>();
        for (Object value : values) {
            items.add(toSql(value));
        }
        return operation(" IN (" + String.join(",", items) + ")");
    }

    public Condition in(Object first, Object... rest) {
        List<Object> values = new ArrayList<>();
        values.add(first);
        values.addAll(Arrays.asList(rest));
        return in(values);
    }

    @Override
    public String getQuery() {
        return column.getQuery() + operation;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
