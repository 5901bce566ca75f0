// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** The values of a row of table T held by name in data of type D instead of in a model. */
public interface ModelContainer<T, D> {

    Class<T> getTable();

    D getData();

    D newDataInstance();

    Object getValue(String key);

    void put(String key, Object value);

    /** Stores the value under the property's raw column name. */
    void put(IProperty property, Object value);

    /** Stores the default (0, false or null) of the key's column type. */
    void putDefault(String key);

    String getStringValue(String key);

    int getIntValue(String key);

    long getLngValue(String key);

    boolean getBoolValue(String key);

    Boolean getBooleanValue(String key);

    /** A container of table for a stored value (a container or its data), or null. */
    BaseModelContainer getInstance(Object value, Class<?> table);
}
