// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;

import java.util.ArrayList;
import java.util.List;

/** Turns every row of a cursor into a model of a table or view. */
public class ListModelLoader<T> {

    private final Class<T> modelClass;
    private RetrievalAdapter<T> instanceAdapter;

    public ListModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    protected RetrievalAdapter<T> getInstanceAdapter() {
        if (instanceAdapter == null) {
            instanceAdapter = FlowManager.getRetrievalAdapter(modelClass);
        }
        return instanceAdapter;
    }

    /** Converts the rows, then closes the cursor. A null cursor gives an empty list. */
    public List<T> load(Cursor cursor) {
        try {
            return convertToData(cursor, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Adds a model for each row to data (a new list when null); the cursor stays open. */
    public List<T> convertToData(Cursor cursor, List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                data.add(convertRow(cursor));
            } while (cursor.moveToNext());
        }
        return data;
    }

    protected T convertRow(Cursor cursor) {
        return getInstanceAdapter().loadFromCursor(cursor);
    }
}
