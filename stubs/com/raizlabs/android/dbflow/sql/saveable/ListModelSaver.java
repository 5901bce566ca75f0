// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.saveable;

/** The saver of many models of a table (the app only creates it). */
public class ListModelSaver<T> {

    public ListModelSaver(ModelSaver<T> modelSaver) {
    }
}
