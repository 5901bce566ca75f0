/*
 * Holds the typed column properties for program_topic_link and looks one up by column name. Query
 * building uses the properties directly. The content provider uses the converter to map column
 * names to the same properties.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

// CHECKSTYLE:OFF

public final class ProgramTopicLink_Table {

  /**
   * Lets the content provider map a column name to its property through getProperty, with the same
   * quoting rules and the same exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String propertyName) {
      return ProgramTopicLink_Table.getProperty(propertyName);
    }
  };

  public static final IntProperty _id = new IntProperty(ProgramTopicLink.class, "_id");

  public static final LongProperty mProgramContainer_id = new LongProperty(ProgramTopicLink.class, "mProgramContainer_id");

  public static final LongProperty mTopicContainer_id = new LongProperty(ProgramTopicLink.class, "mTopicContainer_id");

  public static final LongProperty last_sync = new LongProperty(ProgramTopicLink.class, "last_sync");

  /**
   * Returns a new array on each call, in the same column order as the table's creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,mProgramContainer_id,mTopicContainer_id,last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first means both _id and `_id` reach the same case. Any name outside these four
    // columns throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`mProgramContainer_id`": {
        return mProgramContainer_id;
      }
      case "`mTopicContainer_id`": {
        return mTopicContainer_id;
      }
      case "`last_sync`": {
        return last_sync;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
