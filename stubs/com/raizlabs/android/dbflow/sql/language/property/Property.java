// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column holding values of type T (strings, booleans). */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName));
    }

    Property(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @Override
    public Property<T> withTable() {
        return new Property<>(table, nameAlias.withTable(table));
    }

    @Override
    public Property<T> as(String alias) {
        return new Property<>(table, nameAlias.as(alias));
    }

    public Condition eq(T value) {
        return column().eq(value);
    }

    public Condition like(String value) {
        return column().like(value);
    }
}
