/*
 * Maps rows of the subscribed_session_link table to and from SubscribedSessionLink objects for
 * DBFlow. It writes the fields into ContentValues or prepared statements, reads them back from a
 * Cursor, supplies the CREATE TABLE and INSERT text, and checks whether a row exists by id. The
 * bind methods follow the column order of the INSERT queries: id, session id, module id, user id,
 * date last played, last sync. Each foreign key is held as a ForeignKeyContainer carrying only an
 * "id" value, so reading a row does not load the referenced Session or Module.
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

public final class SubscribedSessionLink_Adapter extends ModelAdapter<SubscribedSessionLink> {
  /**
   * Retrieves the {@link Class} of the model.
   */
  public final Class<SubscribedSessionLink> getModelClass() {
    return SubscribedSessionLink.class;
  }



  /**
   * Receives the key the database assigned on insert so the model carries its autoincrement id;
   * the Number is narrowed with longValue.
   */
  public final void updateAutoIncrement(SubscribedSessionLink model, Number id) {
    model.setId(id.longValue());
  }

  public final Number getAutoIncrementingId(SubscribedSessionLink model) {
    return model.getId();
  }



  public final IProperty[] getAllColumnProperties() {
    return SubscribedSessionLink_Table.getAllColumnProperties();
  }

  /**
   * Binds every column except id, so an insert through this path lets SQLite assign the
   * autoincrement key.
   */
  public final void bindToInsertValues(ContentValues values, SubscribedSessionLink model) {
    if (model.mSessionContainer != null) {
      // Only the referenced row's "id" value is written; no other field of the container reaches
      // this table.
      values.put(SubscribedSessionLink_Table.mSessionContainer_id.getCursorKey(), model.mSessionContainer.getLngValue("id"));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
    if (model.mModuleContainer != null) {
      values.put(SubscribedSessionLink_Table.mModuleContainer_id.getCursorKey(), model.mModuleContainer.getLngValue("id"));
    } else {
      values.putNull("`mModuleContainer_id`");
    }
    values.put(SubscribedSessionLink_Table.user_id.getCursorKey(), model.getUserId());
    values.put(SubscribedSessionLink_Table.date_last_played.getCursorKey(), model.getDateLastPlayed());
    values.put(SubscribedSessionLink_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SubscribedSessionLink model) {
    // id is put first and the other five columns are then added by bindToInsertValues, giving the
    // full row including its key.
    values.put(SubscribedSessionLink_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Statement slots are 1-based and shifted by start. With start 0 the five values fill slots 1 to
   * 5 of getInsertStatementQuery; with start 1 they fill slots 2 to 6, after id.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, SubscribedSessionLink model, int start) {
    if (model.mSessionContainer != null) {
      statement.bindLong(start + 1, model.mSessionContainer.getLngValue("id"));
    } else {
      statement.bindNull(start +1);
    }
    if (model.mModuleContainer != null) {
      statement.bindLong(start + 2, model.mModuleContainer.getLngValue("id"));
    } else {
      statement.bindNull(start +2);
    }
    statement.bindLong(start + 3, model.getUserId());
    statement.bindLong(start + 4, model.getDateLastPlayed());
    statement.bindLong(start + 5, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SubscribedSessionLink model) {
    // id takes slot 1 of getCompiledStatementQuery, which is why the remaining columns are bound
    // with an offset of 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  public final String getCreationQuery() {
    // The UNIQUE constraint allows one row per session, module and user triple. The referenced
    // table names are looked up through FlowManager each time this text is built.
    return "CREATE TABLE IF NOT EXISTS `subscribed_session_link`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`mSessionContainer_id` INTEGER,`mModuleContainer_id` INTEGER,`user_id` INTEGER,`date_last_played` INTEGER,`last_sync` INTEGER, UNIQUE(`mSessionContainer_id`,`mModuleContainer_id`,`user_id`) ON CONFLICT FAIL, FOREIGN KEY(`mSessionContainer_id`) REFERENCES " + FlowManager.getTableName(Session.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mModuleContainer_id`) REFERENCES " + FlowManager.getTableName(Module.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SubscribedSessionLink model) {
    // An absent or NULL column sets the field to 0 rather than leaving whatever value the model
    // already held.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
    // Unlike the scalar columns, an absent or NULL foreign key leaves the field untouched, so a
    // model that already held a container keeps it.
    if(index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
          // The container holds only the key; the Session row itself is not read here.
          ForeignKeyContainer mSessionContainer = new ForeignKeyContainer<>(Session.class);
          mSessionContainer.put("id", cursor.getLong(index_mSessionContainer_id));
          model.mSessionContainer = mSessionContainer;
    }
    int index_mModuleContainer_id = cursor.getColumnIndex("mModuleContainer_id");
    if(index_mModuleContainer_id != -1 && !cursor.isNull(index_mModuleContainer_id)) {
          ForeignKeyContainer mModuleContainer = new ForeignKeyContainer<>(Module.class);
          mModuleContainer.put("id", cursor.getLong(index_mModuleContainer_id));
          model.mModuleContainer = mModuleContainer;
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getLong(index_user_id));
    } else {
      model.setUserId(0);
    }
    int index_date_last_played = cursor.getColumnIndex("date_last_played");
    if(index_date_last_played != -1 && !cursor.isNull(index_date_last_played)) {
      model.setDateLastPlayed(cursor.getLong(index_date_last_played));
    } else {
      model.setDateLastPlayed(0);
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
  }

  @Override
  public final boolean exists(SubscribedSessionLink model, DatabaseWrapper wrapper) {
    // The query runs only when id is positive. A model whose id is still 0, as loadFromCursor sets
    // for a missing id, returns false without touching the database.
    return model.getId() > 0 && new Select(Method.count()).from(SubscribedSessionLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

















  /**
   * Rows are identified by id alone; the unique session, module and user triple plays no part in
   * this condition.
   */
  public final ConditionGroup getPrimaryConditionClause(SubscribedSessionLink model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SubscribedSessionLink_Table.id.eq(model.getId()));
    return clause;
  }

  public final SubscribedSessionLink newInstance() {
    return new SubscribedSessionLink();
  }

  public final BaseProperty getProperty(String columnName) {
    return SubscribedSessionLink_Table.getProperty(columnName);
  }

  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE is applied to inserts, and it matches the OR REPLACE clause in both INSERT queries.
    return ConflictAction.REPLACE;
  }

  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `subscribed_session_link`(`id`,`mSessionContainer_id`,`mModuleContainer_id`,`user_id`,`date_last_played`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // In SQLite the OR REPLACE clause overrides the table's ON CONFLICT FAIL. Inserting a second
    // link with the same session, module and user therefore deletes the earlier row and stores the
    // new one under a fresh autoincrement id.
    return "INSERT OR REPLACE INTO `subscribed_session_link`(`mSessionContainer_id`,`mModuleContainer_id`,`user_id`,`date_last_played`,`last_sync`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`subscribed_session_link`";
  }


  public SubscribedSessionLink_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
