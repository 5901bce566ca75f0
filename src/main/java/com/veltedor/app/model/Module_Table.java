/*
 * Holds one typed property per column of the `module` table and resolves column names to those
 * properties. getProperty first normalizes a name with QueryBuilder.quoteIfNeeded, so "id" and
 * "`id`" return the same property. getAllColumnProperties lists the columns in the order the
 * adapters bind them.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Module_Table {
  /**
   * Lets a content provider turn a column name into its property through getProperty, so an
   * unknown name throws here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return Module_Table.getProperty(columnName);
    }
  };

  public static final LongProperty id = new LongProperty(Module.class, "id");

  public static final Property<String> title = new Property<String>(Module.class, "title");

  public static final Property<String> description = new Property<String>(Module.class, "description");

  public static final IntProperty order = new IntProperty(Module.class, "order");

  public static final LongProperty mProgram_id = new LongProperty(Module.class, "mProgram_id");

  public static final LongProperty last_sync = new LongProperty(Module.class, "last_sync");

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`title`":
        return title;
      case "`description`":
        return description;
      case "`order`":
        return order;
      case "`mProgram_id`":
        return mProgram_id;
      case "`last_sync`":
        return last_sync;
      default:
        // Any name outside the six columns, such as "program", fails here instead of yielding
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller that changes it does not affect later calls.
    // Its order matches the column list of the insert statement.
    return new IProperty[]{id,title,description,order,mProgram_id,last_sync};
  }
}
