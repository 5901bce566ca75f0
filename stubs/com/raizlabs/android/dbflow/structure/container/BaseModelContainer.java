// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Map;

/** Typed reads of a container's values; a missing value reads as null, 0 or false. */
public abstract class BaseModelContainer<T, D> implements ModelContainer<T, D> {

    protected final Class<T> table;
    protected D data;

    protected BaseModelContainer(Class<T> table) {
        this(table, null);
    }

    protected BaseModelContainer(Class<T> table, D data) {
        this.table = table;
        this.data = data != null ? data : newDataInstance();
    }

    @Override
    public Class<T> getTable() {
        return table;
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public void put(IProperty property, Object value) {
        put(property.getNameAlias().name(), value);
    }

    @Override
    public void putDefault(String key) {
        Class<?> type = FlowManager.getContainerAdapter(table).columnMap.get(key);
        Object value = null;
        if (type == boolean.class) {
            value = false;
        } else if (type == long.class) {
            value = 0L;
        } else if (type == int.class || type == short.class || type == byte.class) {
            value = 0;
        } else if (type == double.class || type == float.class) {
            value = 0.0;
        }
        put(key, value);
    }

    @Override
    public String getStringValue(String key) {
        Object value = getValue(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getIntValue(String key) {
        return (int) getLngValue(key);
    }

    @Override
    public long getLngValue(String key) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        } else if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean getBoolValue(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        } else if (value instanceof String) {
            return "1".equals(value) || Boolean.parseBoolean((String) value);
        }
        return false;
    }

    @Override
    public Boolean getBooleanValue(String key) {
        return getValue(key) == null ? null : getBoolValue(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseModelContainer getInstance(Object value, Class<?> table) {
        if (value instanceof BaseModelContainer) {
            return (BaseModelContainer) value;
        } else if (value instanceof Map) {
            return new ForeignKeyContainer(table, (Map<String, Object>) value);
        }
        return null;
    }
}
