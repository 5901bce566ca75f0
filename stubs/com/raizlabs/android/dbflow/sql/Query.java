// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql;

/** Anything that renders to SQL text. */
public interface Query {
    String getQuery();
}
