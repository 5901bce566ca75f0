// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.saveable;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Writes one model of a table with its adapter; every value goes in as a bound parameter. */
public class ModelSaver<T> {

    private final ModelAdapter<T> modelAdapter;

    public ModelSaver(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    /** Updates the row when it exists (inserting if the update touched nothing), else inserts. */
    public boolean save(T model, DatabaseWrapper database) {
        if (modelAdapter.exists(model, database) && update(model, database)) {
            return true;
        }
        return insert(model, database) > -1;
    }

    /** Inserts with the adapter's insert statement; a new row id is given back to the model. */
    public long insert(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        modelAdapter.bindToContentValues(values, model);
        return database.updateWithOnConflict(modelAdapter.getTableName(), values,
                modelAdapter.getPrimaryConditionClause(model).getQuery(), null,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction())) != 0;
    }

    public boolean delete(T model, DatabaseWrapper database) {
        return database.delete(modelAdapter.getTableName(), modelAdapter.getPrimaryConditionClause(model).getQuery(), null) != 0;
    }
}
