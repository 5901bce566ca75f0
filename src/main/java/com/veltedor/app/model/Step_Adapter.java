/*
 * Maps Step objects to rows of the step table and back, and supplies the table's CREATE and INSERT
 * SQL. Column properties come from Step_Table. Writes bind all fourteen columns, id included,
 * either into ContentValues or into a prepared statement whose fourteen placeholders follow the
 * insert query's column order. Reads fill a Step column by column from a cursor and load its
 * Session with a separate query. Rows are keyed by id, and inserts replace any existing row with
 * the same id.
 */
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
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. This module writes the SQL CREATE statement and binds objects to and from
 * the query results of the {@link Step} table.
 */
public final class Step_Adapter extends ModelAdapter<Step> {

    public Step_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Step> getModelClass() {
        return Step.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Step_Table.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return Step_Table.getProperty(columnName);
    }

    /**
     * id is written along with every other column, so the stored row keeps the model's own id
     * instead of one assigned by the database. Null text columns and a null session become SQL
     * NULL, while numeric getters are written as returned.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Step model) {
        contentValues.put(Step_Table.id.getCursorKey(), model.getId());
        contentValues.put(Step_Table.type_id.getCursorKey(), model.getTypeId());
        if (model.getTitle() != null) {
            contentValues.put(Step_Table.title.getCursorKey(), model.getTitle());
        } else {
            contentValues.putNull(Step_Table.title.getCursorKey());
        }
        contentValues.put(Step_Table.order.getCursorKey(), model.getOrder());
        contentValues.put(Step_Table.size.getCursorKey(), model.getSize());
        if (model.getContent() != null) {
            contentValues.put(Step_Table.content.getCursorKey(), model.getContent());
        } else {
            contentValues.putNull(Step_Table.content.getCursorKey());
        }
        if (model.getStreamingUrl() != null) {
            contentValues.put(Step_Table.streaming_url.getCursorKey(), model.getStreamingUrl());
        } else {
            contentValues.putNull(Step_Table.streaming_url.getCursorKey());
        }
        if (model.getAssetUrl() != null) {
            contentValues.put(Step_Table.asset_url.getCursorKey(), model.getAssetUrl());
        } else {
            contentValues.putNull(Step_Table.asset_url.getCursorKey());
        }
        if (model.getThumbnailUrl() != null) {
            contentValues.put(Step_Table.thumbnail_url.getCursorKey(), model.getThumbnailUrl());
        } else {
            contentValues.putNull(Step_Table.thumbnail_url.getCursorKey());
        }
        contentValues.put(Step_Table.duration_seconds.getCursorKey(), model.getDurationSeconds());
        contentValues.put(Step_Table.accent_id.getCursorKey(), model.getAccentId());
        contentValues.put(Step_Table.text_direction.getCursorKey(), model.getTextDirection());
        // Only the session's id is stored; a null session leaves mSession_id NULL, so the step
        // refers to no session.
        if (model.getSession() != null) {
            contentValues.put(Step_Table.mSession_id.getCursorKey(), model.getSession().getId());
        } else {
            contentValues.putNull("`mSession_id`");
        }
        contentValues.put(Step_Table.last_sync.getCursorKey(), model.getLastSync());
    }

    /**
     * Binds positions start+1 to start+14 in the column order of getInsertStatementQuery; with
     * start 0, title lands at 3 and last_sync at 14. Reordering these binds without reordering the
     * query would put values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Step model, int start) {
        statement.bindLong(1 + start, model.getId());
        statement.bindLong(2 + start, model.getTypeId());
        if (model.getTitle() != null) {
            statement.bindString(3 + start, model.getTitle());
        } else {
            statement.bindNull(3 + start);
        }
        statement.bindLong(4 + start, model.getOrder());
        statement.bindLong(5 + start, model.getSize());
        if (model.getContent() != null) {
            statement.bindString(6 + start, model.getContent());
        } else {
            statement.bindNull(6 + start);
        }
        if (model.getStreamingUrl() != null) {
            statement.bindString(7 + start, model.getStreamingUrl());
        } else {
            statement.bindNull(7 + start);
        }
        if (model.getAssetUrl() != null) {
            statement.bindString(8 + start, model.getAssetUrl());
        } else {
            statement.bindNull(8 + start);
        }
        if (model.getThumbnailUrl() != null) {
            statement.bindString(9 + start, model.getThumbnailUrl());
        } else {
            statement.bindNull(9 + start);
        }
        statement.bindLong(10 + start, model.getDurationSeconds());
        statement.bindLong(11 + start, model.getAccentId());
        statement.bindLong(12 + start, model.getTextDirection());
        if (model.getSession() != null) {
            statement.bindLong(13 + start, model.getSession().getId());
        } else {
            statement.bindNull(13 + start);
        }
        statement.bindLong(14 + start, model.getLastSync());
    }

    /**
     * The insert values already include id, so the same fourteen values also serve as the full
     * content values.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, Step model) {
                bindToInsertValues(contentValues, model);
    }

    /**
     * Passes offset 0 because the compiled query's first placeholder is id, which the insert
     * method binds itself.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, Step model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Counts rows with this step's id, and any positive count means the step exists. Unlike a
     * check that skips non-positive ids, this one runs the query even for id 0.
     */
    @Override
    public final boolean exists(Step model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(Step.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Creates the table with id as primary key and mSession_id referencing the Session table's id,
     * with that table's name looked up at run time through FlowManager. When SQLite foreign-key
     * enforcement is on, deleting a session deletes its steps, and a change to a referenced
     * session id is not carried over to the steps.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `step`(`id` INTEGER,`type_id` INTEGER,`title` TEXT,`order` INTEGER,`size` INTEGER,`content` TEXT,`streaming_url` TEXT,`asset_url` TEXT,`thumbnail_url` TEXT,`duration_seconds` INTEGER,`accent_id` INTEGER,`text_direction` INTEGER,`mSession_id` INTEGER,`last_sync` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`mSession_id`) REFERENCES " + FlowManager.getTableName(Session.class) + "(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    /**
     * Reads columns by name, so the cursor may hold them in any order or hold only some of them. A
     * missing or NULL column resets its field to 0 or null, so a reused Step does not keep earlier
     * values. order, duration_seconds and text_direction are read as int, and the other numbers as
     * long.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Step model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }
        int index_type_id = cursor.getColumnIndex("type_id");
        if (index_type_id != -1 && !cursor.isNull(index_type_id)) {
            model.setTypeId(cursor.getLong(index_type_id));
        } else {
            model.setTypeId(0);
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }
        int index_order = cursor.getColumnIndex("order");
        if (index_order != -1 && !cursor.isNull(index_order)) {
            model.setOrder(cursor.getInt(index_order));
        } else {
            model.setOrder(0);
        }
        int index_size = cursor.getColumnIndex("size");
        if (index_size != -1 && !cursor.isNull(index_size)) {
            model.setSize(cursor.getLong(index_size));
        } else {
            model.setSize(0);
        }
        int index_content = cursor.getColumnIndex("content");
        if (index_content != -1 && !cursor.isNull(index_content)) {
            model.setContent(cursor.getString(index_content));
        } else {
            model.setContent(null);
        }
        int index_streaming_url = cursor.getColumnIndex("streaming_url");
        if (index_streaming_url != -1 && !cursor.isNull(index_streaming_url)) {
            model.setStreamingUrl(cursor.getString(index_streaming_url));
        } else {
            model.setStreamingUrl(null);
        }
        int index_asset_url = cursor.getColumnIndex("asset_url");
        if (index_asset_url != -1 && !cursor.isNull(index_asset_url)) {
            model.setAssetUrl(cursor.getString(index_asset_url));
        } else {
            model.setAssetUrl(null);
        }
        int index_thumbnail_url = cursor.getColumnIndex("thumbnail_url");
        if (index_thumbnail_url != -1 && !cursor.isNull(index_thumbnail_url)) {
            model.setThumbnailUrl(cursor.getString(index_thumbnail_url));
        } else {
            model.setThumbnailUrl(null);
        }
        int index_duration_seconds = cursor.getColumnIndex("duration_seconds");
        if (index_duration_seconds != -1 && !cursor.isNull(index_duration_seconds)) {
            model.setDurationSeconds(cursor.getInt(index_duration_seconds));
        } else {
            model.setDurationSeconds(0);
        }
        int index_accent_id = cursor.getColumnIndex("accent_id");
        if (index_accent_id != -1 && !cursor.isNull(index_accent_id)) {
            model.setAccentId(cursor.getLong(index_accent_id));
        } else {
            model.setAccentId(0);
        }
        int index_text_direction = cursor.getColumnIndex("text_direction");
        if (index_text_direction != -1 && !cursor.isNull(index_text_direction)) {
            model.setTextDirection(cursor.getInt(index_text_direction));
        } else {
            model.setTextDirection(0);
        }
        // The session is fetched with its own query on the Session table, one per row read, and
        // querySingle gives null when no session has that id. When the column is missing or NULL,
        // setSession is not called, and the model keeps whatever session it already had.
        int index_mSession_id = cursor.getColumnIndex("mSession_id");
        if (index_mSession_id != -1 && !cursor.isNull(index_mSession_id)) {
            model.setSession(new Select().from(Session.class).where()
                    .and(Session_Table.id.eq(cursor.getLong(index_mSession_id))).querySingle());
        }

        int index_last_sync = cursor.getColumnIndex("last_sync");
        if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
            model.setLastSync(cursor.getLong(index_last_sync));
        } else {
            model.setLastSync(0);
        }
    }

    /**
     * The key condition is only id equal to the model's id; exists counts rows with it.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(Step model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Step_Table.id.eq(model.getId()));
        return clause;
    }

    /**
     * With INSERT OR REPLACE, a step whose id already exists overwrites that row instead of
     * failing. The fourteen placeholders are filled by bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `step`(`id`,`type_id`,`title`,`order`,`size`,`content`,`streaming_url`,`asset_url`,`thumbnail_url`,`duration_seconds`,`accent_id`,`text_direction`,`mSession_id`,`last_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Identical to the insert query, so the compiled statement uses the same binding order and
     * offset.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `step`(`id`,`type_id`,`title`,`order`,`size`,`content`,`streaming_url`,`asset_url`,`thumbnail_url`,`duration_seconds`,`accent_id`,`text_direction`,`mSession_id`,`last_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Step newInstance() {
        return new Step();
    }

    @Override
    public final String getTableName() {
        return "`step`";
    }

    /**
     * REPLACE matches the OR REPLACE clause in both insert queries, so a conflicting id replaces
     * the old row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }
}
