/*
 * Column properties for the session_trending_count table, used to build queries and to map a
 * column name back to its property. Both the model adapter and the content provider converter look
 * up columns through getProperty.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class SessionTrendCount_Table
{
  public static final LongProperty id = new LongProperty(SessionTrendCount.class, "id");
  public static final LongProperty trend_count = new LongProperty(SessionTrendCount.class, "trend_count");
  public static final LongProperty last_sync = new LongProperty(SessionTrendCount.class, "last_sync");
  public static final LongProperty mSessionContainer_id = new LongProperty(SessionTrendCount.class, "mSessionContainer_id");
  /**
   * Lets the content provider turn a column name from a request into a typed property.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter()
  {
    public IProperty fromName(String columnName)
    {
      return getProperty(columnName);
    }
  };
  
  public static final IProperty[] getAllColumnProperties()
  {
    // The order matches the column order of the table definition.
    return new IProperty[] { id, trend_count, last_sync, mSessionContainer_id };
  }
  
  public static BaseProperty getProperty(String columnName)
  {
    // Quoting first means both "id" and "`id`" resolve to the id property; any other name falls
    // through to the exception.
    switch (QueryBuilder.quoteIfNeeded(columnName))
    {
    case "`id`": 
      return id;
    case "`trend_count`": 
      return trend_count;
    case "`last_sync`": 
      return last_sync;
    case "`mSessionContainer_id`": 
      return mSessionContainer_id;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
}
