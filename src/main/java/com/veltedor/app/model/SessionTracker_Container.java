/*
 * Performs the same tracked_session mapping as the adapter, but against a ModelContainer, a
 * key-value holder, instead of a SessionTracker object. Values are read and written under the
 * model's field names, such as mSessionId, while cursor and statement positions use column names.
 * toModel copies a filled container into a new SessionTracker, and toForeignKeyContainer builds a
 * container holding only the id, for use as a reference from another table. Statement binding uses
 * the same positions as SessionTracker_Adapter.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SessionTracker_Container extends ModelContainerAdapter<SessionTracker> {

  public SessionTracker_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    // Registers each column name with its Java type; syncStatus is the only column registered as
    // int.
    super(databaseDefinition_);
    columnMap.put("id", long.class);
    columnMap.put("session_id", long.class);
    columnMap.put("module_id", long.class);
    columnMap.put("user_id", long.class);
    columnMap.put("start_time", long.class);
    columnMap.put("end_time", long.class);
    columnMap.put("syncStatus", int.class);
    columnMap.put("last_sync", long.class);
  }

  @Override
  public final Class<SessionTracker> getModelClass() {
    return SessionTracker.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<SessionTracker, ?> model) {
    values.put(SessionTracker_Table.session_id.getCursorKey(), model.<Long>getLngValue("mSessionId"));
    values.put(SessionTracker_Table.module_id.getCursorKey(), model.<Long>getLngValue("mModuleId"));
    values.put(SessionTracker_Table.user_id.getCursorKey(), model.<Long>getLngValue("mUserId"));
    values.put(SessionTracker_Table.start_time.getCursorKey(), model.<Long>getLngValue("mStartTime"));
    values.put(SessionTracker_Table.end_time.getCursorKey(), model.<Long>getLngValue("mEndTime"));
    values.put(SessionTracker_Table.syncStatus.getCursorKey(), model.<Integer>getIntValue("mSyncStatus"));
    values.put(SessionTracker_Table.last_sync.getCursorKey(), model.<Long>getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<SessionTracker, ?> model) {
    values.put(SessionTracker_Table.id.getCursorKey(), model.<Long>getLngValue("mId"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<SessionTracker, ?> model,
      int start) {
    statement.bindLong(start + 1, model.<Long>getLngValue("mSessionId"));
    statement.bindLong(start + 2, model.<Long>getLngValue("mModuleId"));
    statement.bindLong(start + 3, model.<Long>getLngValue("mUserId"));
    statement.bindLong(start + 4, model.<Long>getLngValue("mStartTime"));
    statement.bindLong(start + 5, model.<Long>getLngValue("mEndTime"));
    statement.bindLong(start + 6, model.<Integer>getIntValue("mSyncStatus"));
    statement.bindLong(start + 7, model.<Long>getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<SessionTracker, ?> model) {
    statement.bindLong(1, model.<Long>getLngValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<SessionTracker, ?> model, DatabaseWrapper wrapper) {
    return model.<Long>getLngValue("mId") > 0 && new Select(Method.count()).from(SessionTracker.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<SessionTracker, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SessionTracker_Table.id.eq(model.<Long>getLngValue("mId")));
    return clause;
  }

  @Override
  public final SessionTracker toModel(ModelContainer<SessionTracker, ?> container) {
    SessionTracker model = new SessionTracker();
    model.setId((long) container.getLngValue("mId"));
    model.setSessionId((long) container.getLngValue("mSessionId"));
    model.setModuleId((long) container.getLngValue("mModuleId"));
    model.setUserId((long) container.getLngValue("mUserId"));
    model.setStartTime((long) container.getLngValue("mStartTime"));
    model.setEndTime((long) container.getLngValue("mEndTime"));
    model.setSyncStatus((int) container.getIntValue("mSyncStatus"));
    model.setLastSync((long) container.getLngValue("mLastSync"));
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<SessionTracker, ?> container) {
    // A present, non-NULL column is stored under the model's field name; a missing or NULL column
    // instead calls putDefault with the column name.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      container.put("mId", cursor.getLong(index_id));
    } else {
	  container.putDefault("id");
    }
    int index_session_id = cursor.getColumnIndex("session_id");
    if(index_session_id != -1 && !cursor.isNull(index_session_id)) {
      container.put("mSessionId", cursor.getLong(index_session_id));
    } else {
	  container.putDefault("session_id");
    }
    int index_module_id = cursor.getColumnIndex("module_id");
    if(index_module_id != -1 && !cursor.isNull(index_module_id)) {
      container.put("mModuleId", cursor.getLong(index_module_id));
    } else {
	  container.putDefault("module_id");
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      container.put("mUserId", cursor.getLong(index_user_id));
    } else {
	  container.putDefault("user_id");
    }
    int index_start_time = cursor.getColumnIndex("start_time");
    if(index_start_time != -1 && !cursor.isNull(index_start_time)) {
      container.put("mStartTime", cursor.getLong(index_start_time));
    } else {
	  container.putDefault("start_time");
    }
    int index_end_time = cursor.getColumnIndex("end_time");
    if(index_end_time != -1 && !cursor.isNull(index_end_time)) {
      container.put("mEndTime", cursor.getLong(index_end_time));
    } else {
	  container.putDefault("end_time");
    }
    int index_syncStatus = cursor.getColumnIndex("syncStatus");
    if(index_syncStatus != -1 && !cursor.isNull(index_syncStatus)) {
      container.put("mSyncStatus", cursor.getInt(index_syncStatus));
    } else {
	  container.putDefault("syncStatus");
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      container.put("mLastSync", cursor.getLong(index_last_sync));
    } else {
	  container.putDefault("last_sync");
    }
  }

  @Override
  public final ForeignKeyContainer<SessionTracker> toForeignKeyContainer(SessionTracker model) {
    ForeignKeyContainer<SessionTracker> foreignKeyContainer = new ForeignKeyContainer<>(SessionTracker.class);
    foreignKeyContainer.put(SessionTracker_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    return "`tracked_session`";
  }
}
