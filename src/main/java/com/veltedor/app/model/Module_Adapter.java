/*
 * Maps Module objects to and from the `module` table for DBFlow. Writes take one of two paths:
 * bindToInsertValues fills ContentValues, and bindToInsertStatement fills the six positional
 * placeholders of the INSERT OR REPLACE query. Both bind the columns in the same order as
 * getAllColumnProperties and the CREATE TABLE statement. Reads go through loadFromCursor, which
 * fills each field from its column, falls back to 0 or null when the column is absent or NULL, and
 * resolves the program reference with a query on the Program table. Row identity rests on the id
 * column alone.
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
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Module_Adapter extends ModelAdapter<Module> {
  /**
   * Creates an instance of adapter for {@link Module}
   *
   * @param holder The {@link DatabaseHolder}; not used.
   * @param databaseDefinition The {@link DatabaseDefinition} passed to the base adapter.
   */
  public Module_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Module> getModelClass() {
    return Module.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Module_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Module model) {
    contentValues.put(Module_Table.id.getCursorKey(), model.getId());
    if (model.getTitle() != null) {
      contentValues.put(Module_Table.title.getCursorKey(), model.getTitle());
    } else {
      contentValues.putNull(Module_Table.title.getCursorKey());
    }
    if (model.getDescription() != null) {
      contentValues.put(Module_Table.description.getCursorKey(), model.getDescription());
    } else {
      contentValues.putNull(Module_Table.description.getCursorKey());
    }
    contentValues.put(Module_Table.order.getCursorKey(), model.getOrder());
    // Only the program's id is stored in the foreign key column; a null program writes SQL NULL,
    // so the row references no program.
    if (model.getProgram() != null) {
      contentValues.put(Module_Table.mProgram_id.getCursorKey(), model.getProgram().getId());
    } else {
      contentValues.putNull("`mProgram_id`");
    }
    contentValues.put(Module_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Module model) {
    // Updates reuse the insert binding, so every update writes all six columns, the id included.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Module model, int start) {
    // Parameter indexes are 1-based and offset by start, and they must match the column list of
    // getInsertStatementQuery. With start 0, the values fill ?1 to ?6 as id, title, description,
    // order, mProgram_id, last_sync.
    statement.bindLong(start + 1, model.getId());
    if (model.getTitle() != null) {
      statement.bindString(start + 2, model.getTitle());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getDescription() != null) {
      statement.bindString(start + 3, model.getDescription());
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getOrder());
    if (model.getProgram() != null) {
      statement.bindLong(start + 5, model.getProgram().getId());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Module model) {
    // A start of 0 binds the values to placeholders 1 through 6.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is looked up through FlowManager when the query is built. NO
    // ACTION means that updating or deleting a program does not cascade to its modules.
    return "CREATE TABLE IF NOT EXISTS `module`(`id` INTEGER,`title` TEXT,`description` TEXT,`order` INTEGER,`mProgram_id` INTEGER,`last_sync` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`mProgram_id`) REFERENCES "
        + FlowManager.getTableName(Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Module model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column, and both that case
    // and a NULL value reset the field to its default. A partial projection therefore still
    // overwrites every field: a cursor selecting only id and title leaves description null, order
    // 0 and last sync 0.
    final int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0L);
    }
    final int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    final int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }
    final int index_order = cursor.getColumnIndex("order");
    if (index_order != -1 && !cursor.isNull(index_order)) {
      model.setOrder(cursor.getInt(index_order));
    } else {
      model.setOrder(0);
    }
    final int index_mProgram = cursor.getColumnIndex("mProgram_id");
    // Each non-null program id costs one extra query. A missing or NULL id sets the model's
    // program to null.
    if(index_mProgram != -1 && !cursor.isNull(index_mProgram)) {
    model.setProgram(new Select().from(Program.class)
    .where(Program_Table.id.eq(cursor.getLong(index_mProgram)))
    .querySingle());
    } else {
      model.setProgram(null);
    }
    final int index_last_sync = cursor.getColumnIndex("last_sync");
    if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0L);
    }
  }

  @Override
  public final boolean exists(Module model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals the model's id, and any count above zero means the model is
    // already stored. The count runs on the wrapper passed in rather than on a default connection.
    return new Select(Method.count()).from(Module.class)
        .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Module model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query.
    clause.and(Module_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Module newInstance() {
    return new Module();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Module_Table.getProperty(columnName);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE makes an insert whose id already exists overwrite that row instead of failing, which
    // agrees with the INSERT OR REPLACE text of both statement queries.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The compiled query and the insert query are identical, so both are bound through
    // bindToInsertStatement's six parameters in the same column order.
    return "INSERT OR REPLACE INTO `module`(`id`,`title`,`description`,`order`,`mProgram_id`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `module`(`id`,`title`,`description`,`order`,`mProgram_id`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name carries backticks, in the same quoted form used inside the SQL strings above.
    return "`module`";
  }
}
