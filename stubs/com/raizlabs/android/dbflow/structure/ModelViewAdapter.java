// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/** Reads rows of an SQL view; getCreationQuery is the view's SELECT. */
public abstract class ModelViewAdapter<M extends Model, V extends BaseModelView<M>> extends RetrievalAdapter<V> {

    public ModelViewAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getCreationQuery();

    public abstract String getViewName();
}
