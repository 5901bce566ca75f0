// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** An SQL function over columns, usable as a select item. */
public class Method implements IProperty {

    private final String function;
    private final IProperty[] arguments;
    private final String alias;

    Method(String function, String alias, IProperty... arguments) {
        this.function = function;
        this.alias = alias;
        this.arguments = arguments;
    }

    /** COUNT of the given columns, COUNT(*) for none. */
    public static Method count(IProperty... properties) {
        return new Method("COUNT", null, properties);
    }

    public static Method max(IProperty property) {
        return new Method("MAX", null, property);
    }

    public static Method sum(IProperty property) {
        return new Method("SUM", null, property);
    }

    public static Method group_concat(IProperty property) {
        return new Method("GROUP_CONCAT", null, property);
    }

    @Override
    public Method as(String alias) {
        return new Method(function, alias, arguments);
    }

    /** The arguments carry their own table names. */
    @Override
    public Method withTable() {
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(function).append('(');
        if (arguments.length == 0) {
            query.append('*');
        }
        for (int i = 0; i < arguments.length; i++) {
            query.append(i > 0 ? "," : "").append(arguments[i].getQuery());
        }
        return query.append(')').toString();
    }

    @Override
    public String getDefinition() {
        return alias != null ? getQuery() + " AS " + QueryBuilder.quoteIfNeeded(alias) : getQuery();
    }

    @Override
    public NameAlias getNameAlias() {
        return new NameAlias(alias != null ? alias : getQuery());
    }

    @Override
    public String getCursorKey() {
        return alias != null ? QueryBuilder.quoteIfNeeded(alias) : getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
