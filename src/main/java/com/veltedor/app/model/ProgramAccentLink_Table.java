/*
 * Holds the column properties of program_accent_link and resolves column names to them, for
 * building queries and for the content provider. getProperty quotes the incoming name before
 * matching, so a bare name such as _id is matched as `_id`. PROPERTY_CONVERTER gives the provider
 * the same lookup.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class ProgramAccentLink_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return ProgramAccentLink_Table.getProperty(name);
    }
  };

  /**
   * Typed as int to match the model's int id.
   */
  public static final IntProperty _id = new IntProperty(ProgramAccentLink.class, "_id");

  public static final LongProperty mProgramContainer_id = new LongProperty(ProgramAccentLink.class, "mProgramContainer_id");

  public static final LongProperty mAccentContainer_id = new LongProperty(ProgramAccentLink.class, "mAccentContainer_id");

  public static final LongProperty last_sync = new LongProperty(ProgramAccentLink.class, "last_sync");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the table's column order: _id, the two foreign keys, then last_sync.
    return new IProperty[]{_id,mProgramContainer_id,mAccentContainer_id, last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`mProgramContainer_id`": {
        return mProgramContainer_id;
      }
      case "`mAccentContainer_id`": {
        return mAccentContainer_id;
      }
      case "`last_sync`": {
          return last_sync;
      }
      // Any other name, including a field name such as mId, ends here with
      // IllegalArgumentException.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
