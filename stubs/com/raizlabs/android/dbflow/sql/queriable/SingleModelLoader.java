// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;

/** Turns the first row of a cursor into a model of a table or view. */
public class SingleModelLoader<T> {

    private final Class<T> modelClass;
    private RetrievalAdapter<T> instanceAdapter;

    public SingleModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    protected RetrievalAdapter<T> getInstanceAdapter() {
        if (instanceAdapter == null) {
            instanceAdapter = FlowManager.getRetrievalAdapter(modelClass);
        }
        return instanceAdapter;
    }

    /** The model of the first row, or null; closes the cursor. */
    public T load(Cursor cursor) {
        try {
            return cursor != null && cursor.moveToFirst() ? convertRow(cursor) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected T convertRow(Cursor cursor) {
        return getInstanceAdapter().loadFromCursor(cursor);
    }
}
