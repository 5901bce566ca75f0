/*
 * Maps Program rows of the `program` table to and from a key-value ModelContainer whose entries
 * are mostly keyed by the model's field names, such as mTitle, rather than by column names. Writes
 * go from the container into ContentValues or into a positional DatabaseStatement;
 * bindToContentValues and bindToStatement reuse the insert variants. Reads go from a Cursor into
 * the container, and toModel then turns the container into a new Program. A row is identified by
 * the id column alone, which exists, getPrimaryConditionClause and toForeignKeyContainer all rely
 * on. Every binding method lists the fourteen columns in the same order.
 */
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

public final class Program_Container extends ModelContainerAdapter<Program> {

    /**
     * Registers each column name with its Java type in the inherited columnMap. The three flags
     * are typed boolean here, but the statement path binds them as 1 or 0 and loadFromCursor reads
     * them back with getInt.
     */
    public Program_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        
        columnMap.put("id", long.class);
        columnMap.put("program_type_id", long.class);
        columnMap.put("language_id", long.class);
        columnMap.put("title", String.class);
        columnMap.put("description", String.class);
        columnMap.put("shortDescription", String.class);
        columnMap.put("is_for_sub_account", boolean.class);
        columnMap.put("is_in_progress", boolean.class);
        columnMap.put("module_count", int.class);
        columnMap.put("session_count", int.class);
        columnMap.put("total_duration", int.class);
        columnMap.put("icon_url", String.class);
        columnMap.put("last_sync", long.class);
        columnMap.put("is_priority", boolean.class);
    }

    @Override
    public final Class<Program> getModelClass() {
        return Program.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned already wrapped in backticks, ready to be placed into SQL as is.
        return "`program`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<Program, ?> container) {
        // Keys come from Program_Table's cursor keys, while values are read from the container by
        // field name; for example program_type_id is filled from mProgramTypeId. Only id and
        // shortDescription use the same name on both sides.
        values.put(Program_Table.id.getCursorKey(), container.getLngValue("id"));
        values.put(Program_Table.program_type_id.getCursorKey(), container.getLngValue("mProgramTypeId"));
        values.put(Program_Table.language_id.getCursorKey(), container.getLngValue("mLanguageId"));
        // A null string is written as an explicit SQL NULL through putNull rather than being
        // skipped, so each of the fourteen keys is present in the result.
        String __title = container.getStringValue("mTitle");
        if (__title != null) {
            values.put(Program_Table.title.getCursorKey(), __title);
        } else {
            values.putNull(Program_Table.title.getCursorKey());
        }
        String __description = container.getStringValue("mDescription");
        if (__description != null) {
            values.put(Program_Table.description.getCursorKey(), __description);
        } else {
            values.putNull(Program_Table.description.getCursorKey());
        }
        String __shortDescription = container.getStringValue("shortDescription");
        if (__shortDescription != null) {
            values.put(Program_Table.shortDescription.getCursorKey(), __shortDescription);
        } else {
            values.putNull(Program_Table.shortDescription.getCursorKey());
        }
        // Booleans go in through ContentValues' Boolean overload, whereas bindToInsertStatement
        // turns them into 1 or 0 itself.
        values.put(Program_Table.is_for_sub_account.getCursorKey(), container.getBoolValue("mIsForSubAccount"));
        values.put(Program_Table.is_in_progress.getCursorKey(), container.getBoolValue("mIsInProgress"));
        values.put(Program_Table.module_count.getCursorKey(), container.getIntValue("mModuleCount"));
        values.put(Program_Table.session_count.getCursorKey(), container.getIntValue("mSessionCount"));
        values.put(Program_Table.total_duration.getCursorKey(), container.getIntValue("mTotalDuration"));
        String __iconUrl = container.getStringValue("mIconUrl");
        if (__iconUrl != null) {
            values.put(Program_Table.icon_url.getCursorKey(), __iconUrl);
        } else {
            values.putNull(Program_Table.icon_url.getCursorKey());
        }
        values.put(Program_Table.last_sync.getCursorKey(), container.getLngValue("mLastSync"));
        values.put(Program_Table.is_priority.getCursorKey(), container.getBoolValue("mIsPriority"));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<Program, ?> container) {
        // Updates reuse the insert mapping unchanged, so the id column is also written on an
        // update.
        bindToInsertValues(values, container);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement stmt, ModelContainer<Program, ?> container, int start) {
        // Parameters are positional: start + 1 through start + 14 follow the column order, so with
        // start 0 the id lands at index 1 and is_priority at index 14. A nonzero start shifts
        // every index by the same amount.
        stmt.bindLong(start + 1, container.getLngValue("id"));
        stmt.bindLong(start + 2, container.getLngValue("mProgramTypeId"));
        stmt.bindLong(start + 3, container.getLngValue("mLanguageId"));
        String __title = container.getStringValue("mTitle");
        if (__title != null) {
            // Null strings are bound as SQL NULL, mirroring the putNull branches in
            // bindToInsertValues.
            stmt.bindString(start + 4, __title);
        } else {
            stmt.bindNull(start + 4);
        }
        String __description = container.getStringValue("mDescription");
        if (__description != null) {
            stmt.bindString(start + 5, __description);
        } else {
            stmt.bindNull(start + 5);
        }
        String __shortDescription = container.getStringValue("shortDescription");
        if (__shortDescription != null) {
            stmt.bindString(start + 6, __shortDescription);
        } else {
            stmt.bindNull(start + 6);
        }
        // true is stored as 1 and false as 0, the integers that loadFromCursor later reads back
        // with getInt.
        stmt.bindLong(start + 7, container.getBoolValue("mIsForSubAccount") ? 1L : 0L);
        stmt.bindLong(start + 8, container.getBoolValue("mIsInProgress") ? 1L : 0L);
        stmt.bindLong(start + 9, container.getIntValue("mModuleCount"));
        stmt.bindLong(start + 10, container.getIntValue("mSessionCount"));
        stmt.bindLong(start + 11, container.getIntValue("mTotalDuration"));
        String __iconUrl = container.getStringValue("mIconUrl");
        if (__iconUrl != null) {
            stmt.bindString(start + 12, __iconUrl);
        } else {
            stmt.bindNull(start + 12);
        }
        stmt.bindLong(start + 13, container.getLngValue("mLastSync"));
        stmt.bindLong(start + 14, container.getBoolValue("mIsPriority") ? 1L : 0L);
    }

    @Override
    public final void bindToStatement(DatabaseStatement stmt, ModelContainer<Program, ?> container) {
        // With offset 0, parameters 1 to 14 hold the columns in exactly the order used for an
        // insert.
        bindToInsertStatement(stmt, container, 0);
    }

    @Override
    public final boolean exists(ModelContainer<Program, ?> container, DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT(*) over the program table, restricted to the container's id; any
        // count above zero means a row with that id is already stored.
        return new Select(Method.count()).from(Program.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<Program, ?> container) {
        // Only id takes part, so two containers with the same id count as the same row, whatever
        // their other values are.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Program_Table.id.eq(container.getLngValue("id")));
        return clause;
    }

    @Override
    public final Program toModel(ModelContainer<Program, ?> container) {
        // Builds a fresh Program and copies each entry through its setters. Nothing is read from
        // the database here, so the container must already be filled, for example by
        // loadFromCursor.
        Program program = new Program();
        program.setId(container.getLngValue("id"));
        program.setProgramTypeId(container.getLngValue("mProgramTypeId"));
        program.setLanguageId(container.getLngValue("mLanguageId"));
        program.setTitle(container.getStringValue("mTitle"));
        program.setDescription(container.getStringValue("mDescription"));
        program.setShortDescription(container.getStringValue("shortDescription"));
        program.setForSubAccount(container.getBoolValue("mIsForSubAccount"));
        program.setInProgress(container.getBoolValue("mIsInProgress"));
        program.setModuleCount(container.getIntValue("mModuleCount"));
        program.setSessionCount(container.getIntValue("mSessionCount"));
        program.setTotalDuration(container.getIntValue("mTotalDuration"));
        program.setIconUrl(container.getStringValue("mIconUrl"));
        program.setLastSync(container.getLngValue("mLastSync"));
        program.setIsPriority(container.getBoolValue("mIsPriority"));
        return program;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<Program, ?> container) {
        // getColumnIndex returns -1 when the cursor lacks the column. In that case, and when the
        // value is NULL, the code falls to putDefault instead of reading at index -1.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.put("id", cursor.getLong(index_id));
        } else {
            container.putDefault("id");
        }
        int index_program_type_id = cursor.getColumnIndex("program_type_id");
        if (index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
            container.put("mProgramTypeId", cursor.getLong(index_program_type_id));
        } else {
            container.putDefault("program_type_id");
        }
        int index_language_id = cursor.getColumnIndex("language_id");
        if (index_language_id != -1 && !cursor.isNull(index_language_id)) {
            container.put("mLanguageId", cursor.getLong(index_language_id));
        } else {
            container.putDefault("language_id");
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            container.put("mTitle", cursor.getString(index_title));
        } else {
            container.putDefault("title");
        }
        int index_description = cursor.getColumnIndex("description");
        if (index_description != -1 && !cursor.isNull(index_description)) {
            container.put("mDescription", cursor.getString(index_description));
        } else {
            container.putDefault("description");
        }
        int index_shortDescription = cursor.getColumnIndex("shortDescription");
        if (index_shortDescription != -1 && !cursor.isNull(index_shortDescription)) {
            container.put("shortDescription", cursor.getString(index_shortDescription));
        } else {
            container.putDefault("shortDescription");
        }
        int index_is_for_sub_account = cursor.getColumnIndex("is_for_sub_account");
        if (index_is_for_sub_account != -1 && !cursor.isNull(index_is_for_sub_account)) {
            // The flag arrives as an integer, matching the 1 or 0 written by
            // bindToInsertStatement, and is put into the container as the int it was read as.
            container.put("mIsForSubAccount", cursor.getInt(index_is_for_sub_account));
        } else {
            container.putDefault("is_for_sub_account");
        }
        int index_is_in_progress = cursor.getColumnIndex("is_in_progress");
        if (index_is_in_progress != -1 && !cursor.isNull(index_is_in_progress)) {
            container.put("mIsInProgress", cursor.getInt(index_is_in_progress));
        } else {
            container.putDefault("is_in_progress");
        }
        int index_module_count = cursor.getColumnIndex("module_count");
        if (index_module_count != -1 && !cursor.isNull(index_module_count)) {
            container.put("mModuleCount", cursor.getInt(index_module_count));
        } else {
            container.putDefault("module_count");
        }
        int index_session_count = cursor.getColumnIndex("session_count");
        if (index_session_count != -1 && !cursor.isNull(index_session_count)) {
            container.put("mSessionCount", cursor.getInt(index_session_count));
        } else {
            container.putDefault("session_count");
        }
        int index_total_duration = cursor.getColumnIndex("total_duration");
        if (index_total_duration != -1 && !cursor.isNull(index_total_duration)) {
            container.put("mTotalDuration", cursor.getInt(index_total_duration));
        } else {
            container.putDefault("total_duration");
        }
        int index_icon_url = cursor.getColumnIndex("icon_url");
        if (index_icon_url != -1 && !cursor.isNull(index_icon_url)) {
            container.put("mIconUrl", cursor.getString(index_icon_url));
        } else {
            container.putDefault("icon_url");
        }
        int index_last_sync = cursor.getColumnIndex("last_sync");
        if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
            // last_sync is read with getLong, the same 64-bit width used when it was bound.
            container.put("mLastSync", cursor.getLong(index_last_sync));
        } else {
            container.putDefault("last_sync");
        }
        int index_is_priority = cursor.getColumnIndex("is_priority");
        if (index_is_priority != -1 && !cursor.isNull(index_is_priority)) {
            container.put("mIsPriority", cursor.getInt(index_is_priority));
        } else {
            container.putDefault("is_priority");
        }
    }

    @Override
    public final ForeignKeyContainer<Program> toForeignKeyContainer(Program model) {
        // Only the id is carried, which is the single key getPrimaryConditionClause uses to find a
        // Program row.
        ForeignKeyContainer<Program> foreignKeyContainer = new ForeignKeyContainer<Program>(Program.class);
        foreignKeyContainer.put(Program_Table.id, model.getId());
        return foreignKeyContainer;
    }

}
