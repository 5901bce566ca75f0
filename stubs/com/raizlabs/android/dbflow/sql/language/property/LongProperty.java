// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column holding long values. */
public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName));
    }

    LongProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @Override
    public LongProperty withTable() {
        return new LongProperty(table, nameAlias.withTable(table));
    }

    @Override
    public LongProperty as(String alias) {
        return new LongProperty(table, nameAlias.as(alias));
    }

    public Condition eq(long value) {
        return column().eq(value);
    }

    public Condition notEq(long value) {
        return column().notEq(value);
    }

    public Condition lessThan(long value) {
        return column().lessThan(value);
    }

    public Condition greaterThan(long value) {
        return column().greaterThan(value);
    }
}
