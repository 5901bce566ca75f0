/*
 * Declares a typed property for each of the eleven columns of the session table, and resolves
 * column names back to those properties. Session_Adapter and Session_Container take their cursor
 * keys, id conditions and column list from these fields. getProperty also backs
 * PROPERTY_CONVERTER, which maps a column name to its property.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Session_Table {
  public static final LongProperty id = new LongProperty(Session.class, "id");

  public static final Property<String> title = new Property<>(Session.class, "title");

  public static final Property<String> description = new Property<>(Session.class, "description");

  /**
   * duration_seconds is the only IntProperty, matching the int field and the getInt reads. The
   * other numeric columns are LongProperty.
   */
  public static final IntProperty duration_seconds = new IntProperty(Session.class, "duration_seconds");

  public static final LongProperty language_id = new LongProperty(Session.class, "language_id");

  public static final LongProperty accent_id = new LongProperty(Session.class, "accent_id");

  public static final LongProperty session_type = new LongProperty(Session.class, "session_type");

  public static final LongProperty meditation_type = new LongProperty(Session.class, "meditation_type");

  public static final LongProperty size = new LongProperty(Session.class, "size");

  public static final LongProperty last_updated = new LongProperty(Session.class, "last_updated");

  public static final LongProperty last_sync = new LongProperty(Session.class, "last_sync");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the column lists of the insert and creation queries. A new column must be
    // added here, in those query strings, and in both binders.
    return new IProperty[]{id,title,description,duration_seconds,language_id,accent_id,session_type,meditation_type,size,last_updated,last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // Every case is backquoted, so the name is quoted first. "title" becomes "`title`" and hits
    // the title case, and an already quoted "`title`" matches as well. Any other name, including a
    // column of another table, falls to the default case and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`duration_seconds`": {
        return duration_seconds;
      }
      case "`language_id`": {
        return language_id;
      }
      case "`accent_id`": {
        return accent_id;
      }
      case "`session_type`": {
        return session_type;
      }
      case "`meditation_type`": {
        return meditation_type;
      }
      case "`size`": {
        return size;
      }
      case "`last_updated`": {
        return last_updated;
      }
      case "`last_sync`": {
        return last_sync;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
  /**
   * Delegates to getProperty, so an unknown column name throws the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return Session_Table.getProperty(columnName);
    }
  };
}
