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

/**
 * This is generated code. Please do not modify */
public final class Language_Adapter extends ModelAdapter<Language> {
  public Language_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Fills the {@link ContentValues} used to insert an object of type Language.
   * @param model The entity to fill out the {@link ContentValues}.
   */
  @Override
  public  final void bindToInsertValues(ContentValues values, Language model) {
    // A null name is written as an explicit SQL NULL. The numeric columns are always written.
    values.put(Language_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(Language_Table.name.getCursorKey(), model.getName());

    } else {
      values.putNull(Language_Table.name.getCursorKey());
    }
		values.put(Language_Table.is_active.getCursorKey(), model.getIsActive()); 
		values.put(Language_Table.last_sync.getCursorKey(), model.getLastSync()); 
  }

  /**
   * Binds the contents of {@link Language} to the {@link ContentValues}.
   * @param model The entity to fill out the {@link ContentValues}.
   */
  @Override
  public  final void bindToContentValues(ContentValues values, Language model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the insert values of {@link Language} to the {@link DatabaseStatement}.
   * @param statement The statement to bind.
   * @param model The entity to fill out the statement.
   */
  @Override
  public  final void bindToInsertStatement(DatabaseStatement statement, Language model, int start) {
    // Indexes 1 to 4 follow the column order in getInsertStatementQuery. start shifts them when
    // these values follow others in a larger statement; for example, start 4 puts id at index 5.
    // Changing the column order means changing both places.
    statement.bindLong(1 + start, model.getId());
    if (model.getName() != null) {
      statement.bindString(2 + start, model.getName());
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.getIsActive());
    statement.bindLong(4 + start, model.getLastSync());
  }

  /**
   * Bind the insert values and the ID if exists  {@link Language} to the {@link DatabaseStatement}.
   * @param statement The statement to bind.
   * @param model The entity to fill out the statement.
   */
  @Override
  public  final void bindToStatement(DatabaseStatement statement, Language model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Loads the columns of the {@link Cursor} into the model. Missing or null columns get default values.
   * @param model The model to fill.
   */
  @Override
  public  final void loadFromCursor(Cursor cursor, Language model) {
    // A column missing from the cursor (index -1) or holding NULL falls back to 0 or null, so a
    // partial projection still loads. A loaded id of 0 cannot be told apart from a stored 0.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
		model.setId(0);
	}
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
		model.setName(null);
	}
    int index_is_active = cursor.getColumnIndex("is_active");
    if(index_is_active != -1 && !cursor.isNull(index_is_active)) {
      model.setIsActive(cursor.getInt(index_is_active));
    } else {
		model.setIsActive(0);
	}
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
		model.setLastSync(0);
	}
  }

  /**
   * Checks whether a row with the model's primary key exists.
   * @param model The model to look up.
   * @param wrapper The DB to check inside.
   */
  @Override
  public  final boolean exists(Language model, DatabaseWrapper wrapper) {
    // Counts rows with this model's id; one or more means it exists.
    return new Select(Method.count()).from(Language.class)
	.where(getPrimaryConditionClause(model))
	.count(wrapper) > 0;
  }

  /**
   * @return A new, empty {@link Language}.
   */
  @Override
  public final Language newInstance() {
    return new Language();
  }

  /**
   * @return The {@link com.raizlabs.android.dbflow.sql.language.property.Property.AllProperty} of all columns in this {@link com.raizlabs.android.dbflow.structure.Model}.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return Language_Table.getAllColumnProperties();
  }

  /**
   * Used to cache and retrieve the primary key property of an {@link Language}.
   * @param model The model to read from
   * @return The primary key {@link com.raizlabs.android.dbflow.sql.language.ConditionGroup}
   */
  @Override
  public  final ConditionGroup getPrimaryConditionClause(Language model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The id column alone is the primary key, matching PRIMARY KEY(`id`) in the creation query.
    clause.and(Language_Table.id.eq(model.getId()));

    return clause;
  }

  /**
   * @param name The query property name.
   * @return The {@link com.raizlabs.android.dbflow.sql.language.property.Property} of the column specified by [name]. Note that this should NOT BE USED
   * outside of {@link Language}.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return Language_Table.getProperty(name);
  }

  /**
   * @return The name of the table that this {@link Language_Adapter} adapts.
   */
  @Override
  public final String getTableName() {
    return "`language`";
  }

  /**
   * @return The type of this class.
   */
  @Override
  public final Class<Language> getModelClass() {
    return Language.class;
  }

  /**
   * @return The creation query for {@link Language}.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `language`(`id` INTEGER,`name` TEXT,`is_active` INTEGER,`last_sync` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * @return The on conflict clause for the insert query.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserting a language whose id already exists overwrites that row instead of failing. This
    // matches the INSERT OR REPLACE queries below.
    return ConflictAction.REPLACE;
  }

  /**
   * The insert query as a string. Query must have ? to prevent sql injection attacks if bind statements
   * change.
   * @return The insert query as a string.
   */
  @Override
  public final String getInsertStatementQuery() {
    // The column order here is the binding order used by bindToInsertStatement and the order of
    // getAllColumnProperties.
    return "INSERT OR REPLACE INTO `language`(`id`,`name`,`is_active`,`last_sync`) VALUES (?,?,?,?)";
  }

  /**
   * The compiled query as a string.
   * @return The complete query.
   */
  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as the insert query, so saving through the compiled statement also
    // replaces the row on a duplicate id.
    return "INSERT OR REPLACE INTO `language`(`id`,`name`,`is_active`,`last_sync`) VALUES (?,?,?,?)";
  }
}
