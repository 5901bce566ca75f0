/*
 * Maps between the `module` table and a ModelContainer, a key-value form of a Module whose entries
 * are addressed by string keys instead of fields. The constructor registers each key's Java type
 * in columnMap. The bind methods read those keys to write a row, loadFromCursor fills them from a
 * row, and toModel copies a container into a new Module. The program reference is held as nested
 * container data: it is loaded by a second query on the Program table and converted back through
 * Program's own container adapter. Row identity is the "id" key alone.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Module_Container extends ModelContainerAdapter<Module> {
  public Module_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // columnMap records the Java type expected under each key. The program is registered under
    // "mProgram" with type Program, not as its mProgram_id column.
    columnMap.put("id", long.class);
    columnMap.put("title", String.class);
    columnMap.put("description", String.class);
    columnMap.put("order", int.class);
    columnMap.put("mProgram", Program.class);
    columnMap.put("last_sync", long.class);
  }

  @Override
  public final Class<Module> getModelClass() {
    return Module.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<Module, ?> model) {
    values.put(Module_Table.id.getCursorKey(), model.getLngValue("id"));
    String valueTitle = model.getStringValue("title");
    if (valueTitle != null) {
      values.put(Module_Table.title.getCursorKey(), valueTitle);
    } else {
      values.putNull(Module_Table.title.getCursorKey());
    }
    String valueDescription = model.getStringValue("description");
    if (valueDescription != null) {
      values.put(Module_Table.description.getCursorKey(), valueDescription);
    } else {
      values.putNull(Module_Table.description.getCursorKey());
    }
    values.put(Module_Table.order.getCursorKey(), model.getIntValue("order"));
    // getInstance wraps the stored program data as a Program container. When it returns null, the
    // foreign key column is written as NULL; otherwise only the program's "id" value is stored.
    ModelContainer<Program,?> valueProgram = model.getInstance(model.getValue("mProgram"), Program.class);
    if (valueProgram != null) {
      values.put(Module_Table.mProgram_id.getCursorKey(), valueProgram.getLngValue("id"));
    } else {
      values.putNull("`mProgram_id`");
    }
    values.put(Module_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<Module, ?> model) {
    // Updates reuse the insert binding, so all six columns are written each time.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Module, ?> model, int start) {
    // The placeholders follow the same column order as the adapter's insert query: id, title,
    // description, order, mProgram_id, last_sync. With start 0, for example, order lands on ?4 and
    // the program id on ?5.
    statement.bindLong(start + 1, model.getLngValue("id"));
    String valueTitle = model.getStringValue("title");
    if (valueTitle != null) {
      statement.bindString(start + 2, valueTitle);
    } else {
      statement.bindNull(start + 2);
    }
    String valueDescription = model.getStringValue("description");
    if (valueDescription != null) {
      statement.bindString(start + 3, valueDescription);
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getIntValue("order"));
    ModelContainer<Program,?> valueProgram = model.getInstance(model.getValue("mProgram"), Program.class);
    if (valueProgram != null) {
      statement.bindLong(start + 5, valueProgram.getLngValue("id"));
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<Module, ?> model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Module, ?> model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals the container's "id" value on the given wrapper; any count
    // above zero means the row exists.
    return new Select(Method.count()).from(Module.class)
        .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<Module, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Module_Table.id.eq(model.getLngValue("id")));
    return clause;
  }

  @Override
  public final Module toModel(ModelContainer<Module, ?> model) {
    // Builds a fresh Module rather than filling an existing one, and copies the values key by key
    // through the container's typed getters.
    Module poModel = new Module();
    poModel.setId(model.getLngValue("id"));
    poModel.setTitle(model.getStringValue("title"));
    poModel.setDescription(model.getStringValue("description"));
    poModel.setOrder(model.getIntValue("order"));
    BaseModelContainer programContainer = model.getInstance(model.getValue("mProgram"), Program.class);
    // setProgram is called only when program data is present, and that data is converted through
    // Program's own container adapter.
    if (programContainer != null) {
      poModel.setProgram((Program) FlowManager.getContainerAdapter(Program.class).toModel(programContainer));
    }
    poModel.setLastSync(model.getLngValue("mLastSync"));
    return poModel;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Module, ?> model) {
    // Any column missing from the projection or NULL in the row gets putDefault for its key
    // instead of a value.
    int columnId = cursor.getColumnIndex("id");
    if (columnId != -1 && !cursor.isNull(columnId)) {
      model.put("id", cursor.getLong(columnId));
    } else {
      model.putDefault("id");
    }
    int columnTitle = cursor.getColumnIndex("title");
    if (columnTitle != -1 && !cursor.isNull(columnTitle)) {
      model.put("title", cursor.getString(columnTitle));
    } else {
      model.putDefault("title");
    }
    int columnDescription = cursor.getColumnIndex("description");
    if (columnDescription != -1 && !cursor.isNull(columnDescription)) {
      model.put("description", cursor.getString(columnDescription));
    } else {
      model.putDefault("description");
    }
    int columnOrder = cursor.getColumnIndex("order");
    if (columnOrder != -1 && !cursor.isNull(columnOrder)) {
      model.put("order", cursor.getInt(columnOrder));
    } else {
      model.putDefault("order");
    }
    final int index_mProgram = cursor.getColumnIndex("mProgram_id");
    if (index_mProgram != -1 && !cursor.isNull(index_mProgram)) {
      // The program is loaded by a separate query into a new container built from newDataInstance,
      // and only that container's underlying data is stored under "mProgram". This is the form
      // that toModel and the bind methods read back through getInstance. Each non-null program id
      // costs one extra query.
      ModelContainer<Program, ?> tableContainer = new Select().from(Program.class)
    .where(Program_Table.id.eq(cursor.getLong(index_mProgram)))
    .queryModelContainer(model.getInstance(model.newDataInstance(), Program.class));
      model.put("mProgram", tableContainer.getData());
    } else {
      model.putDefault("mProgram");
    }
    int columnMLastSync = cursor.getColumnIndex("last_sync");
    if (columnMLastSync != -1 && !cursor.isNull(columnMLastSync)) {
      model.put("mLastSync", cursor.getLong(columnMLastSync));
    } else {
      model.putDefault("last_sync");
    }
  }

  @Override
  public final ForeignKeyContainer<Module> toForeignKeyContainer(Module model) {
    // The foreign-key container holds only the id property, which is enough to identify the module
    // row when another model references it.
    ForeignKeyContainer<Module> foreignKeyContainer = new ForeignKeyContainer<Module>(Module.class);
    foreignKeyContainer.put(Module_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    // Returns the same quoted table name as Module_Adapter.getTableName.
    return "`module`";
  }
}
