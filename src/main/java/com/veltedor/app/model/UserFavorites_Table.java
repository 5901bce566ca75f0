/*
 * Declares one typed column property for each of the seven columns of user_favorites, and resolves
 * column names back to those properties. getProperty and the content-provider converter share the
 * same lookup, and getAllColumnProperties lists every column in table order.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class UserFavorites_Table  {

    /**
     * Lets a content provider turn a column name into its property by delegating to getProperty,
     * so an unknown name throws here too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return UserFavorites_Table.getProperty(name);
        }
    };

    /**
     * Primary key
     */
    public static final IntProperty id = new IntProperty(UserFavorites.class, "id");

    public static final LongProperty user_id = new LongProperty(UserFavorites.class, "user_id");

    public static final LongProperty mModuleContainer_id = new LongProperty(UserFavorites.class, "mModuleContainer_id");

    public static final LongProperty mSessionContainer_id = new LongProperty(UserFavorites.class, "mSessionContainer_id");

    public static final IntProperty sync_status = new IntProperty(UserFavorites.class, "sync_status");

    public static final IntProperty favorite_status = new IntProperty(UserFavorites.class, "favorite_status");

    public static final LongProperty last_sync = new LongProperty(UserFavorites.class, "last_sync");

    /**
     * Builds a new array on every call, in the order id, user_id, mModuleContainer_id,
     * mSessionContainer_id, sync_status, favorite_status, last_sync.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, user_id, mModuleContainer_id, mSessionContainer_id, sync_status, favorite_status, last_sync};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets an unquoted and a backtick-quoted name meet the same case; for
        // example, "sync_status" and "`sync_status`" both return sync_status.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`mModuleContainer_id`": {
                return mModuleContainer_id;
            }
            case "`mSessionContainer_id`": {
                return mSessionContainer_id;
            }
            case "`sync_status`": {
                return sync_status;
            }
            case "`favorite_status`": {
                return favorite_status;
            }
            case "`last_sync`": {
                return last_sync;
            }
            default:
                // Any name that is not one of the seven columns fails here instead of returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
