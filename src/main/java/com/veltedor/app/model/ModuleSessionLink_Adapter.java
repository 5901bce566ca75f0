/*
 * Maps ModuleSessionLink objects to rows of the module_session_link table for DBFlow. It writes
 * fields into ContentValues or prepared statements, reads them back from a Cursor, checks whether
 * a row exists and supplies the table and insert SQL. Each row holds a Module id and a Session id,
 * either of which may be NULL, plus two order ints and a sync time. The bind methods share one
 * column order with the SQL strings below. Changing a column therefore means changing the binders,
 * both insert queries, the creation query and ModuleSessionLink_Table together.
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

public final class ModuleSessionLink_Adapter extends ModelAdapter<ModuleSessionLink> {

  public ModuleSessionLink_Adapter(DatabaseHolder holder, DatabaseDefinition st_databaseDefinition) {
    super(st_databaseDefinition);
  }

  @Override
  public final Class<ModuleSessionLink> getModelClass() {
    return ModuleSessionLink.class;
  }

  @Override
  public final void updateAutoIncrement(ModuleSessionLink model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ModuleSessionLink o) {
    return o.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ModuleSessionLink_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModuleSessionLink model) {
    values.put(ModuleSessionLink_Table.implied_module_order.getCursorKey(), model.getImpliedModuleOrder());
    values.put(ModuleSessionLink_Table.implied_session_order.getCursorKey(), model.getImpliedSessionOrder());
    if (model.mModuleContainer != null) {
      values.put(ModuleSessionLink_Table.mModuleContainer_id.getCursorKey(), model.mModuleContainer.getLngValue("id"));
    } else {
      values.putNull("`mModuleContainer_id`");
    }
    if (model.mSessionContainer != null) {
      values.put(ModuleSessionLink_Table.mSessionContainer_id.getCursorKey(), model.mSessionContainer.getLngValue("id"));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
    values.put(ModuleSessionLink_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModuleSessionLink model) {
    values.put(ModuleSessionLink_Table._id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModuleSessionLink model, int start) {
    sqLiteStatement.bindLong(1 + start, model.getImpliedModuleOrder());
    sqLiteStatement.bindLong(2 + start, model.getImpliedSessionOrder());
    if (model.mModuleContainer != null) {
      sqLiteStatement.bindLong(3 + start, model.mModuleContainer.getLngValue("id"));
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    if (model.mSessionContainer != null) {
      sqLiteStatement.bindLong(4 + start, model.mSessionContainer.getLngValue("id"));
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
    sqLiteStatement.bindLong(5 + start, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ModuleSessionLink model) {
    // Slot 1 is _id in getCompiledStatementQuery, so the remaining columns are shifted by passing
    // start 1. For example, last_sync lands at 5 + 1 = 6.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `module_session_link`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`implied_module_order` INTEGER,`implied_session_order` INTEGER,`mModuleContainer_id` INTEGER,`mSessionContainer_id` INTEGER,`last_sync` INTEGER, UNIQUE(`mModuleContainer_id`,`mSessionContainer_id`) ON CONFLICT FAIL, FOREIGN KEY(`mModuleContainer_id`) REFERENCES " + FlowManager.getTableName(Module.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mSessionContainer_id`) REFERENCES " + FlowManager.getTableName(Session.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModuleSessionLink model) {
    int index__id = cursor.getColumnIndex("_id");
    if(index__id != -1 && !cursor.isNull(index__id)) {
      model.setId(cursor.getInt(index__id));
    } else {
      model.setId(0);
    }
    int indeximplied_module_order = cursor.getColumnIndex("implied_module_order");
    if(indeximplied_module_order != -1 && !cursor.isNull(indeximplied_module_order)) {
      model.setImpliedModuleOrder(cursor.getInt(indeximplied_module_order));
    } else {
      model.setImpliedModuleOrder(0);
    }
    int indeximplied_session_order = cursor.getColumnIndex("implied_session_order");
    if(indeximplied_session_order != -1 && !cursor.isNull(indeximplied_session_order)) {
      model.setImpliedSessionOrder(cursor.getInt(indeximplied_session_order));
    } else {
      model.setImpliedSessionOrder(0);
    }
    // Unlike the ints, an absent or NULL foreign key does not clear mModuleContainer, so the field
    // keeps whatever value it already had. When the key is present, a fresh container holding only
    // the id is made, and the Module itself is not loaded here.
    int index_mModuleContainer_id = cursor.getColumnIndex("mModuleContainer_id");
    if(index_mModuleContainer_id != -1 && !cursor.isNull(index_mModuleContainer_id)) {
      model.mModuleContainer = new ForeignKeyContainer<Module>(Module.class);
      model.mModuleContainer.put("id", cursor.getLong(index_mModuleContainer_id));
    }
    int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
    if(index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
      model.mSessionContainer = new ForeignKeyContainer<Session>(Session.class);
      model.mSessionContainer.put("id", cursor.getLong(index_mSessionContainer_id));
    }
    int indexlast_sync = cursor.getColumnIndex("last_sync");
    if(indexlast_sync != -1 && !cursor.isNull(indexlast_sync)) {
      model.setLastSync(cursor.getLong(indexlast_sync));
    } else {
      model.setLastSync(0);
    }
  }

  @Override
  public final boolean exists(ModuleSessionLink model, DatabaseWrapper wrapper) {
    return model.getId() > 0 &&  new Select(Method.count()).from(ModuleSessionLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModuleSessionLink model) {
    // Identity is the _id column alone. The unique module/session pair is not used for lookups.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ModuleSessionLink_Table._id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModuleSessionLink newInstance() {
    return new ModuleSessionLink();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ModuleSessionLink_Table.getProperty(columnName);
  }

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
    return "INSERT OR REPLACE INTO `module_session_link`(`_id`,`implied_module_order`,`implied_session_order`,`mModuleContainer_id`,`mSessionContainer_id`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `module_session_link`(`implied_module_order`,`implied_session_order`,`mModuleContainer_id`,`mSessionContainer_id`,`last_sync`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`module_session_link`";
  }
}
