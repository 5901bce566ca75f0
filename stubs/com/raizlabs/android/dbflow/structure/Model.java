// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure;

/** A row that can write itself. */
public interface Model {

    void save();

    void delete();

    void update();

    void insert();

    boolean exists();
}
