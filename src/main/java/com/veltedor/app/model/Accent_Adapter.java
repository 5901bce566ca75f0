/*
 * Converts Accent objects to and from rows of the `accent` table. Values are bound to
 * ContentValues or statement parameters in a fixed column order: id, name, is_active,
 * mLanguageContainer_id, last_sync. Rows are read back from a Cursor by column name. The class
 * also supplies the table DDL and the INSERT OR REPLACE text that the bind positions must match.
 * The Language reference is stored as the Language id taken from the model's package-private
 * container.
 */
package com.veltedor.app.model;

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

public final class Accent_Adapter extends ModelAdapter<Accent> {

  public final Class<Accent> getModelClass() {
    return Accent.class;
  }

  public final IProperty[] getAllColumnProperties() {
    return Accent_Table.getAllColumnProperties();
  }

  /**
   * A null name or a missing Language container becomes SQL NULL; every other field is written
   * as-is, including id.
   */
  public final void bindToInsertValues(android.content.ContentValues values, Accent model) {
    values.put(Accent_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(Accent_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(Accent_Table.name.getCursorKey());
    }
    values.put(Accent_Table.is_active.getCursorKey(), model.getIsActive());
        if(model.mLanguageContainer != null) {
            values.put(Accent_Table.mLanguageContainer_id.getCursorKey(),
                model.mLanguageContainer.getLngValue("id"));
        } else {
            values.putNull("`mLanguageContainer_id`");
        }values.put(Accent_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  /**
   * Updates reuse the insert binding, so the id column is rewritten along with the other fields.
   */
  public final void bindToContentValues(android.content.ContentValues values, Accent model) {
    bindToInsertValues(values, model);
  }

  /**
   * Parameters occupy start+1 to start+5. With start 0 they fill the five placeholders of the
   * insert query in the column order listed there, so a change to that list must be made here too.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, Accent model, int start) {
    statement.bindLong(start + 1, model.getId());
    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getIsActive());
        if(model.mLanguageContainer != null) {
            statement.bindLong(start + 4, model.mLanguageContainer.getLngValue("id"));
        } else {
            statement.bindNull(start + 4);
        }statement.bindLong(start + 5, model.getLastSync());
  }

  public final void bindToStatement(DatabaseStatement statement, Accent model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * The foreign key uses NO ACTION on update and delete, so removing a Language row leaves accents
   * holding its old id.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `accent`(`id` INTEGER,`name` TEXT,`is_active` INTEGER,`mLanguageContainer_id` INTEGER," +
  "`last_sync` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`mLanguageContainer_id`) REFERENCES "
      + FlowManager.getTableName(Language.class)
      + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * A column that is absent from the cursor (index -1) or NULL resets the field to 0 or null. A
   * model reused across rows therefore never keeps the previous row's value.
   */
  public final void loadFromCursor(android.database.Cursor cursor, Accent model) {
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
      // Goes through the int setter, so the stored number is copied without being turned into 0 or
      // 1.
      model.setIsActive(cursor.getInt(index_is_active));
    } else {
      model.setIsActive(0);
    }
    int index_mLanguageContainer_id = cursor.getColumnIndex("mLanguageContainer_id");
    // Like the other columns, a missing or NULL language id resets the model's mLanguageContainer
    // to null.
    if(index_mLanguageContainer_id != -1 && !cursor.isNull(index_mLanguageContainer_id)) {
      ForeignKeyContainer<Language> mLanguageContainer = new ForeignKeyContainer<>(Language.class);
      mLanguageContainer.put("id", cursor.getLong(index_mLanguageContainer_id));
      model.mLanguageContainer = mLanguageContainer;
    } else {
      model.mLanguageContainer = null;
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
  }

  /**
   * Counts rows whose id equals the model's id and reports true when at least one is found.
   */
  public final boolean exists(Accent model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Accent.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(Accent model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Accent_Table.id.eq(model.getId()));
    return clause;
  }

  public final Accent newInstance() {
    return new Accent();
  }

  public final BaseProperty getProperty(String columnName) {
    return Accent_Table.getProperty(columnName);
  }

  /**
   * REPLACE means inserting an accent whose id already exists overwrites that row instead of
   * failing.
   */
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `accent`(`id`,`name`,`is_active`,`mLanguageContainer_id`,`last_sync`) VALUES (?,?,?,?,?)";
  }

  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `accent`(`id`,`name`,`is_active`,`mLanguageContainer_id`,`last_sync`) VALUES (?,?,?,?,?)";
  }

  public final String getTableName() {
    return "`accent`";
  }

  public Accent_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
