/*
 * Maps FeaturedProgram objects to and from rows of the featured_program table for DBFlow. Writes
 * go through bindToInsertValues or bindToInsertStatement, which fill the eleven columns in the
 * same order that the insert SQL lists them. Reads go through loadFromCursor, which sets each
 * field from a Cursor. Row identity rests on categoryId alone: getPrimaryConditionClause, exists
 * and the table's PRIMARY KEY all use it, and inserts use INSERT OR REPLACE, so saving a second
 * object with the same categoryId overwrites the first row. Column keys and properties come from
 * FeaturedProgram_Table.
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

public final class FeaturedProgram_Adapter extends ModelAdapter<FeaturedProgram> {
/**
 * Constructor for this adapter.
 */
public FeaturedProgram_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
	// The holder argument is not used; only the database definition is passed to the base adapter.
	super(databaseDefinition);
}

@Override
public final Class<FeaturedProgram> getModelClass() {
	return FeaturedProgram.class;
}

@Override
public final IProperty[] getAllColumnProperties() {
	return FeaturedProgram_Table.getAllColumnProperties();
}

@Override
public final void bindToInsertValues(ContentValues values, FeaturedProgram model) {
	// Numeric fields are put directly, while each String field below writes an explicit SQL NULL
	// through putNull when its getter returns null.
	values.put(FeaturedProgram_Table.id.getCursorKey(), model.getId());
	values.put(FeaturedProgram_Table.categoryId.getCursorKey(), model.getCategoryId());
	values.put(FeaturedProgram_Table.programId.getCursorKey(), model.getProgramId());
	values.put(FeaturedProgram_Table.programTypeId.getCursorKey(), model.getProgramTypeId());
	if (model.getName() != null) {
		values.put(FeaturedProgram_Table.name.getCursorKey(), model.getName());
	} else {
		values.putNull(FeaturedProgram_Table.name.getCursorKey());
	}
	if (model.getDescription() != null) {
		values.put(FeaturedProgram_Table.description.getCursorKey(), model.getDescription());
	} else {
		values.putNull(FeaturedProgram_Table.description.getCursorKey());
	}
	if (model.getIconUrl() != null) {
		values.put(FeaturedProgram_Table.iconUrl.getCursorKey(), model.getIconUrl());
	} else {
		values.putNull(FeaturedProgram_Table.iconUrl.getCursorKey());
	}
	// last_sync is the one column whose name differs from its accessor, so the key comes from the
	// last_sync property while the value comes from getLastSync.
	values.put(FeaturedProgram_Table.last_sync.getCursorKey(), model.getLastSync());
	if (model.getStartDate() != null) {
		values.put(FeaturedProgram_Table.startDate.getCursorKey(), model.getStartDate());
	} else {
		values.putNull(FeaturedProgram_Table.startDate.getCursorKey());
	}
	if (model.getEndDate() != null) {
		values.put(FeaturedProgram_Table.endDate.getCursorKey(), model.getEndDate());
	} else {
		values.putNull(FeaturedProgram_Table.endDate.getCursorKey());
	}
	if (model.getBackgroundUrl() != null) {
		values.put(FeaturedProgram_Table.backgroundUrl.getCursorKey(), model.getBackgroundUrl());
	} else {
		values.putNull(FeaturedProgram_Table.backgroundUrl.getCursorKey());
	}
}

@Override
public final void bindToContentValues(ContentValues values, FeaturedProgram model) {
	// Update values are identical to insert values, including the categoryId key column.
	bindToInsertValues(values, model);
}

@Override
public final void bindToInsertStatement(DatabaseStatement statement, FeaturedProgram model, int start) {
	// Parameter indexes are 1-based and shifted by start. With start 0, id binds to placeholder 1
	// and backgroundUrl to 11; with start 3 they land on 4 and 14. The order must match the column
	// list in getInsertStatementQuery, or values go into the wrong columns.
	statement.bindLong(1 + start, model.getId());
	statement.bindLong(2 + start, model.getCategoryId());
	statement.bindLong(3 + start, model.getProgramId());
	statement.bindLong(4 + start, model.getProgramTypeId());
	// A null String is bound with bindNull, so the column is stored as SQL NULL.
	if (model.getName() != null) {
		statement.bindString(5 + start, model.getName());
	} else {
		statement.bindNull(5 + start);
	}
	if (model.getDescription() != null) {
		statement.bindString(6 + start, model.getDescription());
	} else {
		statement.bindNull(6 + start);
	}
	if (model.getIconUrl() != null) {
		statement.bindString(7 + start, model.getIconUrl());
	} else {
		statement.bindNull(7 + start);
	}
	statement.bindLong(8 + start, model.getLastSync());
	if (model.getStartDate() != null) {
		statement.bindString(9 + start, model.getStartDate());
	} else {
		statement.bindNull(9 + start);
	}
	if (model.getEndDate() != null) {
		statement.bindString(10 + start, model.getEndDate());
	} else {
		statement.bindNull(10 + start);
	}
	if (model.getBackgroundUrl() != null) {
		statement.bindString(11 + start, model.getBackgroundUrl());
	} else {
		statement.bindNull(11 + start);
	}
}

@Override
public final void bindToStatement(DatabaseStatement statement, FeaturedProgram model) {
	// Uses offset 0, so the statement's placeholders are filled from 1 to 11.
	bindToInsertStatement(statement, model, 0);
}

