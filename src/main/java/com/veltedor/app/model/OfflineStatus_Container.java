/*
 * Maps the offline_status table for ModelContainer values, which are key-value holders, rather
 * than for OfflineStatus objects. Values are read and written under the model's field names (mId,
 * mTag, mStatus, mQueueDate, mSessionContainer), while the constructor registers a Java type for
 * each key in columnMap. Binding produces the same column order and placeholder offsets as
 * OfflineStatus_Adapter. toModel turns a container into an OfflineStatus, and
 * toForeignKeyContainer goes the other way, keeping only the id.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class OfflineStatus_Container extends ModelContainerAdapter<OfflineStatus> {
  public OfflineStatus_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Registers the Java type of each key. The session entry is a ForeignKeyContainer, not a long,
    // because it holds a nested session container.
    columnMap.put("id", long.class);
    columnMap.put("tag", String.class);
    columnMap.put("status", int.class);
    columnMap.put("queue_date", long.class);
    columnMap.put("mSessionContainer", ForeignKeyContainer.class);
  }

  @Override
  public final Class<OfflineStatus> getModelClass() {
    return OfflineStatus.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, final ModelContainer<OfflineStatus, ?> model) {
    // The key is the field name mTag, not the column name tag. A null tag is written as SQL NULL.
    String tag = model.getStringValue("mTag");
    if (tag != null) {
      values.put(OfflineStatus_Table.tag.getCursorKey(), tag);
    } else {
      values.putNull(OfflineStatus_Table.tag.getCursorKey());
    }

    values.put(OfflineStatus_Table.status.getCursorKey(), model.getIntValue("mStatus"));
    values.put(OfflineStatus_Table.queue_date.getCursorKey(), model.getLngValue("mQueueDate"));
    // getInstance wraps the stored value as a Session container. If none results, the session
    // column gets NULL instead of an id.
    ModelContainer mSessionContainerForeignKeyContainer = model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (mSessionContainerForeignKeyContainer != null) {
      values.put(OfflineStatus_Table.mSessionContainer_id.getCursorKey(), mSessionContainerForeignKeyContainer.getLngValue("id"));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      final ModelContainer<OfflineStatus, ?> model) {
    // The id is taken from mId and placed before the insert columns, as the adapter does.
    values.put(OfflineStatus_Table.id.getCursorKey(), model.getLngValue("mId"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      final ModelContainer<OfflineStatus, ?> model, int start) {
    String tag = model.getStringValue("mTag");
    if (tag != null) {
      statement.bindString(start + 1, tag);
    } else {
      statement.bindNull(start + 1);
    }

    statement.bindLong(start + 2, model.getIntValue("mStatus"));
    statement.bindLong(start + 3, model.getLngValue("mQueueDate"));
    ModelContainer mSessionContainerForeignKeyContainer = model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (mSessionContainerForeignKeyContainer != null) {
      statement.bindLong(start + 4, mSessionContainerForeignKeyContainer.getLngValue("id"));
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      final ModelContainer<OfflineStatus, ?> model) {
    // The id fills placeholder 1, so the remaining columns move to 2 to 5.
    statement.bindLong(1, model.getLngValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(final ModelContainer<OfflineStatus, ?> containerToCheck,
      DatabaseWrapper wrapper) {
    // A container whose mId is 0 or less is reported missing without a database query.
    return containerToCheck.getLngValue("mId") > 0 && new Select(Method.count())
    .from(OfflineStatus.class).where(getPrimaryConditionClause(containerToCheck))
    .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      final ModelContainer<OfflineStatus, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OfflineStatus_Table.id.eq(model.getLngValue("mId")));
    return clause;
  }

  @Override
  public final OfflineStatus toModel(ModelContainer<OfflineStatus, ?> model) {
    OfflineStatus m = new OfflineStatus();
    m.setId(model.getLngValue("mId"));
    m.setTag(model.getStringValue("mTag"));
    m.setStatus(model.getIntValue("mStatus"));
    m.setQueueDate(model.getLngValue("mQueueDate"));
    BaseModelContainer mSessionContainer = model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (mSessionContainer != null) {
      m.mSessionContainer = new ForeignKeyContainer(mSessionContainer);
    }
    return m;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      final ModelContainer<OfflineStatus, ?> model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.put("mId", cursor.getLong(index_id));
    } else {
      model.putDefault("id");
    }

    int index_tag = cursor.getColumnIndex("tag");
    if (index_tag != -1 && !cursor.isNull(index_tag)) {
      model.put("mTag", cursor.getString(index_tag));
    } else {
      model.putDefault("tag");
    }

    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.put("mStatus", cursor.getInt(index_status));
    } else {
      model.putDefault("status");
    }

    int index_queue_date = cursor.getColumnIndex("queue_date");
    if (index_queue_date != -1 && !cursor.isNull(index_queue_date)) {
      model.put("mQueueDate", cursor.getLong(index_queue_date));
    } else {
      model.putDefault("queue_date");
    }

    int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
    if (index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
      // The nested container carries only the session id read from this row.
      ForeignKeyContainer mSessionForeignKeyContainer = new ForeignKeyContainer<>(Session.class);
      mSessionForeignKeyContainer.put("id", cursor.getLong(index_mSessionContainer_id));
      model.put("mSessionContainer", mSessionForeignKeyContainer);
    } else {
      model.putDefault("mSessionContainer");
    }
  }

  @Override
  public final ForeignKeyContainer<OfflineStatus> toForeignKeyContainer(
      OfflineStatus model) {
    ForeignKeyContainer<OfflineStatus> foreignKeyContainer = new ForeignKeyContainer<>(OfflineStatus.class);
    foreignKeyContainer.put(OfflineStatus_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    return "`offline_status`";
  }
}
