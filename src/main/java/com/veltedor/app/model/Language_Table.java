/*
 * Defines the four column properties of the language table, which queries use, and maps a column
 * name back to its property. Names are quoted before lookup, and an unknown name throws rather
 * than returning null.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify */
public final class Language_Table {
  /**
   * Lets a content provider turn incoming column names into properties by delegating to
   * getProperty, so it accepts and rejects the same names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Language_Table.getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(Language.class, "id");

  public static final Property<String> name = new Property<>(Language.class, "name");

  public static final IntProperty is_active = new IntProperty(Language.class, "is_active");

  public static final LongProperty last_sync = new LongProperty(Language.class, "last_sync");

  /**
   * @return All columns for Select queries
   */
  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller that changes it does not affect other
    // callers.
    return new IProperty[] {id, name, is_active, last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a bare name such as id become `id` and match the backticked cases below,
    // while an already quoted name matches as is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`is_active`": {
        return is_active;
      }
      case "`last_sync`": {
        return last_sync;
      }
      default:
      	throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
