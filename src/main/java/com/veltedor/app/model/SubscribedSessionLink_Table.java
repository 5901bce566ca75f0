/*
 * Holds one typed property constant per column of subscribed_session_link. The adapter and the
 * container use these to name columns in ContentValues, queries and conditions. Properties can
 * also be looked up by column name.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class SubscribedSessionLink_Table {
  /**
   * Lets BaseContentProvider turn key strings into properties by delegating to getProperty, so it
   * follows the same lookup and throws on the same unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String propertyKey) {
      return getProperty(propertyKey);
    }
  };

  public static final LongProperty id = new LongProperty(SubscribedSessionLink.class, "id");

  public static final LongProperty mSessionContainer_id = new LongProperty(SubscribedSessionLink.class, "mSessionContainer_id");

  public static final LongProperty mModuleContainer_id = new LongProperty(SubscribedSessionLink.class, "mModuleContainer_id");

  public static final LongProperty user_id = new LongProperty(SubscribedSessionLink.class, "user_id");

  public static final LongProperty date_last_played = new LongProperty(SubscribedSessionLink.class, "date_last_played");

  public static final LongProperty last_sync = new LongProperty(SubscribedSessionLink.class, "last_sync");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same column order as CREATE TABLE.
    return new IProperty[]{id,mSessionContainer_id,mModuleContainer_id,user_id,date_last_played,last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are normalised to backtick-quoted form, so both id and `id` match the "`id`" case; the
    // match is case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`mSessionContainer_id`": {
        return mSessionContainer_id;
      }
      case "`mModuleContainer_id`": {
        return mModuleContainer_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`date_last_played`": {
        return date_last_played;
      }
      case "`last_sync`": {
        return last_sync;
      }
      default:
        // An unknown name, including a column that belongs to another table, throws instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
