// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps a model class to its table. The generated subclass binds values and builds SQL; this base
 * writes models to the database (save = update if the row exists, else insert) and keeps the model
 * cache of adapters that enable caching.
 */
public abstract class ModelAdapter<T> extends RetrievalAdapter<T> {

    private ModelSaver<T> modelSaver;
    private ModelCache<T> modelCache;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getCreationQuery();

    public abstract BaseProperty getProperty(String columnName);

    /** The back-quoted table name. */
    public abstract String getTableName();

    public abstract String getCompiledStatementQuery();

    public abstract String getInsertStatementQuery();

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    /**
     * Both autoincrement accessors throw UnsupportedOperationException in this stub, unlike
     * DBFlow, which throws its InvalidDBConfiguration for a model without an autoincrementing or
     * single numeric key, so a catch written for the DBFlow type will not catch these.
     */
    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getModelClass() + " has no autoincrementing column");
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getModelClass() + " has no autoincrementing column");
    }

    /** Gives an inserted row's id back to the model; nothing to do without an autoincrementing key. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public boolean cachingEnabled() {
        return false;
    }

    public Object getCachingColumnValueFromModel(T model) {
        return null;
    }

    public Object getCachingColumnValueFromCursor(Cursor cursor) {
        return null;
    }

    public Object getCachingId(T model) {
        return getCachingColumnValueFromModel(model);
    }

    public String[] createCachingColumns() {
        return new String[0];
    }

    public void reloadRelationships(T model, Cursor cursor) {
    }

    public synchronized ModelCache<T> getModelCache() {
        if (modelCache == null) {
            modelCache = new ModelCache<>();
        }
        return modelCache;
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = new ModelSaver<>(this);
        }
        return modelSaver;
    }

    public ListModelSaver<T> createListModelSaver() {
        return new ListModelSaver<>(getModelSaver());
    }

    private DatabaseWrapper database() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    public void save(T model) {
        save(model, database());
    }

    public void save(T model, DatabaseWrapper wrapper) {
        getModelSaver().save(model, wrapper);
    }

    public void insert(T model) {
        insert(model, database());
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        getModelSaver().insert(model, wrapper);
    }

    public void update(T model) {
        update(model, database());
    }

    public void update(T model, DatabaseWrapper wrapper) {
        getModelSaver().update(model, wrapper);
    }

    public void delete(T model) {
        delete(model, database());
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        getModelSaver().delete(model, wrapper);
    }
}
