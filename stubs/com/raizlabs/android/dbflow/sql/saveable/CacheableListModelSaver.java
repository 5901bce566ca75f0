// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.saveable;

/** The list saver of a cached table (the app only creates it). */
public class CacheableListModelSaver<T, A> extends ListModelSaver<T> {

    public CacheableListModelSaver(ModelSaver<T> modelSaver) {
        super(modelSaver);
    }
}
