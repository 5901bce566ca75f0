// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.provider;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

/** A model read and written through a content provider. */
public interface ModelProvider {

    void load(ConditionGroup whereConditions, String orderBy, String... columns);

    void load();

    Uri getDeleteUri();

    Uri getInsertUri();

    Uri getUpdateUri();

    Uri getQueryUri();
}
