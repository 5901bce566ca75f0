/*
 * Maps ProgramCategoryLink to the program_category_link table. The bind methods write each foreign
 * key as the id read from its container, or NULL when no container is set, and loadFromCursor
 * reverses this by rebuilding containers that hold only that id. The insert statement omits _id so
 * SQLite assigns it, while the compiled statement binds _id at position 1 and shifts the other
 * columns by one. Both statements use INSERT OR REPLACE, matching the REPLACE conflict action.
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

public final class ProgramCategoryLink_Adapter
    extends ModelAdapter<com.veltedor.app.model.ProgramCategoryLink> {
  public ProgramCategoryLink_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<com.veltedor.app.model.ProgramCategoryLink> getModelClass() {
    return com.veltedor.app.model.ProgramCategoryLink.class;
  }

  @Override
  public final void updateAutoIncrement(com.veltedor.app.model.ProgramCategoryLink model,
      Number id) {
    // Narrows the generated key to int, the type of the model's id field.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(com.veltedor.app.model.ProgramCategoryLink model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ProgramCategoryLink_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      com.veltedor.app.model.ProgramCategoryLink model) {
    if (model.mProgramContainer != null) {
      // getLngValue("id") reads the referenced row's key from the container, which holds it under
      // the "id" name that loadFromCursor also uses.
      values.put(ProgramCategoryLink_Table.mProgramContainer_id.getCursorKey(), model.mProgramContainer.getLngValue("id"));
    } else {
      values.putNull("`mProgramContainer_id`");
    }

    if (model.mCategoryContainer != null) {
      values.put(ProgramCategoryLink_Table.mCategoryContainer_id.getCursorKey(), model.mCategoryContainer.getLngValue("id"));
    } else {
      values.putNull("`mCategoryContainer_id`");
    }

    values.put(ProgramCategoryLink_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      com.veltedor.app.model.ProgramCategoryLink model) {
    // Adds _id ahead of the insert columns, so this variant carries the full row including its
    // key.
    values.put(ProgramCategoryLink_Table._id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      com.veltedor.app.model.ProgramCategoryLink model, int start) {
    // Positions are offset by start: with start 0 the three columns bind to 1 to 3, and
    // bindToStatement passes 1 so they bind to 2 to 4 after _id.
    if (model.mProgramContainer != null) {
      statement.bindLong(1 + start, model.mProgramContainer.getLngValue("id"));
    } else {
      statement.bindNull(1 + start);
    }

    if (model.mCategoryContainer != null) {
      statement.bindLong(2 + start, model.mCategoryContainer.getLngValue("id"));
    } else {
      statement.bindNull(2 + start);
    }

    statement.bindLong(3 + start, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      com.veltedor.app.model.ProgramCategoryLink model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      com.veltedor.app.model.ProgramCategoryLink model) {
    int index_Id = cursor.getColumnIndex("_id");
    // A missing or NULL _id becomes 0, which exists treats as an unsaved row.
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
      model.setId(cursor.getInt(index_Id));
    } else {
      model.setId(0);
    }

    int index_mProgramContainer = cursor.getColumnIndex("mProgramContainer_id");
    // When the column is absent or NULL the container field is left as it was rather than cleared,
    // so a reused model keeps its earlier container.
    if (index_mProgramContainer != -1 && !cursor.isNull(index_mProgramContainer)) {
      ForeignKeyContainer<com.veltedor.app.model.Program> container = new ForeignKeyContainer<com.veltedor.app.model.Program>(com.veltedor.app.model.Program.class);
      container.put("id", cursor.getLong(index_mProgramContainer));
      model.mProgramContainer = container;
    }

    int index_mCategoryContainer = cursor.getColumnIndex("mCategoryContainer_id");
    if (index_mCategoryContainer != -1 && !cursor.isNull(index_mCategoryContainer)) {
      ForeignKeyContainer<com.veltedor.app.model.Category> container = new ForeignKeyContainer<com.veltedor.app.model.Category>(com.veltedor.app.model.Category.class);
      container.put("id", cursor.getLong(index_mCategoryContainer));
      model.mCategoryContainer = container;
    }

    int index_LastSync = cursor.getColumnIndex("last_sync");
    // A missing or NULL last_sync becomes 0L.
    if (index_LastSync != -1 && !cursor.isNull(index_LastSync)) {
      model.setLastSync(cursor.getLong(index_LastSync));
    } else {
      model.setLastSync(0L);
    }

  }

  @Override
  public final boolean exists(com.veltedor.app.model.ProgramCategoryLink model,
      DatabaseWrapper wrapper) {
    // The id check short-circuits, so a model with id 0 returns false without running the count
    // query.
    return model.getId() > 0
        && new Select(Method.count()).from(ProgramCategoryLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      com.veltedor.app.model.ProgramCategoryLink model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramCategoryLink_Table._id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // In SQLite the OR REPLACE in the statement overrides the table's ON CONFLICT FAIL. Inserting
    // a program and category pair that is already stored therefore replaces the existing row
    // instead of failing.
    return "INSERT OR REPLACE INTO `program_category_link`(`mProgramContainer_id`,`mCategoryContainer_id`,`last_sync`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `program_category_link`(`_id`,`mProgramContainer_id`,`mCategoryContainer_id`,`last_sync`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE constraint allows at most one row per program and category pair. The referenced
    // table names are resolved through FlowManager when this string is built.
    return "CREATE TABLE IF NOT EXISTS `program_category_link`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`mProgramContainer_id` INTEGER,`mCategoryContainer_id` INTEGER,`last_sync` INTEGER, UNIQUE(`mProgramContainer_id`,`mCategoryContainer_id`) ON CONFLICT FAIL, FOREIGN KEY(`mProgramContainer_id`) REFERENCES "
        + FlowManager.getTableName(com.veltedor.app.model.Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mCategoryContainer_id`) REFERENCES "
        + FlowManager.getTableName(com.veltedor.app.model.Category.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final com.veltedor.app.model.ProgramCategoryLink newInstance() {
    return new com.veltedor.app.model.ProgramCategoryLink();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ProgramCategoryLink_Table.getProperty(columnName);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getTableName() {
    return "`program_category_link`";
  }
}
