/*
 * Maps rows of the user_favorites table to and from a key-value model container instead of working
 * on UserFavorites objects directly. Values are read from the container under field keys such as
 * mUserId and mSyncStatus, then bound into ContentValues or a prepared statement under the table's
 * column keys. The Module and Session references are held as nested containers, and only their
 * long id is written, into the mModuleContainer_id and mSessionContainer_id columns.
 * loadFromCursor fills a container from a query row, and toModel turns a container into a
 * UserFavorites. exists and getPrimaryConditionClause locate a row by its int id.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UserFavorites_Container extends ModelContainerAdapter<UserFavorites> {

    /**
     * Records the Java type held under each container key; the two references are typed as
     * ForeignKeyContainer rather than as a plain long id.
     */
    public UserFavorites_Container(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);

        columnMap.put("id", int.class);
        columnMap.put("user_id", long.class);
        columnMap.put("mModuleContainer", ForeignKeyContainer.class);
        columnMap.put("mSessionContainer", ForeignKeyContainer.class);
        columnMap.put("sync_status", int.class);
        columnMap.put("favorite_status", int.class);
        columnMap.put("last_sync", long.class);
    }

    @Override
    public final Class<UserFavorites> getModelClass() {
        return UserFavorites.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<UserFavorites, ?> data) {
        values.put(UserFavorites_Table.user_id.getCursorKey(), data.getLngValue("mUserId"));
        // getInstance wraps the value stored under mModuleContainer as a Module container; when
        // that gives null, the column is set to SQL NULL rather than to 0.
        ModelContainer<Module, ?> m_ModuleContainer = data.getInstance(data.getValue("mModuleContainer"), Module.class);
        if (m_ModuleContainer != null) {
            values.put(UserFavorites_Table.mModuleContainer_id.getCursorKey(), m_ModuleContainer.getLngValue("id"));
        } else {
            values.putNull("`mModuleContainer_id`");
        }
        ModelContainer<Session, ?> m_SessionContainer = data.getInstance(data.getValue("mSessionContainer"), Session.class);
        if (m_SessionContainer != null) {
            values.put(UserFavorites_Table.mSessionContainer_id.getCursorKey(), m_SessionContainer.getLngValue("id"));
        } else {
            values.putNull("`mSessionContainer_id`");
        }
        values.put(UserFavorites_Table.sync_status.getCursorKey(), data.getIntValue("mSyncStatus"));
        values.put(UserFavorites_Table.favorite_status.getCursorKey(), data.getIntValue("mFavoriteStatus"));
        values.put(UserFavorites_Table.last_sync.getCursorKey(), data.getLngValue("mLastSync"));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<UserFavorites, ?> data) {
        values.put(UserFavorites_Table.id.getCursorKey(), data.getIntValue("id"));
        bindToInsertValues(values, data);
    }

    /**
     * Binds six values at positions start+1 to start+6, in the order user_id, module id, session
     * id, sync_status, favorite_status, last_sync.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<UserFavorites, ?> data, int start) {
        sqLiteStatement.bindLong(1 + start, data.getLngValue("mUserId"));
        ModelContainer<Module, ?> m_ModuleContainer = data.getInstance(data.getValue("mModuleContainer"), Module.class);
        if (m_ModuleContainer != null) {
            sqLiteStatement.bindLong(2 + start, m_ModuleContainer.getLngValue("id"));
        } else {
            // Binding NULL here keeps the slot filled, so the session id and the later values stay
            // at their fixed positions.
            sqLiteStatement.bindNull(2 + start);
        }
        ModelContainer<Session, ?> m_SessionContainer = data.getInstance(data.getValue("mSessionContainer"), Session.class);
        if (m_SessionContainer != null) {
            sqLiteStatement.bindLong(3 + start, m_SessionContainer.getLngValue("id"));
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        sqLiteStatement.bindLong(4 + start, data.getIntValue("mSyncStatus"));
        sqLiteStatement.bindLong(5 + start, data.getIntValue("mFavoriteStatus"));
        sqLiteStatement.bindLong(6 + start, data.getLngValue("mLastSync"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<UserFavorites, ?> data) {
        // The id takes position 1 and the insert values are offset by start 1, so they land at
        // positions 2 to 7; for example, last_sync goes to 6+1=7.
        sqLiteStatement.bindLong(1, data.getIntValue("id"));
        bindToInsertStatement(sqLiteStatement, data, 1);
    }

    @Override
    public final boolean exists(ModelContainer<UserFavorites, ?> data, DatabaseWrapper wrapper) {
        // A container whose id is 0 or less counts as not existing, and no count query runs;
        // otherwise the row exists when a count of rows matching the id is above zero.
        return data.getIntValue("id") > 0 && new Select(Method.count()).from(UserFavorites.class)
                .where(getPrimaryConditionClause(data)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<UserFavorites, ?> data) {
        // The row is identified by its id column alone, compared with the container's int value
        // under "id".
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(UserFavorites_Table.id.eq(data.getIntValue("id")));
        return clause;
    }

    @Override
    public final UserFavorites toModel(ModelContainer<UserFavorites, ?> data) {
        // Copies each container value into a fresh object; a reference field is set only when its
        // nested container is non-null, and otherwise keeps whatever UserFavorites starts it with.
        UserFavorites userfavorites = new UserFavorites();
        userfavorites.setId(data.getIntValue("id"));
        userfavorites.setUserId(data.getLngValue("mUserId"));
        BaseModelContainer<Module, ?> m_mModuleContainer = data.getInstance(data.getValue("mModuleContainer"), Module.class);
        if (m_mModuleContainer != null) {
            // The nested container is wrapped in a ForeignKeyContainer, so the Module itself is
            // not loaded here.
            userfavorites.mModuleContainer = new ForeignKeyContainer<Module>(m_mModuleContainer);
        }
        BaseModelContainer<Session, ?> m_mSessionContainer = data.getInstance(data.getValue("mSessionContainer"), Session.class);
        if (m_mSessionContainer != null) {
            userfavorites.mSessionContainer = new ForeignKeyContainer<Session>(m_mSessionContainer);
        }
        userfavorites.setSyncStatus(data.getIntValue("mSyncStatus"));
        userfavorites.setFavoriteStatus(data.getIntValue("mFavoriteStatus"));
        userfavorites.setLastSync(data.getLngValue("mLastSync"));
        return userfavorites;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<UserFavorites, ?> data) {
        // getColumnIndex returns -1 when the cursor lacks the column, so a query that selects only
        // some columns still loads; an absent or NULL column gets the key's default instead.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            data.put("id", cursor.getInt(index_id));
        } else {
            data.putDefault("id");
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            data.put("mUserId", cursor.getLong(index_user_id));
        } else {
            data.putDefault("user_id");
        }
        int index_mModuleContainer_id = cursor.getColumnIndex("mModuleContainer_id");
        if (index_mModuleContainer_id != -1 && !cursor.isNull(index_mModuleContainer_id)) {
            // Only the referenced id is read; it goes into a new Module ForeignKeyContainer under
            // "id" instead of loading the full Module row.
            ForeignKeyContainer<Module> foreignKeyContainer = new ForeignKeyContainer<>(Module.class);
            foreignKeyContainer.put("id", cursor.getLong(index_mModuleContainer_id));
            data.put("mModuleContainer", foreignKeyContainer);
        } else {
            data.putDefault("mModuleContainer");
        }
        int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
        if (index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
            ForeignKeyContainer<Session> foreignKeyContainer = new ForeignKeyContainer<>(Session.class);
            foreignKeyContainer.put("id", cursor.getLong(index_mSessionContainer_id));
            data.put("mSessionContainer", foreignKeyContainer);
        } else {
            data.putDefault("mSessionContainer");
        }
        int index_sync_status = cursor.getColumnIndex("sync_status");
        if (index_sync_status != -1 && !cursor.isNull(index_sync_status)) {
            data.put("mSyncStatus", cursor.getInt(index_sync_status));
        } else {
            data.putDefault("sync_status");
        }
        int index_favorite_status = cursor.getColumnIndex("favorite_status");
        if (index_favorite_status != -1 && !cursor.isNull(index_favorite_status)) {
            data.put("mFavoriteStatus", cursor.getInt(index_favorite_status));
        } else {
            data.putDefault("favorite_status");
        }
        int index_last_sync = cursor.getColumnIndex("last_sync");
        if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
            data.put("mLastSync", cursor.getLong(index_last_sync));
        } else {
            data.putDefault("last_sync");
        }
    }

    @Override
    public final ForeignKeyContainer<UserFavorites> toForeignKeyContainer(UserFavorites model) {
        // The resulting container holds only the model's primary key, keyed by the id property.
        ForeignKeyContainer<UserFavorites> foreignKeyContainer =
                new ForeignKeyContainer<>(UserFavorites.class);
        foreignKeyContainer.put(UserFavorites_Table.id, model.getId());
        return foreignKeyContainer;
    }

    @Override
    public final String getTableName() {
        // The name is quoted with backticks, matching the quoted column keys used elsewhere.
        return "`user_favorites`";
    }
}
