/*
 * Maps ProgramAccentLink objects to and from rows of the program_accent_link table for DBFlow.
 * Writes go through either ContentValues or a prepared statement. In both, the insert binder
 * writes the two foreign-key ids and last_sync, and the full binder puts _id first and then
 * delegates to it. Reads fill a model from a cursor, and a row's existence is checked by counting
 * rows that match its primary key _id.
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

public final class ProgramAccentLink_Adapter extends
    ModelAdapter<ProgramAccentLink> {
  /**
   * Creates an instance of {@link ProgramAccentLink_Adapter}
   */
  public ProgramAccentLink_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProgramAccentLink> getModelClass() {
    return ProgramAccentLink.class;
  }

  /**
   * Called after an insert with the row id SQLite assigned; it is narrowed to int because the
   * model keeps its id as an int.
   */
  @Override
  public final void updateAutoIncrement(ProgramAccentLink model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ProgramAccentLink model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ProgramAccentLink_Table.getAllColumnProperties();
  }

  /**
   * Writes only the non-key columns; a null container is stored as SQL NULL rather than skipped,
   * so the column is always written.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ProgramAccentLink model) {
    if (model.mProgramContainer != null) {
      // Only the id held in the container is used; the referenced Program is not loaded.
      values.put(ProgramAccentLink_Table.mProgramContainer_id.getCursorKey(), model.mProgramContainer.getLngValue("id"));
    } else {
      values.putNull("`mProgramContainer_id`");
    }
    if (model.mAccentContainer != null) {
      values.put(ProgramAccentLink_Table.mAccentContainer_id.getCursorKey(), model.mAccentContainer.getLngValue("id"));
    } else {
      values.putNull("`mAccentContainer_id`");
    }
    values.put(ProgramAccentLink_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ProgramAccentLink model) {
    values.put(ProgramAccentLink_Table._id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Parameters go to slots start+1 through start+3, so the caller picks the offset: 0 for the
   * three-column insert query, and 1 when _id takes the first slot.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProgramAccentLink model,
      int start) {
    if (model.mProgramContainer != null) {
      statement.bindLong(1 + start, model.mProgramContainer.getLngValue("id"));
    } else {
      statement.bindNull(1 + start);
    }
    if (model.mAccentContainer != null) {
      statement.bindLong(2 + start, model.mAccentContainer.getLngValue("id"));
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ProgramAccentLink model) {
    // Slot 1 is _id, matching the column order of getCompiledStatementQuery, so the remaining
    // values shift by one.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE constraint allows at most one row per program/accent pair. The insert queries use
    // INSERT OR REPLACE, and SQLite applies that REPLACE in place of the table's FAIL. So
    // inserting an existing pair deletes the old row and adds a new one with a new _id.
    return "CREATE TABLE IF NOT EXISTS `program_accent_link`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`mProgramContainer_id` INTEGER,`mAccentContainer_id` INTEGER,`last_sync` INTEGER, UNIQUE(`mProgramContainer_id`,`mAccentContainer_id`) ON CONFLICT FAIL, FOREIGN KEY(`mProgramContainer_id`) REFERENCES " + FlowManager.getTableName(Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mAccentContainer_id`) REFERENCES " + FlowManager.getTableName(Accent.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ProgramAccentLink model) {
    int indexmId = cursor.getColumnIndex("_id");
    // A missing column or NULL value resets the id to 0, which exists() treats as an unsaved row.
    if (indexmId != -1 && !cursor.isNull(indexmId)) {
      model.setId(cursor.getInt(indexmId));
    } else {
      model.setId(0);
    }
    int indexmProgramContainer = cursor.getColumnIndex("mProgramContainer_id");
    // Only the id is copied into a new container; the Program row itself is fetched later by
    // getProgram(). When the column is absent or NULL, the model's existing container is left as
    // it was.
    if (indexmProgramContainer != -1 && !cursor.isNull(indexmProgramContainer)) {
      ForeignKeyContainer<Program> foreignKeyContainermProgramContainer = new ForeignKeyContainer<Program>(Program.class);
      foreignKeyContainermProgramContainer.put("id", cursor.getLong(indexmProgramContainer));
      model.mProgramContainer = foreignKeyContainermProgramContainer;
    }
    int indexmAccentContainer = cursor.getColumnIndex("mAccentContainer_id");
    if (indexmAccentContainer != -1 && !cursor.isNull(indexmAccentContainer)) {
      ForeignKeyContainer<Accent> foreignKeyContainermAccentContainer = new ForeignKeyContainer<Accent>(Accent.class);
      foreignKeyContainermAccentContainer.put("id", cursor.getLong(indexmAccentContainer));
      model.mAccentContainer = foreignKeyContainermAccentContainer;
    }

    int index_last_sync = cursor.getColumnIndex("last_sync");
    if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
  }

  @Override
  public final boolean exists(ProgramAccentLink model, DatabaseWrapper wrapper) {
    // Returns false without a query when the id is 0 or below.
    return model.getId() > 0 && new Select(Method.count()).from(ProgramAccentLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProgramAccentLink model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramAccentLink_Table._id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ProgramAccentLink newInstance() {
    return new ProgramAccentLink();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return ProgramAccentLink_Table.getProperty(name);
  }

  /**
   * REPLACE is why both insert queries below begin with INSERT OR REPLACE.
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
    // Used with bindToStatement: four placeholders, with _id first.
    return "INSERT OR REPLACE INTO `program_accent_link`(`_id`,`mProgramContainer_id`,`mAccentContainer_id`,`last_sync`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Used with bindToInsertStatement at offset 0; _id is left out so SQLite assigns it.
    return "INSERT OR REPLACE INTO `program_accent_link`(`mProgramContainer_id`,`mAccentContainer_id`,`last_sync`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`program_accent_link`";
  }
}
