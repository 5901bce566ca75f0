/*
 * Base for DBFlow model views read through a ContentProvider. Reads query getQueryUri with
 * ContentUtils, using the primary-key condition from the view's model view adapter. That adapter
 * is fetched from FlowManager on first use and cached. The three write URIs are final and always
 * throw UnsupportedOperationException, so delete, save, update and insert all end in that
 * exception before reaching the provider.
 */
package com.veltedor.app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.BaseModelView;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.raizlabs.android.dbflow.structure.provider.ModelProvider;

public abstract class BaseProviderModelView<ModelClass extends Model> extends BaseModelView<ModelClass> implements ModelProvider {

    /**
     * transient keeps the cached adapter out of Java serialization; it is fetched again lazily
     * when needed.
     */
    private transient ModelViewAdapter<? extends Model, BaseModelView<ModelClass>> adapter;

    @Override
    public ModelViewAdapter<? extends Model, BaseModelView<ModelClass>> getModelViewAdapter() {
        if (adapter == null)
            adapter = FlowManager.getModelViewAdapter(getClass());
        return adapter;
    }

    public final Uri getDeleteUri() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is not deletable");
    }

    public void delete() {
        ContentUtils.delete(getDeleteUri(), this);
    }

    public final Uri getUpdateUri() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is not updatable");
    }

    public void save() {
        int count = ContentUtils.update(getUpdateUri(), this);
        if (count == 0) {
            ContentUtils.insert(getInsertUri(), this);
        }
    }

    public void update() {
        ContentUtils.update(getUpdateUri(), this);
    }

    public final Uri getInsertUri() {
        throw new UnsupportedOperationException("View " + getClass().getName() + " is not insertable");
    }

    public void insert() {
        ContentUtils.insert(getInsertUri(), this);
    }

    @Override
    public boolean exists() {
        final ContentResolver contentResolver = FlowManager.getContext().getContentResolver();
        // Asks for any row matching this instance's primary-key clause, with an empty order-by.
        final Cursor cursor = ContentUtils.query(contentResolver, getQueryUri(), getModelViewAdapter().getPrimaryConditionClause(this), "");
        // A null cursor counts as not existing.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }

        return exists;
    }

    @Override
    public void load(ConditionGroup where, String orderBy, String... whereProps) {
        ContentResolver contentResolver = FlowManager.getContext().getContentResolver();
        Cursor cursor = ContentUtils.query(contentResolver, getQueryUri(), where, orderBy, whereProps);
        // Only the first row is read; with no rows, the fields keep their current values.
        if (cursor != null && cursor.moveToFirst()) {
            getModelViewAdapter().loadFromCursor(cursor, this);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void load() {
        // Reloads this instance by its own primary key.
        load(getModelViewAdapter().getPrimaryConditionClause(this), "");
    }
}
