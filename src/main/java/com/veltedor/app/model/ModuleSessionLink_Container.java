/*
 * Binds and loads module_session_link rows through DBFlow's ModelContainer. A ModelContainer is a
 * key-value form of ModuleSessionLink whose entries are read by name, such as "mId", rather than
 * through getters. It follows ModuleSessionLink_Adapter column for column and statement slot for
 * slot. It also adds toModel, which turns a container into a real ModuleSessionLink, and
 * toForeignKeyContainer, which turns an object into a key-only reference.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ModuleSessionLink_Container extends ModelContainerAdapter<ModuleSessionLink> {

	public ModuleSessionLink_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// columnMap records a Java type for each key. The two foreign links are registered as
		// ForeignKeyContainer rather than as a number type.
		columnMap.put("_id", int.class);
		columnMap.put("implied_module_order", int.class);
		columnMap.put("implied_session_order", int.class);
		columnMap.put("mModuleContainer", ForeignKeyContainer.class);
		columnMap.put("mSessionContainer", ForeignKeyContainer.class);
		columnMap.put("last_sync", long.class);
	}

	@Override
	public final Class<ModuleSessionLink> getModelClass() {
		return ModuleSessionLink.class;
	}

	
  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<ModuleSessionLink, ?>  model) {
    values.put(ModuleSessionLink_Table.implied_module_order.getCursorKey(), model.getIntValue("mImpliedModuleOrder"));
    values.put(ModuleSessionLink_Table.implied_session_order.getCursorKey(), model.getIntValue("mImpliedSessionOrder"));
    final ModelContainer modelContainer_mModuleContainer= model.getInstance(model.getValue("mModuleContainer"), Module.class);
    if (modelContainer_mModuleContainer != null) {
      values.put(ModuleSessionLink_Table.mModuleContainer_id.getCursorKey(), modelContainer_mModuleContainer.getLngValue("id"));
    } else {
       values.putNull("`mModuleContainer_id`");
    }
    final ModelContainer modelContainer_mSessionContainer= model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (modelContainer_mSessionContainer != null) {
      values.put(ModuleSessionLink_Table.mSessionContainer_id.getCursorKey(), modelContainer_mSessionContainer.getLngValue("id"));
    } else {
       values.putNull("`mSessionContainer_id`");
    }
    values.put(ModuleSessionLink_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<ModuleSessionLink, ?>  model) {
    // Puts mId under the _id column before the insert columns.
    values.put(ModuleSessionLink_Table._id.getCursorKey(), model.getIntValue("mId"));
    bindToInsertValues(values,  model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<ModuleSessionLink, ?>  model, int start) {
    sqLiteStatement.bindLong(1 + start, model.getIntValue("mImpliedModuleOrder"));
    sqLiteStatement.bindLong(2 + start, model.getIntValue("mImpliedSessionOrder"));
    final ModelContainer modelContainer_mModuleContainer= model.getInstance(model.getValue("mModuleContainer"), Module.class);
    if (modelContainer_mModuleContainer != null) {
      sqLiteStatement.bindLong(3 + start, modelContainer_mModuleContainer.getLngValue("id"));
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    final ModelContainer modelContainer_mSessionContainer= model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (modelContainer_mSessionContainer != null) {
      sqLiteStatement.bindLong(4 + start, modelContainer_mSessionContainer.getLngValue("id"));
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
    sqLiteStatement.bindLong(5 + start, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<ModuleSessionLink, ?>  model) {
    // _id takes slot 1, and start 1 shifts the other columns to slots 2 through 6.
    sqLiteStatement.bindLong(1, model.getIntValue("mId"));
    bindToInsertStatement(sqLiteStatement,  model, 1);
  }

  

  @Override
  public final boolean exists(ModelContainer<ModuleSessionLink, ?>  model, DatabaseWrapper wrapper) {
    return model.getIntValue("mId") > 0 &&  new Select(Method.count()).from(ModuleSessionLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<ModuleSessionLink, ?>  model) {
    // Matches on _id only, using the value read from the mId entry.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ModuleSessionLink_Table._id.eq(model.getIntValue("mId")));
    return clause;
  }

  @Override
  public final ModuleSessionLink toModel(ModelContainer<ModuleSessionLink, ?>  model) {
    ModuleSessionLink ret = new ModuleSessionLink();
    ret.setId(model.getIntValue("mId"));
    ret.setImpliedModuleOrder(model.getIntValue("mImpliedModuleOrder"));
    ret.setImpliedSessionOrder(model.getIntValue("mImpliedSessionOrder"));
    final ModelContainer modelContainer_mModuleContainer= model.getInstance(model.getValue("mModuleContainer"), Module.class);
    if (modelContainer_mModuleContainer != null) {
      ret.mModuleContainer = new ForeignKeyContainer<Module>(modelContainer_mModuleContainer);
    }
    final ModelContainer modelContainer_mSessionContainer= model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (modelContainer_mSessionContainer != null) {
      ret.mSessionContainer = new ForeignKeyContainer<Session>(modelContainer_mSessionContainer);
    }
    ret.setLastSync(model.getLngValue("mLastSync"));
    return ret;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<ModuleSessionLink, ?>  model) {
    int index__id = cursor.getColumnIndex("_id");
    if(index__id != -1 && !cursor.isNull(index__id)) {
      model.put("mId", cursor.getInt(index__id));
    } else {
      model.putDefault("_id");
    }
    int indeximplied_module_order = cursor.getColumnIndex("implied_module_order");
    if(indeximplied_module_order != -1 && !cursor.isNull(indeximplied_module_order)) {
      model.put("mImpliedModuleOrder", cursor.getInt(indeximplied_module_order));
    } else {
      model.putDefault("implied_module_order");
    }
    int indeximplied_session_order = cursor.getColumnIndex("implied_session_order");
    if(indeximplied_session_order != -1 && !cursor.isNull(indeximplied_session_order)) {
      model.put("mImpliedSessionOrder", cursor.getInt(indeximplied_session_order));
    } else {
      model.putDefault("implied_session_order");
    }
    int index_mModuleContainer_id = cursor.getColumnIndex("mModuleContainer_id");
    // A present foreign id becomes a new ForeignKeyContainer holding only "id", and the related
    // Module is not queried.
    if(index_mModuleContainer_id != -1 && !cursor.isNull(index_mModuleContainer_id)) {
      ForeignKeyContainer<Module> m_ModuleContainer= new ForeignKeyContainer<Module>(Module.class);
      m_ModuleContainer.put("id", cursor.getLong(index_mModuleContainer_id));
      model.put("mModuleContainer", m_ModuleContainer);
    } else {
            model.putDefault("mModuleContainer");
    }
    int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
    if(index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
      ForeignKeyContainer<Session> m_SessionContainer= new ForeignKeyContainer<Session>(Session.class);
      m_SessionContainer.put("id", cursor.getLong(index_mSessionContainer_id));
      model.put("mSessionContainer", m_SessionContainer);
    } else {
            model.putDefault("mSessionContainer");
    }
    int indexlast_sync = cursor.getColumnIndex("last_sync");
    if(indexlast_sync != -1 && !cursor.isNull(indexlast_sync)) {
      model.put("mLastSync", cursor.getLong(indexlast_sync));
    } else {
      model.putDefault("last_sync");
    }
  }

  @Override
  public final ForeignKeyContainer<ModuleSessionLink> toForeignKeyContainer(ModuleSessionLink model) {
    ForeignKeyContainer<ModuleSessionLink> foreignKeyContainer = new ForeignKeyContainer<ModuleSessionLink>(ModuleSessionLink.class);
    foreignKeyContainer.put(ModuleSessionLink_Table._id, model.getId());
    return foreignKeyContainer;
  }

   @Override
  public final String getTableName() {
        return "`module_session_link`";
    }
}
