/*
 * Holds one typed DBFlow property per column of module_session_link, used to build conditions such
 * as _id.eq(id). It also resolves column names back to those properties. The int columns use
 * IntProperty, while the foreign ids and sync time use LongProperty, matching how the adapters
 * bind them.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class ModuleSessionLink_Table {
  public static final IntProperty _id = new IntProperty(ModuleSessionLink.class, "_id");

  public static final IntProperty implied_module_order = new IntProperty(ModuleSessionLink.class, "implied_module_order");

  public static final IntProperty implied_session_order = new IntProperty(ModuleSessionLink.class, "implied_session_order");

  public static final LongProperty mModuleContainer_id = new LongProperty(ModuleSessionLink.class, "mModuleContainer_id");

  public static final LongProperty mSessionContainer_id = new LongProperty(ModuleSessionLink.class, "mSessionContainer_id");

  public static final LongProperty last_sync = new LongProperty(ModuleSessionLink.class, "last_sync");

  /**
   * Returns a new array on each call, in table column order: _id, the two orders, the two foreign
   * ids, then last_sync.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,implied_module_order,implied_session_order,mModuleContainer_id,mSessionContainer_id,last_sync};
  }

  /**
   * Lets a content provider turn a column name into a property by delegating to getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
     return ModuleSessionLink_Table.getProperty(name);
    }

  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "_id" and "`_id`" match the first
    // case.
    String columnName_ = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName_) {
      case "`_id`": {
        return _id;
      }

      case "`implied_module_order`": {
        return implied_module_order;
      }

      case "`implied_session_order`": {
        return implied_session_order;
      }

      case "`mModuleContainer_id`": {
        return mModuleContainer_id;
      }

      case "`mSessionContainer_id`": {
        return mSessionContainer_id;
      }

      case "`last_sync`": {
        return last_sync;
      }

      // Any other name, including one from another table, throws IllegalArgumentException rather
      // than returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
