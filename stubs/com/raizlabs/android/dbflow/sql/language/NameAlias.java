// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column name, optionally qualified by its table and given an alias. The table name is looked
 * up when the text is rendered, so the static queries of the views can be built before init.
 */
public class NameAlias {

    private final String name;
    private final Class<?> table;
    private final String alias;

    public NameAlias(String name) {
        this(name, null, null);
    }

    NameAlias(String name, Class<?> table, String alias) {
        this.name = name;
        this.table = table;
        this.alias = alias;
    }

    /** The unquoted column name. */
    public String name() {
        return name;
    }

    public NameAlias withTable(Class<?> table) {
        return new NameAlias(name, table, alias);
    }

    public NameAlias as(String alias) {
        return new NameAlias(name, table, alias);
    }

    /** The quoted, table-qualified when asked, column text used in conditions and ordering. */
    public String getQuery() {
        return (table != null ? FlowManager.getTableName(table) + "." : "") + QueryBuilder.quoteIfNeeded(name);
    }

    /** The select-list text: the column and its alias. */
    public String getDefinition() {
        return alias != null ? getQuery() + " AS " + QueryBuilder.quoteIfNeeded(alias) : getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
