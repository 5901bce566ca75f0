// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.provider;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** A table model whose writes and reads go through the content provider at its URIs. */
public abstract class BaseProviderModel<T> implements Model, ModelProvider {

    @SuppressWarnings("unchecked")
    private ModelAdapter<Object> adapter() {
        return (ModelAdapter<Object>) (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row; inserts it when the update touched none. */
    @Override
    public void save() {
        int count = ContentUtils.update(getUpdateUri(), this);
        if (count == 0) {
            ContentUtils.insert(getInsertUri(), this);
        }
    }

    @Override
    public void delete() {
        ContentUtils.delete(getDeleteUri(), this);
    }

    @Override
    public void update() {
        ContentUtils.update(getUpdateUri(), this);
    }

    @Override
    public void insert() {
        ContentUtils.insert(getInsertUri(), this);
    }

    @Override
    public boolean exists() {
        Cursor cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), getQueryUri(),
                adapter().getPrimaryConditionClause(this), null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /** Fills this model from the first row matching the conditions, if any. */
    @Override
    public void load(ConditionGroup whereConditions, String orderBy, String... columns) {
        Cursor cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), getQueryUri(),
                whereConditions, orderBy, columns);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                adapter().loadFromCursor(cursor, this);
            }
            cursor.close();
        }
    }

    @Override
    public void load() {
        load(adapter().getPrimaryConditionClause(this), null);
    }
}
