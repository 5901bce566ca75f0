/*
 * Maps rows of the unlocked corporate program table to and from a ModelContainer, a key-value
 * holder of field values, rather than the model object itself. The write methods read field keys
 * such as "mUserId" from the container, and loadFromCursor stores column values back into it. The
 * program link is held as a ForeignKeyContainer that carries only the referenced Program id.
 * toModel turns a filled container into a plain model, and toForeignKeyContainer builds a
 * reference to a row of this table. Every bind method uses one column order: id, user_id, program
 * id, expiry_date, last_sync.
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

public final class UnlockedCorporateProgram_Container extends ModelContainerAdapter<UnlockedCorporateProgram> {

  public UnlockedCorporateProgram_Container(DatabaseHolder databaseHolder,
      DatabaseDefinition associatedDatabaseDefinition) {
    super(associatedDatabaseDefinition);
    // Records each column's Java type; mProgramContainer is typed as ForeignKeyContainer because
    // it holds a nested reference, not a plain value.
    columnMap.put("id", int.class);
    columnMap.put("user_id", long.class);
    columnMap.put("mProgramContainer", ForeignKeyContainer.class);
    columnMap.put("expiry_date", long.class);
    columnMap.put("last_sync", long.class);
  }

  @Override
  public final Class<UnlockedCorporateProgram> getModelClass() {
    return UnlockedCorporateProgram.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<UnlockedCorporateProgram, ?> model) {
    values.put(UnlockedCorporateProgram_Table.user_id.getCursorKey(), (long) model.getLngValue("mUserId"));
    // getInstance wraps the stored value as a Program container so its id can be read; when it
    // yields null no program is linked and the column is written as NULL.
    ModelContainer<Program, ?> oProgramContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if (oProgramContainer != null) {
      values.put(UnlockedCorporateProgram_Table.mProgramContainer_id.getCursorKey(), (long) oProgramContainer.getLngValue("id"));
    } else {
      values.putNull("`mProgramContainer_id`");
    }

    values.put(UnlockedCorporateProgram_Table.expiry_date.getCursorKey(), (long) model.getLngValue("mExpiryDate"));
    values.put(UnlockedCorporateProgram_Table.last_sync.getCursorKey(), (long) model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<UnlockedCorporateProgram, ?> model) {
    // bindToInsertValues leaves id out, so this adds id first and then appends the remaining
    // columns.
    values.put(UnlockedCorporateProgram_Table.id.getCursorKey(), (int) model.getIntValue("mId"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      ModelContainer<UnlockedCorporateProgram, ?> model, int start) {
    // Indexes are offsets from start: with start 0, user_id binds at 1, the program id at 2,
    // expiry_date at 3 and last_sync at 4.
    sqLiteStatement.bindLong(1 + start, (long) model.getLngValue("mUserId"));
    ModelContainer<Program, ?> oProgramContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if (oProgramContainer != null) {
      sqLiteStatement.bindLong(2 + start, (long) oProgramContainer.getLngValue("id"));
    } else {
      sqLiteStatement.bindNull(2 + start);
    }

    sqLiteStatement.bindLong(3 + start, (long) model.getLngValue("mExpiryDate"));
    sqLiteStatement.bindLong(4 + start, (long) model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      ModelContainer<UnlockedCorporateProgram, ?> model) {
    sqLiteStatement.bindLong(1 , (int) model.getIntValue("mId"));
    // id takes index 1, so start is 1 and the other four columns land at indexes 2 to 5.
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<UnlockedCorporateProgram, ?> model,
      DatabaseWrapper wrapper) {
    // An id of 0 or below counts as absent without touching the database; otherwise rows with that
    // id are counted and any count above 0 means the row exists.
    return model.getIntValue("mId") > 0 && new Select(Method.count()).from(UnlockedCorporateProgram.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<UnlockedCorporateProgram, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is id alone, so one equality condition identifies the row.
    clause.and(UnlockedCorporateProgram_Table.id.eq((int) model.getIntValue("mId")));
    return clause;
  }

  @Override
  public final UnlockedCorporateProgram toModel(
      ModelContainer<UnlockedCorporateProgram, ?> model) {
    UnlockedCorporateProgram unlockedCorporateProgram = new UnlockedCorporateProgram();
    unlockedCorporateProgram.setId((int) model.getIntValue("mId"));
    unlockedCorporateProgram.setUserId((long) model.getLngValue("mUserId"));
    // The program link is copied only when present; otherwise the new model keeps its default
    // mProgramContainer.
    BaseModelContainer oProgramContainer = model.getInstance(model.getValue("mProgramContainer"), Program.class);
    if (oProgramContainer != null) {
      unlockedCorporateProgram.mProgramContainer = new ForeignKeyContainer<>(oProgramContainer);
    }
    unlockedCorporateProgram.setExpiryDate((long) model.getLngValue("mExpiryDate"));
    unlockedCorporateProgram.setLastSync((long) model.getLngValue("mLastSync"));
    return unlockedCorporateProgram;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<UnlockedCorporateProgram, ?> model) {
    // getColumnIndex returns -1 when the cursor lacks the column, so both a missing column and a
    // NULL value fall to the default branch.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.put("mId", cursor.getInt(index_id));
    } else {
      model.putDefault("id");
    }

    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.put("mUserId", cursor.getLong(index_user_id));
    } else {
      model.putDefault("user_id");
    }

    // Only the Program id is read here; a ForeignKeyContainer keyed by that id stands in for the
    // linked row.
    int index_program = cursor.getColumnIndex("mProgramContainer_id");
    if(index_program != - 1 && !cursor.isNull(index_program)) {
      // get reference to foreign key
      ForeignKeyContainer<Program> fkContainerprogram = new ForeignKeyContainer<>(Program.class);
      fkContainerprogram.put("id", cursor.getLong(index_program));
      model.put("mProgramContainer", fkContainerprogram);
    } else {
      model.putDefault("mProgramContainer");
    }

    int index_expiry_date = cursor.getColumnIndex("expiry_date");
    if(index_expiry_date != -1 && !cursor.isNull(index_expiry_date)) {
      model.put("mExpiryDate", cursor.getLong(index_expiry_date));
    } else {
      model.putDefault("expiry_date");
    }

    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.put("mLastSync", cursor.getLong(index_last_sync));
    } else {
      model.putDefault("last_sync");
    }

  }

  @Override
  public final ForeignKeyContainer<UnlockedCorporateProgram> toForeignKeyContainer(
      UnlockedCorporateProgram model) {
    ForeignKeyContainer<UnlockedCorporateProgram> foreignKeyContainer = new ForeignKeyContainer<>(UnlockedCorporateProgram.class);
    // The reference carries only the primary key id of the given model.
    foreignKeyContainer.put(UnlockedCorporateProgram_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    return "`unlocked_corporate_program`";
  }
}