@Override
public final void loadFromCursor(Cursor cursor, FeaturedProgram model) {
	// Each column is looked up by name. When the cursor lacks it (index -1) or holds NULL, long
	// fields fall back to 0 and String fields to null, so a model reused across rows never keeps a
	// stale value. For example, a cursor holding only id and name leaves categoryId at 0 and
	// description at null.
	int index_id= cursor.getColumnIndex("id");
	if(index_id != -1 && !cursor.isNull(index_id)) {
		model.setId(cursor.getLong(index_id));
	} else {
		model.setId(0);
	}
	int index_categoryId= cursor.getColumnIndex("categoryId");
	if(index_categoryId != -1 && !cursor.isNull(index_categoryId)) {
		model.setCategoryId(cursor.getLong(index_categoryId));
	} else {
		model.setCategoryId(0);
	}
	int index_programId= cursor.getColumnIndex("programId");
	if(index_programId != -1 && !cursor.isNull(index_programId)) {
		model.setProgramId(cursor.getLong(index_programId));
	} else {
		model.setProgramId(0);
	}
	int index_programTypeId= cursor.getColumnIndex("programTypeId");
	if(index_programTypeId != -1 && !cursor.isNull(index_programTypeId)) {
		model.setProgramTypeId(cursor.getLong(index_programTypeId));
	} else {
		model.setProgramTypeId(0);
	}
	int index_name= cursor.getColumnIndex("name");
	if(index_name != -1 && !cursor.isNull(index_name)) {
		model.setName(cursor.getString(index_name));
	} else {
		model.setName(null);
	}
	int index_description= cursor.getColumnIndex("description");
	if(index_description != -1 && !cursor.isNull(index_description)) {
		model.setDescription(cursor.getString(index_description));
	} else {
		model.setDescription(null);
	}
	int index_iconUrl= cursor.getColumnIndex("iconUrl");
	if(index_iconUrl != -1 && !cursor.isNull(index_iconUrl)) {
		model.setIconUrl(cursor.getString(index_iconUrl));
	} else {
		model.setIconUrl(null);
	}
	int index_last_sync= cursor.getColumnIndex("last_sync");
	if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
		model.setLastSync(cursor.getLong(index_last_sync));
	} else {
		model.setLastSync(0);
	}
	int index_startDate= cursor.getColumnIndex("startDate");
	if(index_startDate != -1 && !cursor.isNull(index_startDate)) {
		model.setStartDate(cursor.getString(index_startDate));
	} else {
		model.setStartDate(null);
	}
	int index_endDate= cursor.getColumnIndex("endDate");
	if(index_endDate != -1 && !cursor.isNull(index_endDate)) {
		model.setEndDate(cursor.getString(index_endDate));
	} else {
		model.setEndDate(null);
	}
	int index_backgroundUrl= cursor.getColumnIndex("backgroundUrl");
	if(index_backgroundUrl != -1 && !cursor.isNull(index_backgroundUrl)) {
		model.setBackgroundUrl(cursor.getString(index_backgroundUrl));
	} else {
		model.setBackgroundUrl(null);
	}
}

@Override
public final boolean exists(FeaturedProgram model, DatabaseWrapper wrapper) {
	// Counts rows whose categoryId equals the model's, so any row with that category makes this
	// true even if its id differs.
	return new Select(Method.count()).from(FeaturedProgram.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
}

@Override
public final ConditionGroup getPrimaryConditionClause(FeaturedProgram model) {
	ConditionGroup clause = ConditionGroup.clause();
	// Only categoryId forms the key, matching PRIMARY KEY(categoryId) in getCreationQuery; id is
	// an ordinary column here.
	clause.and(FeaturedProgram_Table.categoryId.eq(model.getCategoryId()));
	return clause;
}

@Override
public final FeaturedProgram newInstance() {
	return new FeaturedProgram();
}

@Override
public final BaseProperty getProperty(String columnName) {
	return FeaturedProgram_Table.getProperty(columnName);
}

@Override
public final ConflictAction getInsertOnConflictAction() {
	// REPLACE makes an insert that collides on categoryId remove the old row and write the new one
	// instead of failing.
	return ConflictAction.REPLACE;
}

@Override
public final String getCompiledStatementQuery() {
	// Same text as getInsertStatementQuery; the placeholder order here fixes the indexes used by
	// bindToInsertStatement.
	return "INSERT OR REPLACE INTO `featured_program`(`id`,`categoryId`,`programId`,`programTypeId`,`name`,`description`,`iconUrl`,`last_sync`,`startDate`,`endDate`,`backgroundUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
}

@Override
public final String getCreationQuery() {
	// Creates the table only when it is absent, so a changed column list here does not alter a
	// table that already exists.
	return "CREATE TABLE IF NOT EXISTS `featured_program`(`id` INTEGER,`categoryId` INTEGER,`programId` INTEGER,`programTypeId` INTEGER,`name` TEXT,`description` TEXT,`iconUrl` TEXT,`last_sync` INTEGER,`startDate` TEXT,`endDate` TEXT,`backgroundUrl` TEXT, PRIMARY KEY(`categoryId`));";
}

@Override
public final String getInsertStatementQuery() {
	return "INSERT OR REPLACE INTO `featured_program`(`id`,`categoryId`,`programId`,`programTypeId`,`name`,`description`,`iconUrl`,`last_sync`,`startDate`,`endDate`,`backgroundUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
}

@Override
public final String getTableName() {
	// The name is returned already quoted with backticks.
	return "`featured_program`";
}
}
