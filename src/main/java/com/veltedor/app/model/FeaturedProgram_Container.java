/*
 * Lets a FeaturedProgram be handled as a ModelContainer, a key-to-value map, rather than as the
 * object itself. The constructor registers each column key with its Java type in columnMap. The
 * bind methods then read values out of the container by key and write them to ContentValues or
 * statement placeholders, in the same order as FeaturedProgram_Adapter. loadFromCursor fills the
 * container from a Cursor, and toModel copies the container into a new FeaturedProgram. As in the
 * adapter, categoryId alone identifies a row for exists and the primary condition, and
 * toForeignKeyContainer carries only that key.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FeaturedProgram_Container extends com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter<FeaturedProgram> {
/**
 * Constructor for this adapter.
 */
public FeaturedProgram_Container(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
	// The holder argument is not used; only the database definition reaches the base class.
	super(databaseDefinition);
	// columnMap records the Java type expected for each key: long fields are registered as the
	// primitive long.class and text fields as String.class.
	columnMap.put("id", long.class);
	columnMap.put("categoryId", long.class);
	columnMap.put("programId", long.class);
	columnMap.put("programTypeId", long.class);
	columnMap.put("name", String.class);
	columnMap.put("description", String.class);
	columnMap.put("iconUrl", String.class);
	columnMap.put("last_sync", long.class);
	columnMap.put("startDate", String.class);
	columnMap.put("endDate", String.class);
	columnMap.put("backgroundUrl", String.class);
}

@Override
public final Class<FeaturedProgram> getModelClass() {
	return FeaturedProgram.class;
}

@Override
public final void bindToInsertValues(android.content.ContentValues values, com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model) {
	// Long values are read with getLngValue and put as they are. Each String value is fetched once
	// into a local, so the null check and the put see the same value.
	values.put(FeaturedProgram_Table.id.getCursorKey(), model.getLngValue("id"));
	values.put(FeaturedProgram_Table.categoryId.getCursorKey(), model.getLngValue("categoryId"));
	values.put(FeaturedProgram_Table.programId.getCursorKey(), model.getLngValue("programId"));
	values.put(FeaturedProgram_Table.programTypeId.getCursorKey(), model.getLngValue("programTypeId"));
	String v_name = model.getStringValue("name");
	// A null String is written as an explicit SQL NULL through putNull.
	if (v_name != null) {
		values.put(FeaturedProgram_Table.name.getCursorKey(), v_name);
	} else {
		values.putNull(FeaturedProgram_Table.name.getCursorKey());
	}
	String v_description = model.getStringValue("description");
	if (v_description != null) {
		values.put(FeaturedProgram_Table.description.getCursorKey(), v_description);
	} else {
		values.putNull(FeaturedProgram_Table.description.getCursorKey());
	}
	String v_iconUrl = model.getStringValue("iconUrl");
	if (v_iconUrl != null) {
		values.put(FeaturedProgram_Table.iconUrl.getCursorKey(), v_iconUrl);
	} else {
		values.putNull(FeaturedProgram_Table.iconUrl.getCursorKey());
	}
	values.put(FeaturedProgram_Table.last_sync.getCursorKey(), model.getLngValue("lastSync"));
	String v_startDate = model.getStringValue("startDate");
	if (v_startDate != null) {
		values.put(FeaturedProgram_Table.startDate.getCursorKey(), v_startDate);
	} else {
		values.putNull(FeaturedProgram_Table.startDate.getCursorKey());
	}
	String v_endDate = model.getStringValue("endDate");
	if (v_endDate != null) {
		values.put(FeaturedProgram_Table.endDate.getCursorKey(), v_endDate);
	} else {
		values.putNull(FeaturedProgram_Table.endDate.getCursorKey());
	}
	String v_backgroundUrl = model.getStringValue("backgroundUrl");
	if (v_backgroundUrl != null) {
		values.put(FeaturedProgram_Table.backgroundUrl.getCursorKey(), v_backgroundUrl);
	} else {
		values.putNull(FeaturedProgram_Table.backgroundUrl.getCursorKey());
	}
}

