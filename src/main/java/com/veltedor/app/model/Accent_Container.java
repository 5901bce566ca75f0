/*
 * Converts `accent` rows to and from ModelContainer key/value maps, and converts those maps into
 * Accent objects. The constructor records each key's Java type in columnMap. The bind methods then
 * read values by key and write them in the same five-column order as Accent_Adapter. The Language
 * reference lives under the key mLanguageContainer and is converted to a Language container so
 * that its id can be bound. The last-sync value is read from the key mLastSync by the bind methods
 * and by toModel.
 */
package com.veltedor.app.model;

import android.content.ContentValues;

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

public final class Accent_Container extends ModelContainerAdapter<Accent> {

  /**
   * Registers each key with its Java type; the Language reference is typed as a
   * ForeignKeyContainer, not as a long id.
   */
  public Accent_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("id", long.class);
		columnMap.put("name", String.class);
		columnMap.put("is_active", int.class);
		columnMap.put("mLanguageContainer", ForeignKeyContainer.class);
		columnMap.put("last_sync", long.class);
		
  }

  public final Class<Accent> getModelClass() {
    return Accent.class;
  }

  
  /**
   * Reads each field by key; a null name or an absent Language container is written as SQL NULL.
   */
  public final void bindToInsertValues(ContentValues values, ModelContainer<Accent, ?> container) {
    values.put(Accent_Table.id.getCursorKey(), container.getLngValue("id"));
    String name = container.getStringValue("name");
    if (name != null) {
      values.put(Accent_Table.name.getCursorKey(), name);
    } else {
      values.putNull(Accent_Table.name.getCursorKey());
    }
    values.put(Accent_Table.is_active.getCursorKey(), container.getIntValue("is_active"));
    // Wraps whatever is stored under mLanguageContainer as a Language container so its id can be
    // read uniformly.
    ModelContainer<Language, ?> languageContainer = container.getInstance(container.getValue("mLanguageContainer"), Language.class);
    if(languageContainer != null) {
      values.put(Accent_Table.mLanguageContainer_id.getCursorKey(), languageContainer.getLngValue("id"));
    } else {
      values.putNull("`mLanguageContainer_id`");
    }
    values.put(Accent_Table.last_sync.getCursorKey(), container.getLngValue("mLastSync"));
  }

  public final void bindToContentValues(ContentValues values, ModelContainer<Accent, ?> container) {
    bindToInsertValues(values, container);
  }

  /**
   * Uses the same start+1 to start+5 positions as Accent_Adapter, matching the insert query's
   * column order.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Accent, ?> container, int start) {
    statement.bindLong(start + 1, container.getLngValue("id"));
    String name = container.getStringValue("name");
    if (name != null) {
      statement.bindString(start + 2, name);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, container.getIntValue("is_active"));
    ModelContainer<Language, ?> languageContainer = container.getInstance(container.getValue("mLanguageContainer"), Language.class);
    if(languageContainer != null) {
      statement.bindLong(start + 4, languageContainer.getLngValue("id"));
    } else {
      statement.bindNull(start + 4);
    }
    statement.bindLong(start + 5, container.getLngValue("mLastSync"));
  }

  public final void bindToStatement(DatabaseStatement statement, ModelContainer<Accent, ?> container) {
    bindToInsertStatement(statement, container, 0);
  }

  public final boolean exists(ModelContainer<Accent, ?> container, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Accent.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Accent, ?> container) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Accent_Table.id.eq(container.getLngValue("id")));
    return clause;
  }

  /**
   * Builds a fresh Accent from the stored values. When no Language container is present,
   * mLanguageContainer keeps its default null instead of being assigned.
   */
  public final Accent toModel(ModelContainer<Accent, ?> container) {
    Accent model = new Accent();
    model.setId(container.getLngValue("id"));
    model.setName(container.getStringValue("name"));
    // Uses the int setter, so the stored flag value is copied without normalising it.
    model.setIsActive(container.getIntValue("is_active"));
    ModelContainer<Language, ?> languageContainer = container.getInstance(container.getValue("mLanguageContainer"), Language.class);
    if(languageContainer != null) {
      model.mLanguageContainer = new ForeignKeyContainer<Language>(languageContainer);
    }
    model.setLastSync(container.getLngValue("mLastSync"));
    return model;
  }

  /**
   * A present, non-null column is stored under its key; otherwise putDefault is called. The
   * Language id is wrapped in a ForeignKeyContainer keyed by "id" rather than stored as a plain
   * long.
   */
  public final void loadFromCursor(android.database.Cursor cursor, ModelContainer<Accent, ?> container) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      container.put("id", cursor.getLong(index_id));
    } else {
      container.putDefault("id");
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      container.put("name", cursor.getString(index_name));
    } else {
      container.putDefault("name");
    }
    int index_is_active = cursor.getColumnIndex("is_active");
    if(index_is_active != -1 && !cursor.isNull(index_is_active)) {
      container.put("is_active", cursor.getInt(index_is_active));
    } else {
      container.putDefault("is_active");
    }
    int index_mLanguageContainer_id = cursor.getColumnIndex("mLanguageContainer_id");
    if(index_mLanguageContainer_id != -1 && !cursor.isNull(index_mLanguageContainer_id)) {
      ForeignKeyContainer<Language> mLanguageContainer = new ForeignKeyContainer<>(Language.class);
      mLanguageContainer.put("id", cursor.getLong(index_mLanguageContainer_id));
      container.put("mLanguageContainer", mLanguageContainer);
    } else {
      container.putDefault("mLanguageContainer");
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      // A present value goes under mLastSync, which is the key that the bind methods and toModel
      // read.
      container.put("mLastSync", cursor.getLong(index_last_sync));
    } else {
      container.putDefault("last_sync");
    }
  }

  /**
   * Carries only the id, so it serves as a reference to this accent without copying its other
   * fields.
   */
  public final ForeignKeyContainer<Accent> toForeignKeyContainer(Accent model) {
    ForeignKeyContainer<Accent> foreignKeyContainer = new ForeignKeyContainer<>(Accent.class);
    foreignKeyContainer.put(Accent_Table.id, model.getId());
    return foreignKeyContainer;
  }

  public final String getTableName() {
    return "`accent`";
  }
}
