/*
 * Maps Category objects to and from the `category` table. Unlike the stats adapter, the caller
 * supplies the id rather than SQLite generating it. Insert values and statements therefore always
 * include the id, bindToStatement binds from start 0, and both query strings are identical. Null
 * strings are written as SQL NULL. On reads, missing or NULL columns fall back to null for strings
 * and 0 for numbers.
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

public final class Category_Adapter extends ModelAdapter<Category> {
  public Category_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`category`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Category_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    // id is written on every insert because the table has no AUTOINCREMENT to supply it.
    values.put(Category_Table.id.getCursorKey(), model.getId());
    // Each nullable string is written as an explicit SQL NULL when absent, so the key is always
    // present in the values.
    if (model.getName() != null) {
      values.put(Category_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(Category_Table.name.getCursorKey());
    }
    if (model.getDescription() != null) {
      values.put(Category_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(Category_Table.description.getCursorKey());
    }
    if (model.getIconUrl() != null) {
      values.put(Category_Table.iconUrl.getCursorKey(), model.getIconUrl());
    } else {
      values.putNull(Category_Table.iconUrl.getCursorKey());
    }
    values.put(Category_Table.last_sync.getCursorKey(), model.getLastSync());
    values.put(Category_Table.order.getCursorKey(), model.getOrder());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Category model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    statement.bindLong(1 + start, model.getId());
    if (model.getName() != null) {
      statement.bindString(2 + start, model.getName());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getDescription() != null) {
      statement.bindString(3 + start, model.getDescription());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getIconUrl() != null) {
      statement.bindString(4 + start, model.getIconUrl());
    } else {
      statement.bindNull(4 + start);
    }
    statement.bindLong(5 + start, model.getLastSync());
    statement.bindLong(6 + start, model.getOrder());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Category model) {
    // Passes start 0 because id is already among the six values bound below.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Category model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }
    int index_iconUrl = cursor.getColumnIndex("iconUrl");
    if (index_iconUrl != -1 && !cursor.isNull(index_iconUrl)) {
      model.setIconUrl(cursor.getString(index_iconUrl));
    } else {
      model.setIconUrl(null);
    }
    int index_lastSync = cursor.getColumnIndex("last_sync");
    if (index_lastSync != -1 && !cursor.isNull(index_lastSync)) {
      model.setLastSync(cursor.getLong(index_lastSync));
    } else {
      model.setLastSync(0);
    }
    // The cursor lookup uses the bare name "order"; only the SQL strings need the backtick
    // quoting.
    int index_order = cursor.getColumnIndex("order");
    if (index_order != -1 && !cursor.isNull(index_order)) {
      model.setOrder(cursor.getLong(index_order));
    } else {
      model.setOrder(0);
    }
  }

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // There is no id > 0 guard here, so id 0 is looked up like any other value.
    return new Select(Method.count()).from(Category.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Category model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Category_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getInsertStatementQuery() {
    // OR REPLACE means saving a Category whose id already exists replaces the whole row. Columns
    // left null in the model become NULL in the table rather than keeping their old values.
    return "INSERT OR REPLACE INTO `category`(`id`,`name`,`description`,`iconUrl`,`last_sync`,`order`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `category`(`id`,`name`,`description`,`iconUrl`,`last_sync`,`order`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `order` must stay backtick-quoted because ORDER is an SQL keyword. The id is the primary key
    // but carries no AUTOINCREMENT.
    return "CREATE TABLE IF NOT EXISTS `category`(`id` INTEGER,`name` TEXT,`description` TEXT,`iconUrl` TEXT,`last_sync` INTEGER,`order` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Category_Table.getProperty(columnName);
  }
}
