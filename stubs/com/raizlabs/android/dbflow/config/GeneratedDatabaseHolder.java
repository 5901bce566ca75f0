// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * The holder FlowManager.init loads by name. It registers the Boolean type converter and the
 * smi_db database, as the annotation processor's holder would.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    new Databasesmi_db_Database(this);
  }
}
