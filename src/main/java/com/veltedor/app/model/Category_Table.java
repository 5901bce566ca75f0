/*
 * Holds one typed DBFlow property per category column, used to build queries against the category
 * table. It also resolves a column name string back to its property for content-provider lookups.
 * getAllColumnProperties lists the columns in the same order the container binds statement
 * parameters.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class Category_Table {

    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty id
            = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(Category.class, "id");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> name
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(Category.class, "name");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> description
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(Category.class, "description");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> iconUrl
            = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(Category.class, "iconUrl");

    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty last_sync
            = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(Category.class, "last_sync");

    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty order
            = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(Category.class, "order");

    /**
     * Content-provider lookups go through getProperty, so an unknown name there raises the same
     * IllegalArgumentException.
     */
    public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
            = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {

        @Override
        public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
            return Category_Table.getProperty(name);
        }
    };

    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so callers may reorder or change it without affecting
        // the shared static properties.
        return new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{id, name, description, iconUrl, last_sync, order};
    }

    public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
        // The switch labels are backtick-quoted, so the name is normalized first; for example,
        // both order and `order` reach the order case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            case "`description`": {
                return description;
            }
            case "`iconUrl`": {
                return iconUrl;
            }
            case "`last_sync`": {
                return last_sync;
            }
            case "`order`": {
                return order;
            }
            default:
                // Any other name ends here, including a different letter case such as ID, since
                // the String switch is case sensitive.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
