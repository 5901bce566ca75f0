// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column holding int values. */
public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName));
    }

    IntProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @Override
    public IntProperty withTable() {
        return new IntProperty(table, nameAlias.withTable(table));
    }

    @Override
    public IntProperty as(String alias) {
        return new IntProperty(table, nameAlias.as(alias));
    }

    public Condition eq(int value) {
        return column().eq(value);
    }

    public Condition notEq(int value) {
        return column().notEq(value);
    }

    public Condition greaterThan(int value) {
        return column().greaterThan(value);
    }

    public Condition in(int first, int... rest) {
        Object[] others = new Object[rest.length];
        for (int i = 0; i < rest.length; i++) {
            others[i] = rest[i];
        }
        return column().in(first, others);
    }
}
