// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * List loader that hands back the cached model of a row's caching id when there is one (only its
 * relationships are reloaded), and caches the models it builds.
 */
public class SingleKeyCacheableListModelLoader<T> extends ListModelLoader<T> {

    public SingleKeyCacheableListModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T convertRow(Cursor cursor) {
        return cachedRow(FlowManager.getModelAdapter(getModelClass()), cursor);
    }

    static <T> T cachedRow(ModelAdapter<T> adapter, Cursor cursor) {
        Object id = adapter.getCachingColumnValueFromCursor(cursor);
        T model = adapter.getModelCache().get(id);
        if (model == null) {
            model = adapter.loadFromCursor(cursor);
            adapter.getModelCache().addModel(id, model);
        } else {
            adapter.reloadRelationships(model, cursor);
        }
        return model;
    }
}
