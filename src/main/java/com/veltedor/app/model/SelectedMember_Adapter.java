/*
 * Maps SelectedMember to the selected_member SQLite table for DBFlow. It declares the schema and
 * insert statement, binds model fields to ContentValues or statement arguments, and reads cursor
 * rows back into a model. Rows are keyed and cached by id: every save, insert or update puts the
 * model in the model cache under that id, and every delete removes it first. Inserts use INSERT OR
 * REPLACE, so writing an id that already exists overwrites that row instead of failing.
 * getAllColumnProperties, the insert query and bindToInsertStatement share one column order and
 * must change together.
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
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SelectedMember_Adapter extends ModelAdapter<SelectedMember> {
  /**
   * The holder argument is unused; only the database definition is passed to ModelAdapter.
   */
  public SelectedMember_Adapter(DatabaseHolder databaseDefinition,
      DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Class<SelectedMember> getModelClass() {
    return SelectedMember.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SelectedMember_Table.getAllColumnProperties();
  }

  @Override
  public final SingleModelLoader createSingleModelLoader() {
    // Key-cacheable loaders look up models in the model cache by id before building new instances
    // from the cursor.
    return new SingleKeyCacheableModelLoader<SelectedMember>(getModelClass());
  }

  @Override
  public final ListModelLoader createListModelLoader() {
    return new SingleKeyCacheableListModelLoader<SelectedMember>(getModelClass());
  }

  @Override
  public final CacheableListModelSaver<SelectedMember, ModelAdapter<SelectedMember>> createListModelSaver() {
    return new CacheableListModelSaver<>(getModelSaver());
  }

  /**
   * The cache key is the id. getCachingColumnValueFromCursor reads the same column from a row, so
   * cached and freshly loaded models get matching keys.
   */
  @Override
  public final Object getCachingColumnValueFromModel(SelectedMember model) {
    return model.getId();
  }

  @Override
  public final Object getCachingColumnValueFromCursor(Cursor cursor) {
    return cursor.getLong(cursor.getColumnIndex("id"));
  }

  @Override
  public final Object getCachingId(SelectedMember model) {
    return getCachingColumnValueFromModel(model);
  }

  @Override
  public final String[] createCachingColumns() {
    return new String[]{
            "`id`"
    };
  }

  /**
   * Puts one ContentValues entry per column. Null strings go in through putNull, so the key is
   * present with an explicit NULL instead of being left out.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      SelectedMember model) {
    values.put(SelectedMember_Table.id.getCursorKey() , model.getId());
    values.put(SelectedMember_Table.member_id.getCursorKey() , model.getMemberId());
    if (model.getFirstName() != null) {
      values.put(SelectedMember_Table.first_name.getCursorKey() , model.getFirstName());
    } else {
      values.putNull(SelectedMember_Table.first_name.getCursorKey());
    }
    if (model.getLastName() != null) {
      values.put(SelectedMember_Table.last_name.getCursorKey() , model.getLastName());
    } else {
      values.putNull(SelectedMember_Table.last_name.getCursorKey());
    }
    values.put(SelectedMember_Table.isPrimary.getCursorKey() , model.getIsPrimary());
    values.put(SelectedMember_Table.date_of_birth.getCursorKey() , model.getDateOfBirth());
    if (model.getEmail() != null) {
      values.put(SelectedMember_Table.email.getCursorKey() , model.getEmail());
    } else {
      values.putNull(SelectedMember_Table.email.getCursorKey());
    }
    values.put(SelectedMember_Table.is_education_form_shown.getCursorKey() , model.getIsEducationFormShown());
    values.put(SelectedMember_Table.is_health_professional_form_shown.getCursorKey() , model.getIsHealthProfessionalFormShown());
  }

  /**
   * Updates bind the same full column set as inserts, id included.
   */
  @Override
  public final void bindToContentValues(ContentValues values,
      SelectedMember model) {
    bindToInsertValues(values, model);
  }

  /**
   * Argument positions 1 to 9 follow the column list of getInsertStatementQuery, and start shifts
   * them when several rows share one statement. Example: with start 9, the second model's id binds
   * at position 10.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      SelectedMember model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getMemberId());
    if (model.getFirstName() != null) {
      statement.bindString(3 + start, model.getFirstName());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getLastName() != null) {
      statement.bindString(4 + start, model.getLastName());
    } else {
      statement.bindNull(4 + start);
    }
    statement.bindLong(5 + start, model.getIsPrimary());
    statement.bindLong(6 + start, model.getDateOfBirth());
    if (model.getEmail() != null) {
      statement.bindString(7 + start, model.getEmail());
    } else {
      statement.bindNull(7 + start);
    }
    statement.bindLong(8 + start, model.getIsEducationFormShown());
    statement.bindLong(9 + start, model.getIsHealthProfessionalFormShown());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      SelectedMember model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * A column missing from the cursor (index -1) or holding NULL gives 0 for numbers and null for
   * strings. The setters used here for names, email, primary flag, date of birth and form flags
   * each queue a background save in SelectedMember, so loading a row also schedules saves of that
   * model.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, SelectedMember model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }

    int index_memberId = cursor.getColumnIndex("member_id");
    if (index_memberId != -1 && !cursor.isNull(index_memberId)) {
      model.setMemberId(cursor.getLong(index_memberId));
    } else {
      model.setMemberId(0);
    }

    int index_firstName = cursor.getColumnIndex("first_name");
    if (index_firstName != -1 && !cursor.isNull(index_firstName)) {
      model.setFirstName(cursor.getString(index_firstName));
    } else {
      model.setFirstName(null);
    }

    int index_lastName = cursor.getColumnIndex("last_name");
    if (index_lastName != -1 && !cursor.isNull(index_lastName)) {
      model.setLastName(cursor.getString(index_lastName));
    } else {
      model.setLastName(null);
    }

    int index_isPrimary = cursor.getColumnIndex("isPrimary");
    if (index_isPrimary != -1 && !cursor.isNull(index_isPrimary)) {
      model.setIsPrimary(cursor.getInt(index_isPrimary));
    } else {
      model.setIsPrimary(0);
    }

    int index_dateOfBirth = cursor.getColumnIndex("date_of_birth");
    if (index_dateOfBirth != -1 && !cursor.isNull(index_dateOfBirth)) {
      model.setDateOfBirth(cursor.getLong(index_dateOfBirth));
    } else {
      model.setDateOfBirth(0);
    }

    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.setEmail(cursor.getString(index_email));
    } else {
      model.setEmail(null);
    }

    int index_isEducationFormShown = cursor.getColumnIndex("is_education_form_shown");
    if (index_isEducationFormShown != -1 && !cursor.isNull(index_isEducationFormShown)) {
      model.setIsEducationFormShown(cursor.getInt(index_isEducationFormShown));
    } else {
      model.setIsEducationFormShown(0);
    }

    int index_isHealthProfessionalFormShown = cursor.getColumnIndex("is_health_professional_form_shown");
    if (index_isHealthProfessionalFormShown != -1 && !cursor.isNull(index_isHealthProfessionalFormShown)) {
      model.setIsHealthProfessionalFormShown(cursor.getInt(index_isHealthProfessionalFormShown));
    } else {
      model.setIsHealthProfessionalFormShown(0);
    }
  }

  /**
   * Counts rows that match the primary key clause; any count above zero means the id is already
   * stored.
   */
  @Override
  public final boolean exists(SelectedMember model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(SelectedMember.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Identifies a row by id alone, the table's only primary key column.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(SelectedMember model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SelectedMember_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Removes the cache entry before deleting the row, so later loads cannot get the deleted model
   * back from the cache.
   */
  @Override
  public final void delete(SelectedMember model) {
    getModelCache().removeModel(getCachingId(model));
    super.delete(model);
  }

  @Override
  public final void delete(SelectedMember model, DatabaseWrapper wrapper) {
    getModelCache().removeModel(getCachingId(model));
    super.delete(model, wrapper);
  }

  /**
   * The cache is updated after the write, keyed by the model's id as it stands once super.save
   * returns.
   */
  @Override
  public final void save(SelectedMember model) {
    super.save(model);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void insert(SelectedMember model) {
    super.insert(model);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void update(SelectedMember model) {
    super.update(model);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void save(SelectedMember model, DatabaseWrapper wrapper) {
    super.save(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void insert(SelectedMember model, DatabaseWrapper wrapper) {
    super.insert(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void update(SelectedMember model, DatabaseWrapper wrapper) {
    super.update(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final SelectedMember newInstance() {
    return new SelectedMember();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return SelectedMember_Table.getProperty(columnName);
  }

  /**
   * REPLACE matches the INSERT OR REPLACE text of both insert queries, so a duplicate id replaces
   * the existing row.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final boolean cachingEnabled() {
    return true;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `selected_member`(`id`,`member_id`,`first_name`,`last_name`,`isPrimary`,`date_of_birth`,`email`,`is_education_form_shown`,`is_health_professional_form_shown`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key; every other column is nullable and has no default.
    return "CREATE TABLE IF NOT EXISTS `selected_member`(`id` INTEGER,`member_id` INTEGER,`first_name` TEXT,`last_name` TEXT,`isPrimary` INTEGER,`date_of_birth` INTEGER,`email` TEXT,`is_education_form_shown` INTEGER,`is_health_professional_form_shown` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `selected_member`(`id`,`member_id`,`first_name`,`last_name`,`isPrimary`,`date_of_birth`,`email`,`is_education_form_shown`,`is_health_professional_form_shown`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`selected_member`";
  }

  /**
   * The model has no related models, so there is nothing to reload.
   */
  @Override
  public final void reloadRelationships(SelectedMember model, Cursor cursor) {
  }
}
