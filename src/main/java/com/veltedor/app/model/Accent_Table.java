/*
 * Declares typed column properties for the `accent` table that the adapters use for cursor keys
 * and query conditions. getProperty maps a column name, quoted or not, to its property.
 * PROPERTY_CONVERTER exposes that lookup to the content provider.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Accent_Table  {
  /**
   * The content provider resolves column names through getProperty, so an unknown column name
   * throws instead of being ignored.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String columnName) {
      return Accent_Table.getProperty(columnName);
    }
  };

  public static final LongProperty id = new LongProperty(Accent.class, "id");

  public static final Property<String> name = new Property<String>(Accent.class, "name");

  public static final IntProperty is_active = new IntProperty(Accent.class, "is_active");

  public static final LongProperty mLanguageContainer_id = new LongProperty(Accent.class, "mLanguageContainer_id");

  public static final LongProperty last_sync = new LongProperty(Accent.class, "last_sync");

  /**
   * The order matches the adapters' insert column order; a new array is built on each call, so
   * callers can change it freely.
   */
  public static final IProperty[] getAllColumnProperties() {

    return new IProperty[]{id, name, is_active, mLanguageContainer_id, last_sync};
  }

  public static BaseProperty getProperty(String columnName) {

    // Normalising to the backtick-quoted form lets callers pass either id or `id` and still match
    // the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : {
        return id;
      }
      case "`name`" : {
        return name;
      }


      case "`is_active`" : {
        return is_active;
      }


      case "`mLanguageContainer_id`" : {
        return mLanguageContainer_id;
      }
      case "`last_sync`" : {
        return last_sync;
      }
      // Any name that is not one of the five columns is rejected, including a column that belongs
      // to another table.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }


}
