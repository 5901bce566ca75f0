/*
 * Declares a typed query property for each of the eight tracked_session columns and lets callers
 * look one up by column name. getAllColumnProperties returns them in the same order as the
 * adapters' statements, and PROPERTY_CONVERTER exposes getProperty to DBFlow's content-provider
 * code, which resolves names through it.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class SessionTracker_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SessionTracker_Table.getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(SessionTracker.class, "id");

  public static final LongProperty session_id = new LongProperty(SessionTracker.class, "session_id");

  public static final LongProperty module_id = new LongProperty(SessionTracker.class, "module_id");

  public static final LongProperty user_id = new LongProperty(SessionTracker.class, "user_id");

  public static final LongProperty start_time = new LongProperty(SessionTracker.class, "start_time");

  public static final LongProperty end_time = new LongProperty(SessionTracker.class, "end_time");

  public static final IntProperty syncStatus = new IntProperty(SessionTracker.class, "syncStatus");

  public static final LongProperty last_sync = new LongProperty(SessionTracker.class, "last_sync");

  /**
   * Builds a new array on each call, so callers may change the array they get without affecting
   * later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,session_id,module_id,user_id,start_time,end_time,syncStatus,last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // Backtick-quotes the name when needed, so "id" and "`id`" both reach the first case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`session_id`": {
        return session_id;
      }
      case "`module_id`": {
        return module_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`start_time`": {
        return start_time;
      }
      case "`end_time`": {
        return end_time;
      }
      case "`syncStatus`": {
        return syncStatus;
      }
      case "`last_sync`": {
        return last_sync;
      }
      // Any name that is not one of these eight columns, including a column of another table,
      // throws instead of returning null.
      default: {
 	    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
