// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A row of an SQL view: it can be read, not written. */
public abstract class BaseModelView<T extends Model> implements Model {

    @SuppressWarnings("unchecked")
    public ModelViewAdapter<? extends Model, BaseModelView<T>> getModelViewAdapter() {
        return (ModelViewAdapter<? extends Model, BaseModelView<T>>) (ModelViewAdapter) FlowManager.getModelViewAdapter(getClass());
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is read-only");
    }

    @Override
    public void delete() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is read-only");
    }

    @Override
    public void update() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is read-only");
    }

    @Override
    public void insert() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is read-only");
    }

    @Override
    public boolean exists() {
        return getModelViewAdapter().exists(this, FlowManager.getDatabaseForTable(getClass()).getWritableDatabase());
    }
}
