/*
 * Performs the same row mapping as the model adapter, but its source and target is a
 * ModelContainer, a keyed map of the model's values, rather than a SubscribedProgramLink object.
 * The constructor registers a Java type for each key in columnMap. The bind methods then read
 * values by key and bind them in the same column order as the adapter. loadFromCursor fills the
 * map from a row, and toModel turns a filled map into a new SubscribedProgramLink.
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

public final class SubscribedProgramLink_Container extends ModelContainerAdapter<SubscribedProgramLink> {

  public SubscribedProgramLink_Container(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Both foreign-key entries are typed as ForeignKeyContainer, while scalar entries use the
    // primitive type of their column.
    columnMap.put("id", long.class);
    columnMap.put("mProgramContainer", ForeignKeyContainer.class);
    columnMap.put("user_id", long.class);
    columnMap.put("mNextSessionLinkContainer", ForeignKeyContainer.class);
    columnMap.put("completed_session_count", int.class);
    columnMap.put("last_sync", long.class);
    columnMap.put("sync_status", int.class);
    columnMap.put("sync_operation", int.class);
  }

  @Override
  public final Class<SubscribedProgramLink> getModelClass() {
    return SubscribedProgramLink.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<SubscribedProgramLink, ?> model) {
    // getInstance turns the value stored under "mProgramContainer" into a Program container; when
    // that yields null, the column is written as SQL NULL.
    ModelContainer<Program,?> modelContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if (modelContainer != null) {
      values.put(SubscribedProgramLink_Table.mProgramContainer_id.getCursorKey(), modelContainer.getLngValue("id"));
    } else {
      values.putNull("`mProgramContainer_id`");
    }

    // Scalar values are read under the field-style keys such as "mUserId", with getLngValue or
    // getIntValue chosen to match each column's property type.
    values.put(SubscribedProgramLink_Table.user_id.getCursorKey(), model.getLngValue("mUserId"));
    // The next-session reference resolves the same way as the program one; only its `_id`, read as
    // an int, is written.
    ModelContainer<ModuleSessionLink,?> modelContainer1 = model.getInstance(model.getValue("mNextSessionLinkContainer"), ModuleSessionLink.class);
    if (modelContainer1 != null) {
      values.put(SubscribedProgramLink_Table.mNextSessionLinkContainer__id.getCursorKey(), modelContainer1.getIntValue("_id"));
    } else {
      values.putNull("`mNextSessionLinkContainer__id`");
    }

    values.put(SubscribedProgramLink_Table.completed_session_count.getCursorKey(), model.getIntValue("mCompletedSessionCount"));
    values.put(SubscribedProgramLink_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
    values.put(SubscribedProgramLink_Table.sync_status.getCursorKey(), model.getIntValue("mSyncStatus"));
    values.put(SubscribedProgramLink_Table.sync_operation.getCursorKey(), model.getIntValue("mSyncOperation"));

  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<SubscribedProgramLink, ?> model) {

    // The primary key is read under "mId" and added ahead of the insert values, as in the object
    // adapter.
    values.put(SubscribedProgramLink_Table.id.getCursorKey(), model.getLngValue("mId"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<SubscribedProgramLink, ?> model, int start) {
    // Positions run 1 to 7 plus start, the same layout as the adapter, so either adapter's
    // statement order fits the same queries.
    ModelContainer<Program,?> modelContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if (modelContainer != null) {
      statement.bindLong(1 + start, modelContainer.getLngValue("id"));
    } else {
      statement.bindNull(1 + start);
    }

    statement.bindLong(2 + start, model.getLngValue("mUserId"));
    ModelContainer<ModuleSessionLink,?> modelContainer1 = model.getInstance(model.getValue("mNextSessionLinkContainer"), ModuleSessionLink.class);
    if (modelContainer1 != null) {
      statement.bindLong(3 + start, modelContainer1.getIntValue("_id"));
    } else {
      statement.bindNull(3 + start);
    }

    statement.bindLong(4 + start, model.getIntValue("mCompletedSessionCount"));
    statement.bindLong(5 + start, model.getLngValue("mLastSync"));
    statement.bindLong(6 + start, model.getIntValue("mSyncStatus"));
    statement.bindLong(7 + start, model.getIntValue("mSyncOperation"));

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<SubscribedProgramLink, ?> model) {
    // `id` is bound at position 1 and the rest are shifted by one, which fills the eight
    // placeholders of the compiled query.
    statement.bindLong(1, model.getLngValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<SubscribedProgramLink, ?> model,
      DatabaseWrapper wrapper) {
    // Skips the COUNT query when "mId" is 0 or less, so a container for an unsaved row reports
    // false.
    return model.getLngValue("mId") > 0 && new Select(Method.count()).from(SubscribedProgramLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
          ModelContainer<SubscribedProgramLink, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SubscribedProgramLink_Table.id.eq(model.getLngValue("mId")));
    return clause;
  }

  @Override
  public final SubscribedProgramLink toModel(ModelContainer<SubscribedProgramLink, ?> containerAdapter) {
    // Builds a fresh object on each call. A foreign-key field is assigned only when its nested
    // container resolves, and otherwise keeps the value the new object starts with.
    SubscribedProgramLink subscribedProgramLink = new SubscribedProgramLink();

    subscribedProgramLink.setId(containerAdapter.getLngValue("mId"));

    ModelContainer<Program, ?> modelContainerProgram = containerAdapter.
            getInstance(containerAdapter.getValue("mProgramContainer"), Program.class);
    if(modelContainerProgram != null) {
      // Wraps the resolved container in a ForeignKeyContainer, the type the model's field holds.
      subscribedProgramLink.mProgramContainer = new ForeignKeyContainer<Program>(modelContainerProgram);
    }

    subscribedProgramLink.setUserId(containerAdapter.getLngValue("mUserId"));

    ModelContainer<ModuleSessionLink, ?> modelContainerModuleSessionLink = containerAdapter
            .getInstance(containerAdapter.getValue("mNextSessionLinkContainer"), ModuleSessionLink.class);
    if(modelContainerModuleSessionLink != null) {
      subscribedProgramLink.mNextSessionLinkContainer = new ForeignKeyContainer<ModuleSessionLink>(modelContainerModuleSessionLink);
    }

    subscribedProgramLink.setCompletedSessionCount(containerAdapter.getIntValue("mCompletedSessionCount"));
    subscribedProgramLink.setLastSync(containerAdapter.getLngValue("mLastSync"));
    subscribedProgramLink.setSyncStatus(containerAdapter.getIntValue("mSyncStatus"));
    subscribedProgramLink.setSyncOperation(containerAdapter.getIntValue("mSyncOperation"));
    return subscribedProgramLink;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<SubscribedProgramLink, ?> model) {
    // A present, non-NULL column is stored under its field-style key; otherwise putDefault is
    // called with the name shown.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.put("mId", cursor.getLong(index_id));
    } else {
      model.putDefault("id");
    }

    int index_mProgramContainer = cursor.getColumnIndex("mProgramContainer_id");
    if(index_mProgramContainer != -1 && !cursor.isNull(index_mProgramContainer)) {
      // A foreign key is stored as a container holding only the referenced key, for example {"id":
      // 42} for program row 42.
      ForeignKeyContainer<Program> f = new ForeignKeyContainer<Program>(Program.class);
      f.put("id", cursor.getLong(index_mProgramContainer));
      model.put("mProgramContainer", f);
    } else {
      model.putDefault("mProgramContainer");
    }

    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.put("mUserId", cursor.getLong(index_user_id));
    } else {
      model.putDefault("user_id");
    }

    int index_mNextSessionLinkContainer = cursor.getColumnIndex("mNextSessionLinkContainer__id");
    if(index_mNextSessionLinkContainer != -1 && !cursor.isNull(index_mNextSessionLinkContainer)) {
      ForeignKeyContainer<ModuleSessionLink> f= new ForeignKeyContainer<ModuleSessionLink>(ModuleSessionLink.class);
      // The session link's key is read with getInt, consistent with the IntProperty declared for
      // this column.
      f.put("_id", cursor.getInt(index_mNextSessionLinkContainer));
      model.put("mNextSessionLinkContainer", f);
    } else {
      model.putDefault("mNextSessionLinkContainer");
    }

    int index_completed_session_count = cursor.getColumnIndex("completed_session_count");
    if(index_completed_session_count != -1 && !cursor.isNull(index_completed_session_count)) {
      model.put("mCompletedSessionCount", cursor.getInt(index_completed_session_count));
    } else {
      model.putDefault("completed_session_count");
    }

    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.put("mLastSync", cursor.getLong(index_last_sync));
    } else {
      model.putDefault("last_sync");
    }

    int index_sync_status = cursor.getColumnIndex("sync_status");
    if(index_sync_status != -1 && !cursor.isNull(index_sync_status)) {
      model.put("mSyncStatus", cursor.getInt(index_sync_status));
    } else {
      model.putDefault("sync_status");
    }

    int index_sync_operation = cursor.getColumnIndex("sync_operation");
    if(index_sync_operation != -1 && !cursor.isNull(index_sync_operation)) {
      model.put("mSyncOperation", cursor.getInt(index_sync_operation));
    } else {
      model.putDefault("sync_operation");
    }

  }

  @Override
  public final ForeignKeyContainer<SubscribedProgramLink> toForeignKeyContainer(
      SubscribedProgramLink model) {
    // Produces a reference to this row that holds only its primary key, keyed by the `id`
    // property.
    ForeignKeyContainer<SubscribedProgramLink> foreignKeyContainer =
        new ForeignKeyContainer<SubscribedProgramLink>(SubscribedProgramLink.class);

    foreignKeyContainer.put(SubscribedProgramLink_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    return "`subscribed_program_link`";
  }
}
