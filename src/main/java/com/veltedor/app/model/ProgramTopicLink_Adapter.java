/*
 * Maps ProgramTopicLink objects to and from the program_topic_link table. It supplies the schema,
 * binds a model's fields to ContentValues or prepared-statement slots, and fills a model back from
 * a cursor row. The two foreign keys are written as the ids held in the model's containers, or as
 * NULL when a container is absent. Row identity is the auto-incrementing _id. The insert binding
 * leaves _id for SQLite to assign, and updateAutoIncrement copies the assigned value into the
 * model.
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

// CHECKSTYLE:OFF

public final class ProgramTopicLink_Adapter extends ModelAdapter<ProgramTopicLink> {

  public ProgramTopicLink_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProgramTopicLink> getModelClass() {
    return ProgramTopicLink.class;
  }

  /**
   * Narrows the new row id to int to fit the model's int field.
   */
  @Override
  public final void updateAutoIncrement(ProgramTopicLink model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ProgramTopicLink model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ProgramTopicLink_Table.getAllColumnProperties();
  }

  /**
   * Leaves out _id so SQLite assigns it. Each key column takes its container's "id" value, and
   * last_sync is always written, including 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ProgramTopicLink model) {
    if(model.mProgramContainer != null) {
      values.put(ProgramTopicLink_Table.mProgramContainer_id.getCursorKey(), model.mProgramContainer.getLngValue("id"));
    } else  {
    	values.putNull("`mProgramContainer_id`");
    }
    if(model.mTopicContainer != null) {
      values.put(ProgramTopicLink_Table.mTopicContainer_id.getCursorKey(), model.mTopicContainer.getLngValue("id"));
    } else  {
    	values.putNull("`mTopicContainer_id`");
    }
    values.put(ProgramTopicLink_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  /**
   * Full value set: the current _id first, then the same three columns an insert writes.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ProgramTopicLink model) {
    values.put(ProgramTopicLink_Table._id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Slots run from 1+start to 3+start. With start 0 they fill the three ? of the insert query in
   * program, topic, last_sync order.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ProgramTopicLink model, int start) {
    if(model.mProgramContainer != null) {
      sqLiteStatement.bindLong(1 + start, model.mProgramContainer.getLngValue("id"));
    } else  {
      sqLiteStatement.bindNull(1 + start);
    }
    if(model.mTopicContainer != null) {
      sqLiteStatement.bindLong(2 + start, model.mTopicContainer.getLngValue("id"));
    } else  {
      sqLiteStatement.bindNull(2 + start);
    }
    sqLiteStatement.bindLong(3 + start, model.getLastSync());
  }

  /**
   * Binds _id to slot 1 and shifts the rest by one. For example, a model with id 7, program 3 and
   * topic 9 fills the compiled query's four ? as 7, 3, 9, last_sync.
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ProgramTopicLink model) {
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE pair allows one row per program and topic. Both insert queries say OR REPLACE,
    // and SQLite applies that in place of the table's FAIL. Inserting an existing pair therefore
    // deletes the older row instead of failing.
    return "CREATE TABLE IF NOT EXISTS `program_topic_link`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`mProgramContainer_id` INTEGER,`mTopicContainer_id` INTEGER,`last_sync` INTEGER, UNIQUE(`mProgramContainer_id`,`mTopicContainer_id`) ON CONFLICT FAIL, FOREIGN KEY(`mProgramContainer_id`) REFERENCES " + FlowManager.getTableName(Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mTopicContainer_id`) REFERENCES " + FlowManager.getTableName(Topic.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * A missing or NULL _id or last_sync column becomes 0. Each key container is replaced only when
   * its column holds a value, so for a NULL key the model keeps whatever container it already had.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ProgramTopicLink model) {
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }
    int index_mProgramContainer_id = cursor.getColumnIndex("mProgramContainer_id");
    if(index_mProgramContainer_id != -1 && !cursor.isNull(index_mProgramContainer_id)) {
      model.mProgramContainer = new ForeignKeyContainer<Program>(Program.class);
      model.mProgramContainer.put("id", cursor.getLong(index_mProgramContainer_id));
    }
    int index_mTopicContainer_id = cursor.getColumnIndex("mTopicContainer_id");
    if(index_mTopicContainer_id != -1 && !cursor.isNull(index_mTopicContainer_id)) {
      model.mTopicContainer = new ForeignKeyContainer<Topic>(Topic.class);
      model.mTopicContainer.put("id", cursor.getLong(index_mTopicContainer_id));
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
  }

  /**
   * An id of 0 or less short-circuits to false with no count query, so an unsaved link counts as
   * new.
   */
  @Override
  public final boolean exists(ProgramTopicLink model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && new Select(Method.count()).from(ProgramTopicLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProgramTopicLink model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramTopicLink_Table._id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ProgramTopicLink newInstance() {
    return new ProgramTopicLink();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    return ProgramTopicLink_Table.getProperty(propertyName);
  }

  /**
   * Matches the OR REPLACE written into both insert queries.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
      }

  @Override
  public final String getAutoIncrementingColumnName() {
        return "_id";
      }

  @Override
  public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `program_topic_link`(`_id`,`mProgramContainer_id`,`mTopicContainer_id`,`last_sync`) VALUES (?,?,?,?)";
      }

  @Override
  public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `program_topic_link`(`mProgramContainer_id`,`mTopicContainer_id`,`last_sync`) VALUES (?,?,?)";
      }

  @Override
  public final String getTableName() {
        return "`program_topic_link`";
      }
}
