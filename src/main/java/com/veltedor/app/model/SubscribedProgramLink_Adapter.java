/*
 * Maps SubscribedProgramLink objects to and from rows of the `subscribed_program_link` table
 * through DBFlow's ModelAdapter contract. Writes go through either ContentValues or a prepared
 * DatabaseStatement. The full-row variants bind the `id` column and then delegate to the insert
 * variants for the other seven columns. The column order in bindToInsertStatement must therefore
 * match getInsertStatementQuery, and that order shifted by one must match
 * getCompiledStatementQuery. Reads go through loadFromCursor, while exists and
 * getPrimaryConditionClause identify a row by `id` alone.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SubscribedProgramLink_Adapter extends ModelAdapter<SubscribedProgramLink> {

  public SubscribedProgramLink_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SubscribedProgramLink> getModelClass() {
    return SubscribedProgramLink.class;
  }

  @Override
  public final void updateAutoIncrement(SubscribedProgramLink model, Number id) {
    // Receives the key SQLite assigned after an insert; longValue converts whatever Number subtype
    // arrives into the model's long id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(SubscribedProgramLink model) {
    // Paired with getAutoIncrementingColumnName, this tells the framework which value the database
    // generates.
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SubscribedProgramLink_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SubscribedProgramLink model) {
    // The program reference is stored as the `id` value held inside the foreign-key container; a
    // model with no container writes SQL NULL instead.
    if (model.mProgramContainer != null) {
      values.put(SubscribedProgramLink_Table.mProgramContainer_id.getCursorKey(), model.mProgramContainer.getLngValue("id"));
    } else {
      values.putNull("`mProgramContainer_id`");
    }

    // Written unconditionally from a primitive getter, so a user id that was never set is stored
    // as 0 rather than NULL.
    values.put(SubscribedProgramLink_Table.user_id.getCursorKey(), model.getUserId());
    if (model.mNextSessionLinkContainer != null) {
      // The next-session key is read with getIntValue and stored as an int, matching the
      // IntProperty type of this column.
      values.put(SubscribedProgramLink_Table.mNextSessionLinkContainer__id.getCursorKey(), model.mNextSessionLinkContainer.getIntValue("_id"));
    } else {
      values.putNull("`mNextSessionLinkContainer__id`");
    }

    values.put(SubscribedProgramLink_Table.completed_session_count.getCursorKey(), model.getCompletedSessionCount());
    values.put(SubscribedProgramLink_Table.last_sync.getCursorKey(), model.getLastSync());
    values.put(SubscribedProgramLink_Table.sync_status.getCursorKey(), model.getSyncStatus());
    values.put(SubscribedProgramLink_Table.sync_operation.getCursorKey(), model.getSyncOperation());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SubscribedProgramLink model) {

    // Only the full-row binding includes `id`; insert values leave it out so that AUTOINCREMENT
    // can assign one.
    values.put(SubscribedProgramLink_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SubscribedProgramLink model,
      int start) {
    // Placeholders are numbered 1 to 7 plus start. With start 0 they fill the seven `?` of
    // getInsertStatementQuery. bindToStatement passes 1, so for example user_id moves from
    // position 2 to 3, behind `id` at position 1.
    if (model.mProgramContainer != null) {
      statement.bindLong(1 + start, model.mProgramContainer.getLngValue("id"));
    } else {
      statement.bindNull(1 + start);
    }

    statement.bindLong(2 + start, model.getUserId());
    if (model.mNextSessionLinkContainer != null) {
      statement.bindLong(3 + start, model.mNextSessionLinkContainer.getIntValue("_id"));
    } else {
      statement.bindNull(3 + start);
    }

    statement.bindLong(4 + start, model.getCompletedSessionCount());
    statement.bindLong(5 + start, model.getLastSync());
    statement.bindLong(6 + start, model.getSyncStatus());
    statement.bindLong(7 + start, model.getSyncOperation());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SubscribedProgramLink model) {
    // `id` takes position 1, which is why the rest of the row is bound with an offset of 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE(program, user) declares ON CONFLICT FAIL, but both insert queries use INSERT OR
    // REPLACE, and the statement-level clause takes precedence in SQLite. A second row for the
    // same program and user therefore replaces the first row instead of failing. Referenced table
    // names are resolved at runtime through FlowManager.
    return "CREATE TABLE IF NOT EXISTS `subscribed_program_link`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
         + "`mProgramContainer_id` INTEGER,`user_id` INTEGER,"
         + "`mNextSessionLinkContainer__id` INTEGER,`completed_session_count` INTEGER,`last_sync` INTEGER,`sync_status` INTEGER,`sync_operation` INTEGER, UNIQUE(`mProgramContainer_id`,`user_id`) ON CONFLICT FAIL, FOREIGN KEY(`mProgramContainer_id`) REFERENCES " +
        FlowManager.getTableName(Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mNextSessionLinkContainer__id`) REFERENCES " + FlowManager.getTableName(ModuleSessionLink.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SubscribedProgramLink model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column; an absent column
    // and a NULL value both reset the field to 0.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }

    // Unlike the scalar columns, a missing or NULL foreign key leaves the field untouched, so a
    // reused model keeps its earlier container.
    int index_mProgramContainer = cursor.getColumnIndex("mProgramContainer_id");
    if(index_mProgramContainer != -1 && !cursor.isNull(index_mProgramContainer)) {
      // The container holds only the key; the referenced Program row is not loaded here.
      ForeignKeyContainer<Program> f = new ForeignKeyContainer<Program>(Program.class);
      f.put("id", cursor.getLong(index_mProgramContainer));
      model.mProgramContainer = f;
    }

    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getLong(index_user_id));
    } else {
      model.setUserId(0);
    }

    int index_mNextSessionLinkContainer = cursor.getColumnIndex("mNextSessionLinkContainer__id");
    if(index_mNextSessionLinkContainer != -1 && !cursor.isNull(index_mNextSessionLinkContainer)) {
      ForeignKeyContainer<ModuleSessionLink> f = new ForeignKeyContainer<ModuleSessionLink>(ModuleSessionLink.class);
      f.put("_id", cursor.getInt(index_mNextSessionLinkContainer));
      model.mNextSessionLinkContainer = f;
    }

    int index_completed_session_count = cursor.getColumnIndex("completed_session_count");
    if(index_completed_session_count != -1 && !cursor.isNull(index_completed_session_count)) {
      model.setCompletedSessionCount(cursor.getInt(index_completed_session_count));
    } else {
      model.setCompletedSessionCount(0);
    }

    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }

    int index_sync_status = cursor.getColumnIndex("sync_status");
    if(index_sync_status != -1 && !cursor.isNull(index_sync_status)) {
      model.setSyncStatus(cursor.getInt(index_sync_status));
    } else {
      model.setSyncStatus(0);
    }

    int index_sync_operation = cursor.getColumnIndex("sync_operation");
    if(index_sync_operation != -1 && !cursor.isNull(index_sync_operation)) {
      model.setSyncOperation(cursor.getInt(index_sync_operation));
    } else {
      model.setSyncOperation(0);
    }

  }

  @Override
  public final boolean exists(SubscribedProgramLink model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without a query; otherwise the row exists if a
    // COUNT over the matching `id` is above zero.
    return model.getId() > 0 && new Select(Method.count()).from(SubscribedProgramLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      SubscribedProgramLink model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SubscribedProgramLink_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SubscribedProgramLink newInstance() {
    return new SubscribedProgramLink();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SubscribedProgramLink_Table.getProperty(name);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE matches the OR REPLACE clause in both insert queries.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has eight placeholders with `id` first; this is the statement bindToStatement fills.
    return "INSERT OR REPLACE INTO `subscribed_program_link`(`id`,`mProgramContainer_id`,`user_id`,`mNextSessionLinkContainer__id`,`completed_session_count`,`last_sync`,`sync_status`,`sync_operation`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has seven placeholders with `id` omitted; this is the statement bindToInsertStatement fills
    // with start 0.
    return "INSERT OR REPLACE INTO `subscribed_program_link`(`mProgramContainer_id`,`user_id`,`mNextSessionLinkContainer__id`,`completed_session_count`,`last_sync`,`sync_status`,`sync_operation`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`subscribed_program_link`";
  }
}
