/*
 * Declares a typed property object for each column of `subscribed_program_link`, plus a lookup
 * from column name to property. The adapters use these properties for cursor keys and in query
 * conditions such as the `id` equality. getProperty normalizes the name before matching, and
 * PROPERTY_CONVERTER exposes the same lookup through the content-provider interface.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class SubscribedProgramLink_Table {

  /**
   * LongProperty versus IntProperty sets the value type: ids and last_sync are long, while the
   * session link key, count and sync fields are int.
   */
  public static final LongProperty id = new LongProperty(SubscribedProgramLink.class, "id");
  public static final LongProperty mProgramContainer_id = new LongProperty(SubscribedProgramLink.class, "mProgramContainer_id");
  public static final LongProperty user_id = new LongProperty(SubscribedProgramLink.class, "user_id");
  public static final IntProperty mNextSessionLinkContainer__id = new IntProperty(SubscribedProgramLink.class, "mNextSessionLinkContainer__id");
  public static final IntProperty completed_session_count = new IntProperty(SubscribedProgramLink.class, "completed_session_count");
  public static final LongProperty last_sync = new LongProperty(SubscribedProgramLink.class, "last_sync");
  public static final IntProperty sync_status = new IntProperty(SubscribedProgramLink.class, "sync_status");
  public static final IntProperty sync_operation = new IntProperty(SubscribedProgramLink.class, "sync_operation");

  public static final IProperty[] getAllColumnProperties() {
    // Follows the column order of the creation query and returns a new array on each call.
    return new IProperty[]{id, mProgramContainer_id, user_id, mNextSessionLinkContainer__id, completed_session_count, last_sync, sync_status, sync_operation};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Delegates to getProperty, so an unknown name throws here as well.
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded lets callers pass either a bare name or a backticked one; "user_id" and
    // "`user_id`" both match the `user_id` case.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`mProgramContainer_id`":
        return mProgramContainer_id;
      case "`user_id`":
        return user_id;
      case "`mNextSessionLinkContainer__id`":
        return mNextSessionLinkContainer__id;
      case "`completed_session_count`":
        return completed_session_count;
      case "`last_sync`":
        return last_sync;
      case "`sync_status`":
        return sync_status;
      case "`sync_operation`":
        return sync_operation;
      default:
        // Any name outside these eight columns is rejected instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
