// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** Single-row loader that hands back the cached model of a row's caching id when there is one. */
public class SingleKeyCacheableModelLoader<T> extends SingleModelLoader<T> {

    private final Class<T> modelClass;

    public SingleKeyCacheableModelLoader(Class<T> modelClass) {
        super(modelClass);
        this.modelClass = modelClass;
    }

    @Override
    protected T convertRow(Cursor cursor) {
        return SingleKeyCacheableListModelLoader.cachedRow(FlowManager.getModelAdapter(modelClass), cursor);
    }
}
