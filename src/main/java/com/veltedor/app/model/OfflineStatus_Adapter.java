/*
 * Maps OfflineStatus objects to and from rows of the offline_status table for DBFlow. Each row
 * holds an auto-increment id, a tag, an integer status, a queue date and the id of one Session.
 * The bind methods fill either ContentValues or a prepared statement whose placeholder order
 * matches the INSERT strings at the end of the class. loadFromCursor reads a row back by column
 * name. exists and getPrimaryConditionClause find a row by its id alone.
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

public final class OfflineStatus_Adapter extends ModelAdapter<OfflineStatus> {
  public OfflineStatus_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OfflineStatus> getModelClass() {
    return OfflineStatus.class;
  }

  @Override
  public final void updateAutoIncrement(OfflineStatus model, Number id) {
    // Receives the row id SQLite assigned on insert and stores it on the model, so later updates
    // and exists checks target that row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(OfflineStatus model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OfflineStatus_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OfflineStatus model) {
    if (model.getTag() != null) {
      values.put(OfflineStatus_Table.tag.getCursorKey(), model.getTag());
    } else {
      values.putNull(OfflineStatus_Table.tag.getCursorKey());
    }

    values.put(OfflineStatus_Table.status.getCursorKey(), model.getStatus());
    values.put(OfflineStatus_Table.queue_date.getCursorKey(), model.getQueueDate());
    if (model.mSessionContainer != null) {
      values.put(OfflineStatus_Table.mSessionContainer_id.getCursorKey(), model.mSessionContainer.getLngValue("id"));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, OfflineStatus model) {
    // Puts the id before the four insert columns; the rest is shared with bindToInsertValues, so
    // both bindings stay in step.
    values.put(OfflineStatus_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OfflineStatus model, int start) {
    if (model.getTag() != null) {
      statement.bindString(start + 1, model.getTag());
    } else {
      statement.bindNull(start + 1);
    }

    statement.bindLong(start + 2, model.getStatus());
    statement.bindLong(start + 3, model.getQueueDate());
    if (model.mSessionContainer != null) {
      statement.bindLong(start + 4, model.mSessionContainer.getLngValue("id"));
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OfflineStatus model) {
    // The id takes placeholder 1 and start 1 shifts the other columns to 2 to 5, matching the five
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE clause allows at most one row per session id. NO ACTION on the foreign key means
    // deleting or renumbering a session leaves its offline_status row in place.
    return "CREATE TABLE IF NOT EXISTS `offline_status`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`tag` TEXT,`status` INTEGER,`queue_date` INTEGER,`mSessionContainer_id` INTEGER, UNIQUE(`mSessionContainer_id`) ON CONFLICT FAIL, FOREIGN KEY(`mSessionContainer_id`) REFERENCES " + FlowManager.getTableName(Session.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, OfflineStatus model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }

    int index_tag = cursor.getColumnIndex("tag");
    if (index_tag != -1 && !cursor.isNull(index_tag)) {
      model.setTag(cursor.getString(index_tag));
    } else {
      model.setTag(null);
    }

    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getInt(index_status));
    } else {
      model.setStatus(0);
    }

    int index_queue_date = cursor.getColumnIndex("queue_date");
    if (index_queue_date != -1 && !cursor.isNull(index_queue_date)) {
      model.setQueueDate(cursor.getLong(index_queue_date));
    } else {
      model.setQueueDate(0);
    }

    int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
    // The container is created only when the column holds a value. It carries just the session id,
    // not the session's other columns.
    if (index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
      model.mSessionContainer = new ForeignKeyContainer<>(Session.class);
      model.mSessionContainer.put("id", cursor.getLong(index_mSessionContainer_id));
    }
  }

  @Override
  public final boolean exists(OfflineStatus model, DatabaseWrapper wrapper) {
    // An unsaved model has id 0, so the && returns false without running the count query.
    return model.getId() > 0 && new Select(Method.count())
    .from(OfflineStatus.class).where(getPrimaryConditionClause(model))
    .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OfflineStatus model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OfflineStatus_Table.id.eq((long) model.getId()));
    return clause;
  }

  @Override
  public final OfflineStatus newInstance() {
    return new OfflineStatus();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return OfflineStatus_Table.getProperty(name);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Together with the INSERT OR REPLACE strings, this makes an insert whose session id already
    // has a row remove that row. In SQLite the statement's OR REPLACE overrides the table's ON
    // CONFLICT FAIL.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `offline_status`(`id`,`tag`,`status`,`queue_date`,`mSessionContainer_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id is absent here so that the database generates it; compare getCompiledStatementQuery,
    // which also binds the id.
    return "INSERT OR REPLACE INTO `offline_status`(`tag`,`status`,`queue_date`,`mSessionContainer_id`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`offline_status`";
  }
}
