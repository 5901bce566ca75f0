/*
 * Declares typed column properties for the unlocked corporate program table and resolves column
 * names to them. getProperty quotes the name before matching, so a plain or backtick-quoted name
 * finds the same property. Names of no known column raise IllegalArgumentException.
 * PROPERTY_CONVERTER passes content-provider lookups to the same getProperty.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class UnlockedCorporateProgram_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(UnlockedCorporateProgram.class, "id");

  public static final LongProperty user_id = new LongProperty(UnlockedCorporateProgram.class, "user_id");

  public static final LongProperty mProgramContainer_id = new LongProperty(UnlockedCorporateProgram.class, "mProgramContainer_id");

  public static final LongProperty expiry_date = new LongProperty(UnlockedCorporateProgram.class, "expiry_date");

  public static final LongProperty last_sync = new LongProperty(UnlockedCorporateProgram.class, "last_sync");

  public static final IProperty[] getAllColumnProperties() {
    // The array order matches the bind order used by the container adapter.
    return new IProperty[]{id,user_id,mProgramContainer_id,expiry_date,last_sync};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "id" and "`id`" both reach the "`id`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`mProgramContainer_id`": {
        return mProgramContainer_id;
      }
      case "`expiry_date`": {
        return expiry_date;
      }
      case "`last_sync`": {
        return last_sync;
      }
      // Any name outside these five columns lands here, including names that belong to another
      // table.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
