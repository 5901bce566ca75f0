/*
 * Holds one typed DBFlow property for each `topic` column, used to build queries and to look a
 * column up by name. getAllColumnProperties returns them in table order. getProperty maps a name
 * to its property, both for Topic_Adapter and for content-provider lookups through
 * PROPERTY_CONVERTER.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Topic_Table {

    public static final LongProperty id =
            new LongProperty(Topic.class, "id");

    public static final Property<String> name =
            new Property<>(Topic.class, "name");

    public static final Property<String> description =
            new Property<>(Topic.class, "description");

    public static final Property<String> icon_url =
            new Property<>(Topic.class, "icon_url");

    public static final LongProperty last_sync =
            new LongProperty(Topic.class, "last_sync");

    /**
     * Returns a new array on each call, in the same order as the columns in the creation SQL.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, name, description, icon_url, last_sync};
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are absent, so both "id" and "`id`" return the id
        // property. Any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`description`":
                return description;
            case "`icon_url`":
                return icon_url;
            case "`last_sync`":
                return last_sync;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
