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

/**
 * Maps UserFavorites fields to and from the user_favorites table, which has an autoincrement id.
 */
public final class UserFavorites_Adapter extends ModelAdapter<UserFavorites> {

  public UserFavorites_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition associatedDatabaseDefinition) {
    super(associatedDatabaseDefinition);
  }

  @Override
  public final Class<UserFavorites> getModelClass() {
    return UserFavorites.class;
  }

  /**
   * Updates this {@link com.raizlabs.android.dbflow.structure.Model} with the specified id.
   *
   * @param id The new id
   */
  @Override
  public final void updateAutoIncrement(UserFavorites model, Number id) {
    // The generated row id is narrowed to int with intValue().
    model.setId(id.intValue());
  }

  /**
   * Returns auto-incrementing id for this {@link com.raizlabs.android.dbflow.structure.Model}
   */
  @Override
  public final Number getAutoIncrementingId(UserFavorites model) {
    return model.getId();
  }

  /**
   * Returns every column property of the table.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserFavorites_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserFavorites model) {
    // The id is left out so the database assigns it on insert.
    values.put(UserFavorites_Table.user_id.getCursorKey(), (long) model.getUserId());
    // A missing module or session reference is written as SQL NULL.
    if (model.mModuleContainer != null ) {
      values.put(UserFavorites_Table.mModuleContainer_id.getCursorKey(), (long) model.mModuleContainer.getLngValue("id"));
    } else { values.putNull("`mModuleContainer_id`"); }

    if (model.mSessionContainer != null ) {
      values.put(UserFavorites_Table.mSessionContainer_id.getCursorKey(), (long) model.mSessionContainer.getLngValue("id"));
    } else { values.putNull("`mSessionContainer_id`"); }

    values.put(UserFavorites_Table.sync_status.getCursorKey(), (long) model.getSyncStatus());
    values.put(UserFavorites_Table.favorite_status.getCursorKey(), (int) model.getFavoriteStatus());
    values.put(UserFavorites_Table.last_sync.getCursorKey(), (long) model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserFavorites model) {
    values.put(UserFavorites_Table.id.getCursorKey(), (int) model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds the specified {@link com.raizlabs.android.dbflow.structure.Model} to the insert statement.
   *
   * @param sqLiteStatement The statement we bind to.
   * @param model           The model to bind from.
   * @param start           Offset added to each bind index.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, UserFavorites model,
      int start) {
    // Positions 1 to 6 plus start. With start 0 they match the six placeholders of
    // getInsertStatementQuery. bindToStatement passes 1 for the seven-placeholder compiled query.
    sqLiteStatement.bindLong(1 + start, (long) model.getUserId());
    if (model.mModuleContainer != null) {
        sqLiteStatement.bindLong(2 + start, (long) model.mModuleContainer.getLngValue("id"));
      } else {
        sqLiteStatement.bindNull(2 + start);
      }

    if (model.mSessionContainer != null) {
        sqLiteStatement.bindLong(3 + start, (long) model.mSessionContainer.getLngValue("id"));
      } else {
        sqLiteStatement.bindNull(3 + start);
      }

    sqLiteStatement.bindLong(4 + start, (long) model.getSyncStatus());
    sqLiteStatement.bindLong(5 + start, (long) model.getFavoriteStatus());
    sqLiteStatement.bindLong(6 + start, (long) model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, UserFavorites model) {
    // The id takes position 1 in the compiled query's column list.
    sqLiteStatement.bindLong(1 , (int) model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * Loads the model's fields from the current row of the {@link Cursor}.
   *
   * @param cursor The cursor to load from.
   * @param model  The model to fill.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserFavorites model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      // A missing column or SQL NULL becomes 0, the same as a field's default value.
      model.setId(0);
    }

    int index_user_id = cursor.getColumnIndex("user_id");
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getLong(index_user_id));
    } else {
      model.setUserId(0);
    }

    // The container is set only when the column holds a value. Otherwise the field keeps whatever
    // the model already held.
    int index_mModuleContainer = cursor.getColumnIndex("mModuleContainer_id");
    if(index_mModuleContainer != - 1 && !cursor.isNull(index_mModuleContainer)) {
      // get reference to foreign key
      ForeignKeyContainer<Module> fkContainermModuleContainer = new ForeignKeyContainer<>(Module.class);
      fkContainermModuleContainer.put("id", cursor.getLong(index_mModuleContainer));
      model.mModuleContainer = fkContainermModuleContainer;
    }

    int index_mSessionContainer = cursor.getColumnIndex("mSessionContainer_id");
    if(index_mSessionContainer != - 1 && !cursor.isNull(index_mSessionContainer)) {
      // get reference to foreign key
      ForeignKeyContainer<Session> fkContainermSessionContainer = new ForeignKeyContainer<>(Session.class);
      fkContainermSessionContainer.put("id", cursor.getLong(index_mSessionContainer));
      model.mSessionContainer = fkContainermSessionContainer;
    }

    int index_sync_status = cursor.getColumnIndex("sync_status");
    if (index_sync_status != -1 && !cursor.isNull(index_sync_status)) {
      model.setSyncStatus(cursor.getInt(index_sync_status));
    } else {
      model.setSyncStatus(0);
    }

    int index_favorite_status = cursor.getColumnIndex("favorite_status");
    if (index_favorite_status != -1 && !cursor.isNull(index_favorite_status)) {
      model.setFavoriteStatus(cursor.getInt(index_favorite_status));
    } else {
      model.setFavoriteStatus(0);
    }

    int index_last_sync = cursor.getColumnIndex("last_sync");
    if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
  }

  /**
   * Returns true if the model has a valid id and a row with that id exists in the DB.
   *
   * @param wrapper The database.
   * @return true if it exists, false otherwise
   */
  @Override
  public final boolean exists(UserFavorites model, DatabaseWrapper wrapper) {
    // An id of 0 or below is treated as not stored, without querying the database.
    return model.getId() > 0 && new Select(Method.count()).from(UserFavorites.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Returns the {@link com.raizlabs.android.dbflow.sql.language.ConditionGroup} of the {@link com.raizlabs.android.dbflow.structure.Model} to get for one item.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(UserFavorites model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserFavorites_Table.id.eq((int) model.getId()));
    return clause;
  }

  /**
   * Creates a new instance of this model through its default constructor.
   */
  @Override
  public final UserFavorites newInstance() {
    return new UserFavorites();
  }

  /**
   * Allows the adapter to return property for a column name. Used internally in value checks.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return UserFavorites_Table.getProperty(columnName);
  }

  /**
   * Specifies the action to take when a {@link com.raizlabs.android.dbflow.structure.Model} is inserted for the first time.
   * Replace will trigger a delete.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR REPLACE statements below. A conflicting row is deleted and then the
    // new one is inserted.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // The INSERT OR REPLACE statements override the ON CONFLICT FAIL of the UNIQUE constraint, so
    // a repeated (user, module, session) triple replaces the old row. SQLite treats NULLs as
    // distinct in UNIQUE, so rows with a NULL module or session never conflict.
    return "CREATE TABLE IF NOT EXISTS `user_favorites`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`mModuleContainer_id` INTEGER,`mSessionContainer_id` INTEGER,`sync_status` INTEGER,`favorite_status` INTEGER,`last_sync` INTEGER, UNIQUE(`user_id`,`mModuleContainer_id`,`mSessionContainer_id`) ON CONFLICT FAIL, FOREIGN KEY(`mModuleContainer_id`) REFERENCES " + FlowManager.getTableName(Module.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mSessionContainer_id`) REFERENCES " + FlowManager.getTableName(Session.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries the id as the first placeholder, bound by bindToStatement.
    return "INSERT OR REPLACE INTO `user_favorites`(`id`,`user_id`,`mModuleContainer_id`,`mSessionContainer_id`,`sync_status`,`favorite_status`,`last_sync`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves the id out so AUTOINCREMENT assigns it.
    return "INSERT OR REPLACE INTO `user_favorites`(`user_id`,`mModuleContainer_id`,`mSessionContainer_id`,`sync_status`,`favorite_status`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`user_favorites`";
  }
}