@Override
public final void bindToContentValues(android.content.ContentValues values, com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model) {
	// Update values are the same as insert values, categoryId included.
	bindToInsertValues(values, model);
}

@Override
public final void bindToInsertStatement(DatabaseStatement statement, com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model, int start) {
	// Placeholders are 1-based and shifted by start. With start 0, id fills placeholder 1 and
	// backgroundUrl 11, matching the column order of the adapter's insert query. Reordering these
	// lines would put values into the wrong columns.
	statement.bindLong(1 + start, model.getLngValue("id"));
	statement.bindLong(2 + start, model.getLngValue("categoryId"));
	statement.bindLong(3 + start, model.getLngValue("programId"));
	statement.bindLong(4 + start, model.getLngValue("programTypeId"));
	String v_name = model.getStringValue("name");
	// A null String is bound with bindNull rather than bindString.
	if (v_name != null) {
		statement.bindString(5 + start, v_name);
	} else {
		statement.bindNull(5 + start);
	}
	String v_description = model.getStringValue("description");
	if (v_description != null) {
		statement.bindString(6 + start, v_description);
	} else {
		statement.bindNull(6 + start);
	}
	String v_iconUrl = model.getStringValue("iconUrl");
	if (v_iconUrl != null) {
		statement.bindString(7 + start, v_iconUrl);
	} else {
		statement.bindNull(7 + start);
	}
	statement.bindLong(8 + start, model.getLngValue("lastSync"));
	String v_startDate = model.getStringValue("startDate");
	if (v_startDate != null) {
		statement.bindString(9 + start, v_startDate);
	} else {
		statement.bindNull(9 + start);
	}
	String v_endDate = model.getStringValue("endDate");
	if (v_endDate != null) {
		statement.bindString(10 + start, v_endDate);
	} else {
		statement.bindNull(10 + start);
	}
	String v_backgroundUrl = model.getStringValue("backgroundUrl");
	if (v_backgroundUrl != null) {
		statement.bindString(11 + start, v_backgroundUrl);
	} else {
		statement.bindNull(11 + start);
	}
}

@Override
public final void bindToStatement(DatabaseStatement statement, com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model) {
	// Offset 0 fills placeholders 1 to 11.
	bindToInsertStatement(statement, model, 0);
}

@Override
public final boolean exists(com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model, DatabaseWrapper wrapper) {
	// True when at least one row has the container's categoryId, whatever its other columns hold.
	return new Select(Method.count()).from(FeaturedProgram.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
}

@Override
public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model) {
	ConditionGroup clause = ConditionGroup.clause();
	// The key value comes from the container's categoryId entry, matching the table's PRIMARY
	// KEY(categoryId).
	clause.and(FeaturedProgram_Table.categoryId.eq(model.getLngValue("categoryId")));
	return clause;
}

@Override
public final FeaturedProgram toModel(com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> container) {
	// Always builds a fresh object and sets all eleven fields from container values, so nothing
	// carries over from an earlier model.
	FeaturedProgram model = new FeaturedProgram();
	model.setId(container.getLngValue("id"));
	model.setCategoryId(container.getLngValue("categoryId"));
	model.setProgramId(container.getLngValue("programId"));
	model.setProgramTypeId(container.getLngValue("programTypeId"));
	model.setName(container.getStringValue("name"));
	model.setDescription(container.getStringValue("description"));
	model.setIconUrl(container.getStringValue("iconUrl"));
	model.setLastSync(container.getLngValue("lastSync"));
	model.setStartDate(container.getStringValue("startDate"));
	model.setEndDate(container.getStringValue("endDate"));
	model.setBackgroundUrl(container.getStringValue("backgroundUrl"));
	return model;
}

