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

/**
 * This is generated code. Please do not modify */
public final class Language_Container extends ModelContainerAdapter<Language> {
  public Language_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Maps each column name to its Java type. These keys must be spelled exactly like the keys
    // read and written in the bind and load methods below.
    columnMap.put("id", long.class);
    columnMap.put("name", String.class);
    columnMap.put("is_active", int.class);
    columnMap.put("last_sync", long.class);
  }

  /**
   * Fills the {@link ContentValues} used to insert an object of type Language.
   * @param values The {@link ContentValues} to fill out.
   */
  @Override
  public  final void bindToInsertValues(ContentValues values, ModelContainer<Language, ?> data) {
    // Values are looked up by column name, so the key strings here must match those registered in
    // the constructor.
    values.put(Language_Table.id.getCursorKey(), data.getLngValue("id"));
    String nameVal = data.getStringValue("name");
    if (nameVal != null) {
      values.put(Language_Table.name.getCursorKey(), nameVal);

    } else {
      values.putNull(Language_Table.name.getCursorKey());
    }
		values.put(Language_Table.is_active.getCursorKey(), data.getIntValue("is_active")); 
		values.put(Language_Table.last_sync.getCursorKey(), data.getLngValue("last_sync")); 
  }

  /**
   * Binds the contents of {@link Language} to the {@link ContentValues}.
   * @param values The {@link ContentValues} to fill out.
   */
  @Override
  public  final void bindToContentValues(ContentValues values, ModelContainer<Language, ?> data) {
    bindToInsertValues(values, data);
  }

  /**
   * Binds the insert values of {@link Language} to the {@link DatabaseStatement}.
   * @param statement The statement to bind.
   * @param data The entity to fill out the statement.
   */
  @Override
  public  final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Language, ?> data, int start) {
    // Uses the same 1 to 4 order and start offset as Language_Adapter and the insert query; all
    // three must change together.
    statement.bindLong(1 + start, data.getLngValue("id"));
    String nameVal = data.getStringValue("name");
    if (nameVal != null) {
      statement.bindString(2 + start, nameVal);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, data.getIntValue("is_active"));
    statement.bindLong(4 + start, data.getLngValue("last_sync"));
  }

  /**
   * Bind the insert values and the ID if exists  {@link Language} to the {@link DatabaseStatement}.
   * @param statement The statement to bind.
   * @param data The entity to fill out the statement.
   */
  @Override
  public  final void bindToStatement(DatabaseStatement statement, ModelContainer<Language, ?> data) {
    bindToInsertStatement(statement, data, 0);
  }

  /**
   * Loads the columns of the {@link Cursor} into the container. Missing or null columns get default values.
   * @param cursor The Cursor to use.
   */
  @Override
  public  final void loadFromCursor(Cursor cursor, ModelContainer<Language, ?> data) {
    // A missing or NULL column calls putDefault for that key instead of leaving the key out, so
    // every key is present after loading.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      data.put("id", cursor.getLong(index_id));
    } else {
      data.putDefault("id");
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      data.put("name", cursor.getString(index_name));
    } else {
      data.putDefault("name");
    }
    int index_is_active = cursor.getColumnIndex("is_active");
    if(index_is_active != -1 && !cursor.isNull(index_is_active)) {
      data.put("is_active", cursor.getInt(index_is_active));
    } else {
      data.putDefault("is_active");
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      data.put("last_sync", cursor.getLong(index_last_sync));
    } else {
      data.putDefault("last_sync");
    }
  }

  /**
   * Checks whether a row with the container's primary key exists.
   * @param data The container to look up.
   * @param wrapper The DB to check inside.
   */
  @Override
  public  final boolean exists(ModelContainer<Language, ?> data, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Language.class)
	.where(getPrimaryConditionClause(data))
	.count(wrapper) > 0;
  }

  /**
   * @param data The container to read from.
   * @return A new {@link Language} filled with the container's values.
   */
  @Override
  public final Language toModel(ModelContainer<Language, ?> data) {
    // Each call returns a new Language built from the container's current values.
    Language model = new Language();
    model.setId(data.getLngValue("id"));
    model.setName(data.getStringValue("name"));
    model.setIsActive(data.getIntValue("is_active"));
    model.setLastSync(data.getLngValue("last_sync"));
    return model;
  }

  /**
   * Used to cache and retrieve the primary key property of an {@link Language}.
   * @param data The model to read from
   * @return The primary key {@link com.raizlabs.android.dbflow.sql.language.ConditionGroup}
   */
  @Override
  public  final ConditionGroup getPrimaryConditionClause(ModelContainer<Language, ?> data) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on id only, the table's primary key.
    clause.and(Language_Table.id.eq(data.getLngValue("id")));

    return clause;
  }

  /**
   * @return The name of the table that this {@link Language_Container} adapts.
   */
  @Override
  public final String getTableName() {
    return "`language`";
  }

  /**
   * Converts a {@link Language} in to a {@link ForeignKeyContainer}.
   * @param data The original data.
   * @return A new {@link ForeignKeyContainer} with only the primary key information present.
   */
  @Override
  public final ForeignKeyContainer<Language> toForeignKeyContainer(Language data) {
    // Only the id is copied; the other fields of data are not put into the container.
    ForeignKeyContainer<Language> foreignKeyContainer = new ForeignKeyContainer<>(Language.class);
    foreignKeyContainer.put(Language_Table.id, data.getId());
    return foreignKeyContainer;
  }

  /**
   * @return The type of this class.
   */
  @Override
  public final Class<Language> getModelClass() {
    return Language.class;
  }
}
