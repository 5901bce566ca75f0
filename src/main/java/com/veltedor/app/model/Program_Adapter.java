/*
 * Maps Program objects to the program table and back. Unlike the link table, the id key comes from
 * the model and is written on every insert. Inserts use OR REPLACE, so saving a program whose id
 * is already stored overwrites that row. Booleans are stored as 1 or 0 and null strings as NULL.
 * loadFromCursor turns missing or NULL columns back into 0, false or null.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

// CHECKSTYLE:OFF

public final class Program_Adapter extends ModelAdapter<Program> {

  public Program_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Program> getModelClass() {
    return Program.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Program_Table.getAllColumnProperties();
  }

  /**
   * Serves both insert and full-value binding, since the id is not assigned by SQLite. All 14
   * columns are always put, and each string is put as NULL when absent.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Program model) {
    values.put(Program_Table.id.getCursorKey(), model.getId());
    values.put(Program_Table.program_type_id.getCursorKey(), model.getProgramTypeId());
    values.put(Program_Table.language_id.getCursorKey(), model.getLanguageId());
    if (model.getTitle() != null) {
    	values.put(Program_Table.title.getCursorKey(), model.getTitle());
    } else  {
    	values.putNull(Program_Table.title.getCursorKey());
    }
    if (model.getDescription() != null) {
    	values.put(Program_Table.description.getCursorKey(), model.getDescription());
    } else  {
    	values.putNull(Program_Table.description.getCursorKey());
    }
    if (model.getShortDescription() != null) {
    	values.put(Program_Table.shortDescription.getCursorKey(), model.getShortDescription());
    } else  {
    	values.putNull(Program_Table.shortDescription.getCursorKey());
    }
    // A true boolean becomes 1 and false becomes 0. loadFromCursor reads back only 1 as true.
    int var_ref_is_for_sub_account = model.isForSubAccount() ? 1 : 0;
    values.put(Program_Table.is_for_sub_account.getCursorKey(), var_ref_is_for_sub_account);
    int var_ref_is_in_progress = model.isInProgress() ? 1 : 0;
    values.put(Program_Table.is_in_progress.getCursorKey(), var_ref_is_in_progress);
    values.put(Program_Table.module_count.getCursorKey(), model.getModuleCount());
    values.put(Program_Table.session_count.getCursorKey(), model.getSessionCount());
    values.put(Program_Table.total_duration.getCursorKey(), model.getTotalDuration());
    if (model.getIconUrl() != null) {
    	values.put(Program_Table.icon_url.getCursorKey(), model.getIconUrl());
    } else  {
    	values.putNull(Program_Table.icon_url.getCursorKey());
    }
    values.put(Program_Table.last_sync.getCursorKey(), model.getLastSync());
    int var_ref_is_priority = model.isPriority() ? 1 : 0;
    values.put(Program_Table.is_priority.getCursorKey(), var_ref_is_priority);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Program model) {
    bindToInsertValues(values, model);
  }

  /**
   * Slot order must follow the column list of getInsertStatementQuery and
   * getCompiledStatementQuery: id at 1+start through is_priority at 14+start. Adding or moving a
   * column means changing both queries, the creation query, this method, bindToInsertValues and
   * loadFromCursor together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Program model, int start) {
    sqLiteStatement.bindLong(1 + start, model.getId());
    sqLiteStatement.bindLong(2 + start, model.getProgramTypeId());
    sqLiteStatement.bindLong(3 + start, model.getLanguageId());
    if (model.getTitle() != null) {
    	sqLiteStatement.bindString(4 + start, model.getTitle());
    } else  {
    	sqLiteStatement.bindNull(4 + start);
    }
    if (model.getDescription() != null) {
    	sqLiteStatement.bindString(5 + start, model.getDescription());
    } else  {
    	sqLiteStatement.bindNull(5 + start);
    }
    if (model.getShortDescription() != null) {
    	sqLiteStatement.bindString(6 + start, model.getShortDescription());
    } else  {
    	sqLiteStatement.bindNull(6 + start);
    }
    int var_ref_is_for_sub_account = model.isForSubAccount() ? 1 : 0;
    sqLiteStatement.bindLong(7 + start, var_ref_is_for_sub_account);
    int var_ref_is_in_progress = model.isInProgress() ? 1 : 0;
    sqLiteStatement.bindLong(8 + start, var_ref_is_in_progress);
    sqLiteStatement.bindLong(9 + start, model.getModuleCount());
    sqLiteStatement.bindLong(10 + start, model.getSessionCount());
    sqLiteStatement.bindLong(11 + start, model.getTotalDuration());
    if (model.getIconUrl() != null) {
    	sqLiteStatement.bindString(12 + start, model.getIconUrl());
    } else  {
    	sqLiteStatement.bindNull(12 + start);
    }
    sqLiteStatement.bindLong(13 + start, model.getLastSync());
    int var_ref_is_priority = model.isPriority() ? 1 : 0;
    sqLiteStatement.bindLong(14 + start, var_ref_is_priority);
  }

  /**
   * The compiled and insert queries list the same 14 columns, so both paths bind from slot 1 with
   * no extra offset.
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Program model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  /**
   * Each column is found by name, so a cursor may hold columns in any order or only some of them.
   * An absent or NULL column sets the default (0, false or null) rather than keeping the model's
   * earlier value. For example, a projection without title leaves the title null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Program model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_program_type_id = cursor.getColumnIndex("program_type_id");
    if(index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
      model.setProgramTypeId(cursor.getLong(index_program_type_id));
    } else {
      model.setProgramTypeId(0);
    }
    int index_language_id = cursor.getColumnIndex("language_id");
    if(index_language_id != -1 && !cursor.isNull(index_language_id)) {
      model.setLanguageId(cursor.getLong(index_language_id));
    } else {
      model.setLanguageId(0);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }
    int index_shortDescription = cursor.getColumnIndex("shortDescription");
    if(index_shortDescription != -1 && !cursor.isNull(index_shortDescription)) {
      model.setShortDescription(cursor.getString(index_shortDescription));
    } else {
      model.setShortDescription(null);
    }
    // Any stored value other than 1, such as 2, reads back as false.
    int index_is_for_sub_account = cursor.getColumnIndex("is_for_sub_account");
    if(index_is_for_sub_account != -1 && !cursor.isNull(index_is_for_sub_account)) {
      model.setForSubAccount(cursor.getInt(index_is_for_sub_account) == 1);
    } else {
      model.setForSubAccount(false);
    }
    int index_is_in_progress = cursor.getColumnIndex("is_in_progress");
    if(index_is_in_progress != -1 && !cursor.isNull(index_is_in_progress)) {
      model.setInProgress(cursor.getInt(index_is_in_progress) == 1);
    } else {
      model.setInProgress(false);
    }
    int index_module_count = cursor.getColumnIndex("module_count");
    if(index_module_count != -1 && !cursor.isNull(index_module_count)) {
      model.setModuleCount(cursor.getInt(index_module_count));
    } else {
      model.setModuleCount(0);
    }
    int index_session_count = cursor.getColumnIndex("session_count");
    if(index_session_count != -1 && !cursor.isNull(index_session_count)) {
      model.setSessionCount(cursor.getInt(index_session_count));
    } else {
      model.setSessionCount(0);
    }
    int index_total_duration = cursor.getColumnIndex("total_duration");
    if(index_total_duration != -1 && !cursor.isNull(index_total_duration)) {
      model.setTotalDuration(cursor.getInt(index_total_duration));
    } else {
      model.setTotalDuration(0);
    }
    int index_icon_url = cursor.getColumnIndex("icon_url");
    if(index_icon_url != -1 && !cursor.isNull(index_icon_url)) {
      model.setIconUrl(cursor.getString(index_icon_url));
    } else {
      model.setIconUrl(null);
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
    int index_is_priority = cursor.getColumnIndex("is_priority");
    if(index_is_priority != -1 && !cursor.isNull(index_is_priority)) {
      model.setIsPriority(cursor.getInt(index_is_priority) == 1);
    } else {
      model.setIsPriority(false);
    }
  }

  /**
   * Runs the count query for every id, including 0. It returns true when a row with this id is
   * stored.
   */
  @Override
  public final boolean exists(Program model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Program.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Identity is the id column alone, so changes to other fields do not change which row an update,
   * delete or existence check targets.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(Program model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Program_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Program newInstance() {
    return new Program();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    return Program_Table.getProperty(propertyName);
  }

  /**
   * Matches both insert queries. With REPLACE, SQLite deletes the stored row with the same id
   * before inserting, so none of the old row's values survive the save.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
      }

  @Override
  public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `program`(`id`,`program_type_id`,`language_id`,`title`,`description`,`shortDescription`,`is_for_sub_account`,`is_in_progress`,`module_count`,`session_count`,`total_duration`,`icon_url`,`last_sync`,`is_priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

  @Override
  public final String getCreationQuery() {
        // id is the only key and the table has no UNIQUE constraint, so OR REPLACE replaces a row
        // only when the id matches.
        return "CREATE TABLE IF NOT EXISTS `program`(`id` INTEGER,`program_type_id` INTEGER,`language_id` INTEGER,`title` TEXT,`description` TEXT,`shortDescription` TEXT,`is_for_sub_account` INTEGER,`is_in_progress` INTEGER,`module_count` INTEGER,`session_count` INTEGER,`total_duration` INTEGER,`icon_url` TEXT,`last_sync` INTEGER,`is_priority` INTEGER, PRIMARY KEY(`id`));";
      }

  @Override
  public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `program`(`id`,`program_type_id`,`language_id`,`title`,`description`,`shortDescription`,`is_for_sub_account`,`is_in_progress`,`module_count`,`session_count`,`total_duration`,`icon_url`,`last_sync`,`is_priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

  @Override
  public final String getTableName() {
        return "`program`";
      }
}