@Override
public final void loadFromCursor(android.database.Cursor cursor, com.raizlabs.android.dbflow.structure.container.ModelContainer<FeaturedProgram, ?> model) {
	// Each column is looked up by name. A value is put only when the column exists in the cursor
	// and is not NULL; otherwise putDefault is called for that key. For example, a cursor holding
	// only id and name puts those two values and calls putDefault for the other nine columns.
	int index_id= cursor.getColumnIndex("id");
	if(index_id != -1 && !cursor.isNull(index_id)) {
		// getLong reads the stored integer, which is then put under the same key that columnMap
		// registered for this column.
		model.put("id", cursor.getLong(index_id));
	} else {
		model.putDefault("id");
	}
	int index_categoryId= cursor.getColumnIndex("categoryId");
	if(index_categoryId != -1 && !cursor.isNull(index_categoryId)) {
		model.put("categoryId", cursor.getLong(index_categoryId));
	} else {
		model.putDefault("categoryId");
	}
	int index_programId= cursor.getColumnIndex("programId");
	if(index_programId != -1 && !cursor.isNull(index_programId)) {
		model.put("programId", cursor.getLong(index_programId));
	} else {
		model.putDefault("programId");
	}
	int index_programTypeId= cursor.getColumnIndex("programTypeId");
	if(index_programTypeId != -1 && !cursor.isNull(index_programTypeId)) {
		model.put("programTypeId", cursor.getLong(index_programTypeId));
	} else {
		model.putDefault("programTypeId");
	}
	int index_name= cursor.getColumnIndex("name");
	if(index_name != -1 && !cursor.isNull(index_name)) {
		model.put("name", cursor.getString(index_name));
	} else {
		model.putDefault("name");
	}
	int index_description= cursor.getColumnIndex("description");
	if(index_description != -1 && !cursor.isNull(index_description)) {
		model.put("description", cursor.getString(index_description));
	} else {
		model.putDefault("description");
	}
	int index_iconUrl= cursor.getColumnIndex("iconUrl");
	if(index_iconUrl != -1 && !cursor.isNull(index_iconUrl)) {
		model.put("iconUrl", cursor.getString(index_iconUrl));
	} else {
		model.putDefault("iconUrl");
	}
	int index_last_sync= cursor.getColumnIndex("last_sync");
	if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
		model.put("lastSync", cursor.getLong(index_last_sync));
	} else {
		model.putDefault("last_sync");
	}
	int index_startDate= cursor.getColumnIndex("startDate");
	if(index_startDate != -1 && !cursor.isNull(index_startDate)) {
		model.put("startDate", cursor.getString(index_startDate));
	} else {
		model.putDefault("startDate");
	}
	int index_endDate= cursor.getColumnIndex("endDate");
	if(index_endDate != -1 && !cursor.isNull(index_endDate)) {
		model.put("endDate", cursor.getString(index_endDate));
	} else {
		model.putDefault("endDate");
	}
	int index_backgroundUrl= cursor.getColumnIndex("backgroundUrl");
	if(index_backgroundUrl != -1 && !cursor.isNull(index_backgroundUrl)) {
		model.put("backgroundUrl", cursor.getString(index_backgroundUrl));
	} else {
		model.putDefault("backgroundUrl");
	}
}

@Override
public final ForeignKeyContainer<FeaturedProgram> toForeignKeyContainer(FeaturedProgram model) {
	// Only categoryId is put, since it is the one key column that identifies a featured_program
	// row.
	ForeignKeyContainer<FeaturedProgram> foreignKeyContainer = new ForeignKeyContainer<>(FeaturedProgram.class);
	foreignKeyContainer.put(FeaturedProgram_Table.categoryId, model.getCategoryId());
	return foreignKeyContainer;
}

@Override
public final String getTableName() {
	// Returned with backticks, the same form as the adapter's table name.
	return "`featured_program`";
}

}
