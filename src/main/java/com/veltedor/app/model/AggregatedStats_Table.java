/*
 * Holds one typed property object for each `aggregated_stats` column; the adapter and container
 * use these to key ContentValues and to build where clauses. getProperty maps a column name,
 * quoted or bare, back to its property. PROPERTY_CONVERTER exposes that same lookup to a content
 * provider.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class AggregatedStats_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return AggregatedStats_Table.getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(AggregatedStats.class, "id");

  public static final LongProperty user_id = new LongProperty(AggregatedStats.class, "user_id");

  public static final LongProperty week_ending_date = new LongProperty(AggregatedStats.class, "week_ending_date");

  public static final IntProperty total_session_count = new IntProperty(AggregatedStats.class, "total_session_count");

  public static final IntProperty total_duration_sec = new IntProperty(AggregatedStats.class, "total_duration_sec");

  public static final IntProperty streak = new IntProperty(AggregatedStats.class, "streak");

  public static final LongProperty last_sync = new LongProperty(AggregatedStats.class, "last_sync");

  /**
   * Keeps the column order of the creation query. A new array is built on each call, so a caller
   * can change it without affecting others.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,user_id,week_ending_date,total_session_count,total_duration_sec,streak,last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // The switch cases are backtick-quoted, so the name is normalised first. For example, both
    // streak and `streak` reach the `streak` case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`week_ending_date`": {
        return week_ending_date;
      }
      case "`total_session_count`": {
        return total_session_count;
      }
      case "`total_duration_sec`": {
        return total_duration_sec;
      }
      case "`streak`": {
        return streak;
      }
      case "`last_sync`": {
        return last_sync;
      }
      default: {
        // Any unknown name throws instead of returning null, so a column from another table fails
        // at once.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
