/*
 * Declares typed column descriptors for the offline_status table and a lookup from column name to
 * descriptor. The adapter and container use these descriptors as cursor keys and in id conditions.
 * PROPERTY_CONVERTER exposes the same lookup to a content provider.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OfflineStatus_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return OfflineStatus_Table.getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(OfflineStatus.class, "id");

  public static final Property<String> tag = new Property<String>(OfflineStatus.class, "tag");

  public static final IntProperty status = new IntProperty(OfflineStatus.class, "status");

  public static final LongProperty queue_date = new LongProperty(OfflineStatus.class, "queue_date");

  public static final LongProperty mSessionContainer_id = new LongProperty(OfflineStatus.class, "mSessionContainer_id");

  /**
   * Returns a new array on each call, in the same column order as the INSERT strings in
   * OfflineStatus_Adapter.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,tag,status,queue_date,mSessionContainer_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting normalises the name first, so "tag" and "`tag`" both match a case. Any other name
    // reaches the default branch and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": return id;
      case "`tag`": return tag;
      case "`status`": return status;
      case "`queue_date`": return queue_date;
      case "`mSessionContainer_id`": return mSessionContainer_id;
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
