// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.LinkedHashMap;
import java.util.Map;

/** The key of a referenced row; load() reads that row (once) through the table's container adapter. */
public class ForeignKeyContainer<T> extends BaseModelContainer<T, Map<String, Object>> {

    private T model;

    public ForeignKeyContainer(Class<T> table) {
        super(table);
    }

    public ForeignKeyContainer(Class<T> table, Map<String, Object> data) {
        super(table, data);
    }

    @SuppressWarnings("unchecked")
    public ForeignKeyContainer(ModelContainer<T, ?> existing) {
        super(existing.getTable());
        if (existing.getData() instanceof Map) {
            data.putAll((Map<String, Object>) existing.getData());
        }
    }

    @Override
    public Map<String, Object> newDataInstance() {
        return new LinkedHashMap<>();
    }

    @Override
    public Object getValue(String key) {
        return data.get(key);
    }

    @Override
    public void put(String key, Object value) {
        data.put(key, value);
        model = null;
    }

    /** The referenced model, or null when no row has the key. */
    public T load() {
        if (model == null) {
            model = new Select().from(table).where(FlowManager.getContainerAdapter(table).getPrimaryConditionClause(this)).querySingle();
        }
        return model;
    }
}
