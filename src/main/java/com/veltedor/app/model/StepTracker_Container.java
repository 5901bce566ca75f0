/*
 * Maps rows of the tracked_steps table to and from a ModelContainer, a keyed value holder read by
 * field-style keys such as mId and mStepId, without needing a StepTracker object. Writes go
 * through bindToContentValues or bindToStatement, which put the id first and then call the insert
 * variants for the remaining seven columns. Reads go through loadFromCursor, which fills the
 * container, and toModel, which builds a StepTracker from that container. The session tracker
 * reference is stored as its id in mSessionTracker_id, and it is resolved back into a nested
 * container with its own query when rows are loaded.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. This module helps speed up some of the {@link Model} interactions with the
 * specified {@link StepTracker} table
 */
public final class StepTracker_Container extends ModelContainerAdapter<StepTracker> {

    /**
     * Registers each column's Java type in the inherited columnMap, keyed by column name; the
     * foreign-key entry is typed as SessionTracker rather than long.
     */
    public StepTracker_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("id", long.class);
        columnMap.put("step_id", long.class);
        columnMap.put("step_type_id", long.class);
        columnMap.put("content", String.class);
        columnMap.put("skipped", Boolean.class);
        columnMap.put("duration_in_ms", long.class);
        columnMap.put("last_sync", long.class);
        columnMap.put("mSessionTracker", SessionTracker.class);
    }

    @Override
    public final Class<StepTracker> getModelClass() {
        return StepTracker.class;
    }

    @Override
    public final String getTableName() {
        return "`tracked_steps`";
    }

    /**
     * Fills every column except id, and bindToContentValues adds id before calling this. A null
     * content or session tracker becomes SQL NULL, but a null skipped flag is written as 0.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<StepTracker, ?> modelContainer) {
        contentValues.put(StepTracker_Table.step_id.getCursorKey(), modelContainer.getLngValue("mStepId"));
        contentValues.put(StepTracker_Table.step_type_id.getCursorKey(), modelContainer.getLngValue("mStepTypeId"));
        final String tmpcontent = modelContainer.getStringValue("mContent");
        if (tmpcontent != null) {
            contentValues.put(StepTracker_Table.content.getCursorKey(), tmpcontent);
        } else {
            contentValues.putNull(StepTracker_Table.content.getCursorKey());
        }
        // The Boolean type converter turns the flag into an Integer for storage; when it yields
        // null, 0 is written instead, so this column never receives NULL from this method.
        final Integer tmpskipped = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("mIsSkipped"));
        if (tmpskipped != null) {
            contentValues.put(StepTracker_Table.skipped.getCursorKey(), tmpskipped);
        } else {
            contentValues.put(StepTracker_Table.skipped.getCursorKey(), 0);
        }
        contentValues.put(StepTracker_Table.duration_in_ms.getCursorKey(), modelContainer.getLngValue("mDurationInMs"));
        contentValues.put(StepTracker_Table.last_sync.getCursorKey(), modelContainer.getLngValue("mLastSync"));
        ModelContainer<SessionTracker, ?> refContainermSessionTracker;
        // getInstance wraps the raw mSessionTracker value in a SessionTracker container so its id
        // can be read; when that wrapper is null, the foreign-key column is written as NULL.
        refContainermSessionTracker = modelContainer.getInstance(modelContainer.getValue("mSessionTracker"), SessionTracker.class);
        if (refContainermSessionTracker != null) {
            contentValues.put(StepTracker_Table.mSessionTracker_id.getCursorKey(), refContainermSessionTracker.getLngValue("id"));
        } else {
            // Uses a literal backtick-quoted column name here instead of the table property's
            // cursor key used in the other branch.
            contentValues.putNull("`mSessionTracker_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<StepTracker, ?> modelContainer) {
        contentValues.put(StepTracker_Table.id.getCursorKey(), modelContainer.getLngValue("mId"));
        bindToInsertValues(contentValues, modelContainer);
    }

    /**
     * Binds the seven non-id columns at positions start+1 through start+7, in the order step_id,
     * step_type_id, content, skipped, duration_in_ms, last_sync and session tracker id; with start
     * 1, as bindToStatement passes, they land at 2 to 8.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<StepTracker, ?> modelContainer, int start) {
        databaseStatement.bindLong(start + 1, modelContainer.getLngValue("mStepId"));
        databaseStatement.bindLong(start + 2, modelContainer.getLngValue("mStepTypeId"));
        final String tmpcontent = modelContainer.getStringValue("mContent");
        if (tmpcontent != null) {
            databaseStatement.bindString(start + 3, tmpcontent);
        } else {
            databaseStatement.bindNull(start + 3);
        }
        final Integer tmpskipped = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getBooleanValue("mIsSkipped"));
        if (tmpskipped != null) {
            databaseStatement.bindLong(start + 4, tmpskipped);
        } else {
            databaseStatement.bindLong(start + 4, 0);
        }
        databaseStatement.bindLong(start + 5, modelContainer.getLngValue("mDurationInMs"));
        databaseStatement.bindLong(start + 6, modelContainer.getLngValue("mLastSync"));
        ModelContainer<SessionTracker, ?> refContainermSessionTracker;
        refContainermSessionTracker = modelContainer.getInstance(modelContainer.getValue("mSessionTracker"), SessionTracker.class);
        if (refContainermSessionTracker != null) {
            databaseStatement.bindLong(start + 7, refContainermSessionTracker.getLngValue("id"));
        } else {
            databaseStatement.bindNull(start + 7);
        }
    }

    /**
     * Binds the id at position 1 and shifts the rest by one, so the statement must list id first
     * and then the seven other columns in insert order.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<StepTracker, ?> modelContainer) {
        databaseStatement.bindLong(1, modelContainer.getLngValue("mId"));
        bindToInsertStatement(databaseStatement, modelContainer, 1);
    }

    /**
     * Returns false for any id of 0 or below without touching the database. Only a positive id
     * runs a count query on the primary key, and a count above zero means the row exists. For
     * example, mId 5 counts rows with id = 5, while mId 0 returns false at once.
     */
    @Override
    public final boolean exists(ModelContainer<StepTracker, ?> modelContainer, DatabaseWrapper wrapper) {
        return modelContainer.getLngValue("mId") > 0 && new Select(Method.count()).from(StepTracker.class)
            .where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<StepTracker, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StepTracker_Table.id.eq(modelContainer.getLngValue("mId")));
        return clause;
    }

    /**
     * Copies each scalar value from the container into a new StepTracker through its setters. The
     * session tracker is set only when the container yields one, and it is converted with the
     * SessionTracker container adapter found through FlowManager.
     */
    @Override
    public final StepTracker toModel(ModelContainer<StepTracker, ?> modelContainer) {
        StepTracker model = new StepTracker();
        model.setId(modelContainer.getLngValue("mId"));
        model.setStepId(modelContainer.getLngValue("mStepId"));
        model.setStepTypeId(modelContainer.getLngValue("mStepTypeId"));
        model.setContent(modelContainer.getStringValue("mContent"));
        model.setSkipped(modelContainer.getBooleanValue("mIsSkipped"));
        model.setDurationInMs(modelContainer.getLngValue("mDurationInMs"));
        model.setLastSync(modelContainer.getLngValue("mLastSync"));
        ModelContainer<SessionTracker, ?> modelContainermSessionTracker;
        modelContainermSessionTracker = modelContainer.getInstance(modelContainer.getValue("mSessionTracker"), SessionTracker.class);
        if (modelContainermSessionTracker != null) {
            model.setSessionTracker((SessionTracker) FlowManager.getContainerAdapter(SessionTracker.class).toModel(modelContainermSessionTracker));
        }
        return model;
    }

    /**
     * Reads each column by name, so the column order in the cursor does not matter. A column that
     * is missing (index -1) or NULL gets putDefault instead of a value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<StepTracker, ?> modelContainer) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            modelContainer.put("mId", cursor.getLong(index_id));
        } else {
            modelContainer.putDefault("id");
        }
        int index_step_id = cursor.getColumnIndex("step_id");
        if (index_step_id != -1 && !cursor.isNull(index_step_id)) {
            modelContainer.put("mStepId", cursor.getLong(index_step_id));
        } else {
            modelContainer.putDefault("step_id");
        }
        int index_step_type_id = cursor.getColumnIndex("step_type_id");
        if (index_step_type_id != -1 && !cursor.isNull(index_step_type_id)) {
            modelContainer.put("mStepTypeId", cursor.getLong(index_step_type_id));
        } else {
            modelContainer.putDefault("step_type_id");
        }
        int index_content = cursor.getColumnIndex("content");
        if (index_content != -1 && !cursor.isNull(index_content)) {
            modelContainer.put("mContent", cursor.getString(index_content));
        } else {
            modelContainer.putDefault("content");
        }
        int index_skipped = cursor.getColumnIndex("skipped");
        if (index_skipped != -1 && !cursor.isNull(index_skipped)) {
            // skipped is read as an int and turned back into a Boolean by the same type converter
            // that wrote it.
            modelContainer.put("mIsSkipped", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_skipped)));
        } else {
            modelContainer.putDefault("skipped");
        }
        int index_duration_in_ms = cursor.getColumnIndex("duration_in_ms");
        if (index_duration_in_ms != -1 && !cursor.isNull(index_duration_in_ms)) {
            modelContainer.put("mDurationInMs", cursor.getLong(index_duration_in_ms));
        } else {
            modelContainer.putDefault("duration_in_ms");
        }
        int index_last_sync = cursor.getColumnIndex("last_sync");
        if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
            modelContainer.put("mLastSync", cursor.getLong(index_last_sync));
        } else {
            modelContainer.putDefault("last_sync");
        }
        int index_mSessionTracker_id = cursor.getColumnIndex("mSessionTracker_id");
        // A non-null foreign key starts a separate select for the SessionTracker with that id, so
        // loading n such rows runs n extra queries. The result fills a fresh container, and only
        // its raw data is stored under mSessionTracker.
        if (index_mSessionTracker_id != -1 && !cursor.isNull(index_mSessionTracker_id)) {
            Select selectmSessionTracker = new Select();
            ModelContainer<SessionTracker, ?> refContainermSessionTracker;
            refContainermSessionTracker = modelContainer.getInstance(modelContainer.newDataInstance(), SessionTracker.class);
            refContainermSessionTracker = selectmSessionTracker.from(SessionTracker.class)
                .where().and(SessionTracker_Table.id.eq(cursor.getLong(index_mSessionTracker_id)))
                .queryModelContainer(refContainermSessionTracker);
            modelContainer.put("mSessionTracker", refContainermSessionTracker.getData());
        } else {
            modelContainer.putDefault("mSessionTracker");
        }
    }

    /**
     * Holds only the primary key, which is enough to reference this row as a foreign key; for
     * example, a tracker with id 12 yields a container with just id = 12.
     */
    @Override
    public final ForeignKeyContainer<StepTracker> toForeignKeyContainer(StepTracker model) {
        ForeignKeyContainer<StepTracker> foreignKeyContainer = new ForeignKeyContainer<StepTracker>(StepTracker.class);
        foreignKeyContainer.put(StepTracker_Table.id, model.getId());
        return foreignKeyContainer;
    }
}
