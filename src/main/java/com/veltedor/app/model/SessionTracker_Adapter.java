/*
 * Maps SessionTracker objects to and from the tracked_session table for DBFlow. The write paths
 * bind the seven data columns in one fixed order into ContentValues or a compiled statement, and
 * put the id in front when the full row is wanted. Reads copy each column from a cursor back
 * through the model's setters. The id column auto-increments and inserts replace on conflict, so
 * writing a model whose id already exists overwrites that row. Column properties come from
 * SessionTracker_Table.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SessionTracker_Adapter extends ModelAdapter<SessionTracker> {

  public SessionTracker_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
  }

  @Override
  public final Class<SessionTracker> getModelClass() {
    return SessionTracker.class;
  }

  /**
   * Receives the id the database generated for a new row and stores it on the model;
   * SessionTracker.getTrackedSteps and getPrimaryConditionClause both depend on that id.
   */
  @Override
  public final void updateAutoIncrement(SessionTracker model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(SessionTracker model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SessionTracker_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SessionTracker model) {
    values.put(SessionTracker_Table.session_id.getCursorKey(), model.getSessionId());
    values.put(SessionTracker_Table.module_id.getCursorKey(), model.getModuleId());
    values.put(SessionTracker_Table.user_id.getCursorKey(), model.getUserId());
    values.put(SessionTracker_Table.start_time.getCursorKey(), model.getStartTime());
    values.put(SessionTracker_Table.end_time.getCursorKey(), model.getEndTime());
    values.put(SessionTracker_Table.syncStatus.getCursorKey(), model.getSyncStatus());
    values.put(SessionTracker_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SessionTracker model) {
    values.put(SessionTracker_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Indexes are offset by start: with start 0, the seven values fill placeholders 1 to 7 of
   * getInsertStatementQuery, in the same column order as that SQL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SessionTracker model, int start) {
    statement.bindLong(start + 1, model.getSessionId());
    statement.bindLong(start + 2, model.getModuleId());
    statement.bindLong(start + 3, model.getUserId());
    statement.bindLong(start + 4, model.getStartTime());
    statement.bindLong(start + 5, model.getEndTime());
    statement.bindLong(start + 6, model.getSyncStatus());
    statement.bindLong(start + 7, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SessionTracker model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SessionTracker model) {
    // Each column is looked up by name. A column missing from the cursor (index -1) or holding
    // NULL sets the field to zero, so a partial projection still yields a usable model; start_time
    // and end_time then hold 0 rather than NO_TIME.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      // Load id from cursor
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId((long)0);
    }
    int index_session_id = cursor.getColumnIndex("session_id");
    if(index_session_id != -1 && !cursor.isNull(index_session_id)) {
      // Load session_id from cursor
      model.setSessionId(cursor.getLong(index_session_id));
    } else {
      model.setSessionId((long)0);
    }
    int index_module_id = cursor.getColumnIndex("module_id");
    if(index_module_id != -1 && !cursor.isNull(index_module_id)) {
      // Load module_id from cursor
      model.setModuleId(cursor.getLong(index_module_id));
    } else {
      model.setModuleId((long)0);
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      // Load user_id from cursor
      model.setUserId(cursor.getLong(index_user_id));
    } else {
      model.setUserId((long)0);
    }
    int index_start_time = cursor.getColumnIndex("start_time");
    if(index_start_time != -1 && !cursor.isNull(index_start_time)) {
      // Load start_time from cursor
      model.setStartTime(cursor.getLong(index_start_time));
    } else {
      model.setStartTime((long)0);
    }
    int index_end_time = cursor.getColumnIndex("end_time");
    if(index_end_time != -1 && !cursor.isNull(index_end_time)) {
      // Load end_time from cursor
      model.setEndTime(cursor.getLong(index_end_time));
    } else {
      model.setEndTime((long)0);
    }
    // syncStatus is the only int column, so it is read with getInt to match the int field.
    int index_syncStatus = cursor.getColumnIndex("syncStatus");
    if(index_syncStatus != -1 && !cursor.isNull(index_syncStatus)) {
      // Load syncStatus from cursor
      model.setSyncStatus(cursor.getInt(index_syncStatus));
    } else {
      model.setSyncStatus(0);
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      // Load last_sync from cursor
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync((long)0);
    }
  }

  @Override
  public final boolean exists(SessionTracker model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && new Select(Method.count()).from(SessionTracker.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SessionTracker model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SessionTracker_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SessionTracker newInstance() {
    return new SessionTracker();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SessionTracker_Table.getProperty(name);
  }

  /**
   * REPLACE matches the INSERT OR REPLACE in both statement strings, so a clash on id overwrites
   * the stored row instead of failing the insert.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `tracked_session`(`id`,`session_id`,`module_id`,`user_id`,`start_time`,`end_time`,`syncStatus`,`last_sync`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * id is an INTEGER PRIMARY KEY AUTOINCREMENT; every other column is a nullable INTEGER, which is
   * why loadFromCursor handles NULL. Times and sync values are stored as 64-bit integers.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tracked_session`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`session_id` INTEGER,`module_id` INTEGER,`user_id` INTEGER,`start_time` INTEGER,`end_time` INTEGER,`syncStatus` INTEGER,`last_sync` INTEGER);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `tracked_session`(`session_id`,`module_id`,`user_id`,`start_time`,`end_time`,`syncStatus`,`last_sync`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`tracked_session`";
  }
}
