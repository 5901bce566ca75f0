/*
 * Does the same table mapping as the adapter, but for ModelContainer objects, which hold column
 * values keyed by name instead of typed fields. Values are read from the container under the
 * model's field names (mId, mLastSync, mProgramContainer, mAccentContainer) and written under the
 * table's column names. toModel turns a filled container back into a ProgramAccentLink. The
 * binders use the adapter's slot order, and the insert binder takes an offset so the full binder
 * can put _id first.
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

public final class ProgramAccentLink_Container extends
    ModelContainerAdapter<ProgramAccentLink> {
  /**
   * Creates an instance of {@link ProgramAccentLink_Container}
   */
  public ProgramAccentLink_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Registers the Java type expected for each key a container may hold.
    this.columnMap.put("_id",int.class);
    this.columnMap.put("mProgramContainer",ForeignKeyContainer.class);
    this.columnMap.put("mAccentContainer",ForeignKeyContainer.class);
    this.columnMap.put("last_sync",long.class);
  }

  @Override
  public final Class<ProgramAccentLink> getModelClass() {
    return ProgramAccentLink.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<ProgramAccentLink, ?> model) {
    // A null result from getInstance binds the column as NULL; otherwise only the nested
    // container's id value is written.
    ModelContainer innerModelContainermProgramContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if(innerModelContainermProgramContainer != null) {
      values.put(ProgramAccentLink_Table.mProgramContainer_id.getCursorKey(), innerModelContainermProgramContainer.getLngValue("id"));
    } else {
      values.putNull("`mProgramContainer_id`");
    }
    ModelContainer innerModelContainermAccentContainer = model.getInstance(model.getValue("mAccentContainer"), Accent.class);
    if(innerModelContainermAccentContainer != null) {
      values.put(ProgramAccentLink_Table.mAccentContainer_id.getCursorKey(), innerModelContainermAccentContainer.getLngValue("id"));
    } else {
      values.putNull("`mAccentContainer_id`");
    }
    // The value is read under the field name mLastSync but written to the last_sync column.
    values.put(ProgramAccentLink_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<ProgramAccentLink, ?> model) {
    // Read under the field key mId and written to the _id column ahead of the other values.
    values.put(ProgramAccentLink_Table._id.getCursorKey(), model.getIntValue("mId"));
    bindToInsertValues(values, model);
  }

  /**
   * The offsets match the adapter: start+1 holds the program id, start+2 the accent id and start+3
   * last_sync.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<ProgramAccentLink, ?> model, int start) {
    ModelContainer innerModelContainermProgramContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if(innerModelContainermProgramContainer != null) {
      statement.bindLong(1  + start, innerModelContainermProgramContainer.getLngValue("id"));
    } else {
      statement.bindNull(1  + start);
    }
    ModelContainer innerModelContainermAccentContainer = model.getInstance(model.getValue("mAccentContainer"), Accent.class);
    if(innerModelContainermAccentContainer != null) {
      statement.bindLong(2  + start, innerModelContainermAccentContainer.getLngValue("id"));
    } else {
      statement.bindNull(2  + start);
    }
    statement.bindLong(3  + start, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<ProgramAccentLink, ?> model) {
    // Binds _id to slot 1 and shifts the rest by one, matching the four-column compiled INSERT OR
    // REPLACE.
    statement.bindLong(1, model.getIntValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<ProgramAccentLink, ?> model, DatabaseWrapper wrapper) {
    // Skips the count query when mId is 0 or negative, so such a container reports false.
    return model.getIntValue("mId") > 0 && new Select(Method.count()).from(ProgramAccentLink.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<ProgramAccentLink, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramAccentLink_Table._id.eq(model.getIntValue("mId")));
    return clause;
  }

  @Override
  public final ProgramAccentLink toModel(ModelContainer<ProgramAccentLink, ?> model) {
    ProgramAccentLink entity = new ProgramAccentLink();
    entity.setId(model.getIntValue("mId"));
    // Each foreign key is wrapped in a new ForeignKeyContainer around the nested container; a null
    // nested value leaves that link unset on the entity.
    BaseModelContainer innermProgramContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if(innermProgramContainer != null) {
      entity.mProgramContainer = new ForeignKeyContainer<>(innermProgramContainer);
    }
    BaseModelContainer innermAccentContainer = model.getInstance(model.getValue("mAccentContainer"), Accent.class);
    if(innermAccentContainer != null) {
      entity.mAccentContainer = new ForeignKeyContainer<>(innermAccentContainer);
    }
    entity.setLastSync(model.getLngValue("mLastSync"));
    return entity;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<ProgramAccentLink, ?> model) {
    // Cursor columns use table names while container keys use field names, so _id goes into mId
    // and last_sync into mLastSync.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.put("mId", cursor.getInt(index_id));
    } else {
      model.putDefault("_id");
    }
    int indexmProgramContainer = cursor.getColumnIndex("mProgramContainer_id");
    if (indexmProgramContainer != -1 && !cursor.isNull(indexmProgramContainer)) {
      // A raw ForeignKeyContainer that carries only the Program id; the referenced row is not read
      // here.
      ForeignKeyContainer foreignKeyContainermProgramContainer = new ForeignKeyContainer(Program.class);
      foreignKeyContainermProgramContainer.put("id", cursor.getLong(indexmProgramContainer));
      model.put("mProgramContainer", foreignKeyContainermProgramContainer);
    } else {
      // Unlike the adapter, an absent or NULL foreign key stores the key's default instead of
      // keeping the previous value.
      model.putDefault("mProgramContainer");
    }
    int indexmAccentContainer = cursor.getColumnIndex("mAccentContainer_id");
    if (indexmAccentContainer != -1 && !cursor.isNull(indexmAccentContainer)) {
      ForeignKeyContainer foreignKeyContainermAccentContainer = new ForeignKeyContainer(Accent.class);
      foreignKeyContainermAccentContainer.put("id", cursor.getLong(indexmAccentContainer));
      model.put("mAccentContainer", foreignKeyContainermAccentContainer);
    } else {
      model.putDefault("mAccentContainer");
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.put("mLastSync", cursor.getLong(index_last_sync));
    } else {
      model.putDefault("last_sync");
    }
  }

  /**
   * Produces a container that holds only this link's _id, for use when another model references a
   * ProgramAccentLink.
   */
  @Override
  public final ForeignKeyContainer<ProgramAccentLink> toForeignKeyContainer(
      ProgramAccentLink model) {
    ForeignKeyContainer<ProgramAccentLink> foreignKeyContainer = new ForeignKeyContainer(ProgramAccentLink.class);
    foreignKeyContainer.put(ProgramAccentLink_Table._id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    return "`program_accent_link`";
  }
}
