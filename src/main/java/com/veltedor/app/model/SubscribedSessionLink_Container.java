/*
 * Performs the same row mapping as the adapter, but for a ModelContainer, a keyed bag of values
 * standing in for a SubscribedSessionLink. Scalar values are read and written under field-style
 * keys such as "mId" and "mUserId". Foreign keys are stored as nested containers that carry only
 * an "id". toModel turns a filled container into a real model object. toForeignKeyContainer builds
 * a key-only reference to an existing model.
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

public final class SubscribedSessionLink_Container extends ModelContainerAdapter<SubscribedSessionLink> {
  /**
   * Retrieves the {@link Class} of the model.
   */
  public final Class<SubscribedSessionLink> getModelClass() {
    return SubscribedSessionLink.class;
  }



  /**
   * getInstance wraps the value stored under "mSessionContainer" as a Session container. When that
   * yields null, the column is written as SQL NULL.
   */
  public final void bindToInsertValues(ContentValues values, ModelContainer<SubscribedSessionLink, ?> model) {
    ModelContainer mSessionContainer = model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (mSessionContainer != null) {
      values.put(SubscribedSessionLink_Table.mSessionContainer_id.getCursorKey(), mSessionContainer.getLngValue("id"));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
    ModelContainer mModuleContainer = model.getInstance(model.getValue("mModuleContainer"), Module.class);
    if (mModuleContainer != null) {
      values.put(SubscribedSessionLink_Table.mModuleContainer_id.getCursorKey(), mModuleContainer.getLngValue("id"));
    } else {
      values.putNull("`mModuleContainer_id`");
    }
    // Scalar values come from getLngValue under the model's field-style keys, not under the column
    // names.
    values.put(SubscribedSessionLink_Table.user_id.getCursorKey(), model.getLngValue("mUserId"));
    values.put(SubscribedSessionLink_Table.date_last_played.getCursorKey(), model.getLngValue("mDateLastPlayed"));
    values.put(SubscribedSessionLink_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<SubscribedSessionLink, ?> model) {
    // id goes first, then the shared insert columns, in the same order as the adapter's
    // bindToContentValues.
    values.put(SubscribedSessionLink_Table.id.getCursorKey(), model.getLngValue("mId"));
    bindToInsertValues(values, model);
  }

  /**
   * Slot numbering matches the adapter. With start 0 the values fill slots 1 to 5; with start 1
   * they fill slots 2 to 6.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<SubscribedSessionLink, ?> model, int start) {
    ModelContainer mSessionContainer = model.getInstance(model.getValue("mSessionContainer"), Session.class);
    if (mSessionContainer != null) {
      statement.bindLong(start + 1, mSessionContainer.getLngValue("id"));
    } else {
      statement.bindNull(start +1);
    }
    ModelContainer mModuleContainer = model.getInstance(model.getValue("mModuleContainer"), Module.class);
    if (mModuleContainer != null) {
      statement.bindLong(start + 2, mModuleContainer.getLngValue("id"));
    } else {
      statement.bindNull(start +2);
    }
    statement.bindLong(start + 3, model.getLngValue("mUserId"));
    statement.bindLong(start + 4, model.getLngValue("mDateLastPlayed"));
    statement.bindLong(start + 5, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<SubscribedSessionLink, ?> model) {
    // Slot 1 holds the id read from "mId", matching the first placeholder of the full INSERT
    // statement.
    statement.bindLong(1, model.getLngValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  public final boolean exists(ModelContainer<SubscribedSessionLink, ?> model, DatabaseWrapper wrapper) {
    // A non-positive "mId" short-circuits to false without querying; otherwise the rows matching
    // that id are counted.
    return model.getLngValue("mId") > 0 && new Select(Method.count()).from(SubscribedSessionLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

















  public final ConditionGroup getPrimaryConditionClause(ModelContainer<SubscribedSessionLink, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses the value under "mId", the same key that loadFromCursor and toModel use
    // for the id.
    clause.and(SubscribedSessionLink_Table.id.eq(model.getLngValue("mId")));
    return clause;
  }
















  public SubscribedSessionLink_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // columnMap records the Java type expected for each entry. The two foreign keys are typed as
    // ForeignKeyContainer rather than long.
    columnMap.put("id", long.class);
    columnMap.put("mSessionContainer", ForeignKeyContainer.class);
    columnMap.put("mModuleContainer", ForeignKeyContainer.class);
    columnMap.put("user_id", long.class);
    columnMap.put("date_last_played", long.class);
    columnMap.put("last_sync", long.class);

  }

  @Override
  public final String getTableName() {
    return "`subscribed_session_link`";
  }

  /**
   * Builds a new model on every call rather than filling an existing one. A foreign key field
   * stays null when its stored value yields no container; otherwise the nested container is
   * rewrapped in a new ForeignKeyContainer.
   */
  public final SubscribedSessionLink toModel(ModelContainer<SubscribedSessionLink, ?> container) {
    SubscribedSessionLink model = new SubscribedSessionLink();
    model.setId(container.getLngValue("mId"));
    BaseModelContainer mSessionContainer = container.getInstance(container.getValue("mSessionContainer"), Session.class);
    if (mSessionContainer != null) {
      model.mSessionContainer = new ForeignKeyContainer<>(mSessionContainer);
    }
    BaseModelContainer mModuleContainer = container.getInstance(container.getValue("mModuleContainer"), Module.class);
    if (mModuleContainer != null) {
      model.mModuleContainer = new ForeignKeyContainer<>(mModuleContainer);
    }
    model.setUserId(container.getLngValue("mUserId"));
    model.setDateLastPlayed(container.getLngValue("mDateLastPlayed"));
    model.setLastSync(container.getLngValue("mLastSync"));
    return model;
  }

  /**
   * Unlike the adapter, an absent or NULL column calls putDefault instead of writing 0. Foreign
   * keys are reset the same way rather than left unchanged.
   */
  public final void loadFromCursor(Cursor cursor, ModelContainer<SubscribedSessionLink, ?> container) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      container.put("mId", cursor.getLong(index_id));
    } else {
      container.putDefault("id");
    }
    int index_mSessionContainer_id = cursor.getColumnIndex("mSessionContainer_id");
    if(index_mSessionContainer_id != -1 && !cursor.isNull(index_mSessionContainer_id)) {
          // A key-only Session reference is built from the column value; the referenced row is not
          // queried.
          ForeignKeyContainer mSessionContainer = new ForeignKeyContainer<>(Session.class);
          mSessionContainer.put("id", cursor.getLong(index_mSessionContainer_id));
      container.put("mSessionContainer", mSessionContainer);
    } else {
          container.putDefault("mSessionContainer");
    }
    int index_mModuleContainer_id = cursor.getColumnIndex("mModuleContainer_id");
    if(index_mModuleContainer_id != -1 && !cursor.isNull(index_mModuleContainer_id)) {
          ForeignKeyContainer mModuleContainer = new ForeignKeyContainer<>(Module.class);
          mModuleContainer.put("id", cursor.getLong(index_mModuleContainer_id));
      container.put("mModuleContainer", mModuleContainer);
    } else {
          container.putDefault("mModuleContainer");
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      container.put("mUserId", cursor.getLong(index_user_id));
    } else {
      container.putDefault("user_id");
    }
    int index_date_last_played = cursor.getColumnIndex("date_last_played");
    if(index_date_last_played != -1 && !cursor.isNull(index_date_last_played)) {
      container.put("mDateLastPlayed", cursor.getLong(index_date_last_played));
    } else {
      container.putDefault("date_last_played");
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      container.put("mLastSync", cursor.getLong(index_last_sync));
    } else {
      container.putDefault("last_sync");
    }
  }

  public final ForeignKeyContainer<SubscribedSessionLink> toForeignKeyContainer(SubscribedSessionLink model) {
    // The reference holds only the primary key id, so a referencing row can store it without
    // copying the other columns.
    ForeignKeyContainer<SubscribedSessionLink> foreignKeyContainer = new ForeignKeyContainer<>(SubscribedSessionLink.class);
    foreignKeyContainer.put(SubscribedSessionLink_Table.id, model.getId());
    return foreignKeyContainer;
  }

}
