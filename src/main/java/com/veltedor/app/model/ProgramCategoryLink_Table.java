/*
 * Static column descriptors for each column of program_category_link, which the adapter uses for
 * cursor keys and key conditions. getProperty resolves a column name to its descriptor, and
 * PROPERTY_CONVERTER exposes the same lookup to a BaseContentProvider.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * Column properties and lookup helpers for {@link ProgramCategoryLink}.
 */
public final class ProgramCategoryLink_Table {

  public static final IntProperty _id = new IntProperty(ProgramCategoryLink.class, "_id");

  public static final LongProperty mProgramContainer_id = new LongProperty(ProgramCategoryLink.class, "mProgramContainer_id");

  public static final LongProperty mCategoryContainer_id = new LongProperty(ProgramCategoryLink.class, "mCategoryContainer_id");

  public static final LongProperty last_sync = new LongProperty(ProgramCategoryLink.class, "last_sync");

  /**
   * Lets a BaseContentProvider turn column names from provider requests into properties, and it
   * throws the same exception as getProperty for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };
  public static BaseProperty getProperty(String columnName) {
      // Quoting the name first means both "last_sync" and "`last_sync`" match the quoted case
      // labels. Any other name throws IllegalArgumentException.
      switch (QueryBuilder.quoteIfNeeded(columnName)) {
          case "`_id`":
              return _id;
          case "`mProgramContainer_id`":
              return mProgramContainer_id;
          case "`mCategoryContainer_id`":
              return mCategoryContainer_id;
          case "`last_sync`":
              return last_sync;
          default:
              throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, listing the columns in the same order as the creation
    // query.
    return new IProperty[]{_id,mProgramContainer_id,mCategoryContainer_id,last_sync};

  }
}
