// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column of a table or view class. */
public abstract class BaseProperty implements IProperty {

    protected final Class<?> table;
    protected final NameAlias nameAlias;

    protected BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getCursorKey() {
        return QueryBuilder.quoteIfNeeded(nameAlias.name());
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String getDefinition() {
        return nameAlias.getDefinition();
    }

    protected Condition column() {
        return Condition.column(nameAlias);
    }

    public Condition eq(IProperty property) {
        return column().eq(property);
    }

    public Condition greaterThan(IProperty property) {
        return column().greaterThan(property);
    }

    public Condition isNull() {
        return column().isNull();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
