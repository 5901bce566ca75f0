/*
 * Adapts a key-value ModelContainer holding Step data to the step table: it writes container
 * values into ContentValues or a prepared statement, reads cursor rows back into a container,
 * turns a container into a Step object and builds the id clause used to check whether a row
 * exists. The Session relation is stored as an mSession_id column holding the session's id. When
 * writing, the nested Session value is wrapped in its own container to read that id. When loading,
 * a second query fetches the Session row into a fresh container. Statement parameters follow the
 * column order of Step_Table.getAllColumnProperties, so the two files must change together.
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
 * Maps {@link Step} model containers to and from the step table.
 */
public final class Step_Container extends ModelContainerAdapter<Step> {

    /**
     * Records the expected value type under each key, mostly column names. The relation is the
     * exception: it is keyed by the field name mSession with type Session rather than by its id
     * column.
     */
    public Step_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("id", long.class);
        columnMap.put("type_id", long.class);
        columnMap.put("title", String.class);
        columnMap.put("order", int.class);
        columnMap.put("size", long.class);
        columnMap.put("content", String.class);
        columnMap.put("streaming_url", String.class);
        columnMap.put("asset_url", String.class);
        columnMap.put("thumbnail_url", String.class);
        columnMap.put("duration_seconds", int.class);
        columnMap.put("accent_id", long.class);
        columnMap.put("text_direction", int.class);
        columnMap.put("mSession", Session.class);
        columnMap.put("last_sync", long.class);
    }

    @Override
    public final Class<Step> getModelClass() {
        return Step.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<Step, ?> modelContainer) {
        values.put(Step_Table.id.getCursorKey(), (Long) modelContainer.getLngValue("mId"));
        values.put(Step_Table.type_id.getCursorKey(), (Long) modelContainer.getLngValue("mTypeId"));
        String mTitle = modelContainer.getStringValue("mTitle");
        if (mTitle != null) {
            values.put(Step_Table.title.getCursorKey(), mTitle);
        } else {
            values.putNull(Step_Table.title.getCursorKey());
        }
        values.put(Step_Table.order.getCursorKey(), (Integer) modelContainer.getIntValue("mOrder"));
        values.put(Step_Table.size.getCursorKey(), (Long) modelContainer.getLngValue("mSize"));
        String mContent = modelContainer.getStringValue("mContent");
        if (mContent != null) {
            values.put(Step_Table.content.getCursorKey(), mContent);
        } else {
            values.putNull(Step_Table.content.getCursorKey());
        }
        String mStreamingUrl = modelContainer.getStringValue("mStreamingUrl");
        if (mStreamingUrl != null) {
            values.put(Step_Table.streaming_url.getCursorKey(), mStreamingUrl);
        } else {
            values.putNull(Step_Table.streaming_url.getCursorKey());
        }
        String mAssetUrl = modelContainer.getStringValue("mAssetUrl");
        if (mAssetUrl != null) {
            values.put(Step_Table.asset_url.getCursorKey(), mAssetUrl);
        } else {
            values.putNull(Step_Table.asset_url.getCursorKey());
        }
        String mThumbnailUrl = modelContainer.getStringValue("mThumbnailUrl");
        if (mThumbnailUrl != null) {
            values.put(Step_Table.thumbnail_url.getCursorKey(), mThumbnailUrl);
        } else {
            values.putNull(Step_Table.thumbnail_url.getCursorKey());
        }
        values.put(Step_Table.duration_seconds.getCursorKey(), (Integer) modelContainer.getIntValue("mDurationSeconds"));
        values.put(Step_Table.accent_id.getCursorKey(), (Long) modelContainer.getLngValue("mAccentId"));
        values.put(Step_Table.text_direction.getCursorKey(), (Integer) modelContainer.getIntValue("mTextDirection"));
        // The Session value stored under mSession is wrapped as a Session container so its "id"
        // can be read. A null container writes NULL into the foreign key column, and the step
        // keeps no session.
        ModelContainer<Session, ?> mSession_container = modelContainer.getInstance(modelContainer.getValue("mSession"), Session.class);
        if (mSession_container != null) {
            values.put(Step_Table.mSession_id.getCursorKey(), (Long) mSession_container.getLngValue("id"));
        } else {
            values.putNull("`mSession_id`");
        }

        values.put(Step_Table.last_sync.getCursorKey(), (Long) modelContainer.getLngValue("mLastSync"));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<Step, ?> modelContainer) {
        this.bindToInsertValues(values, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<Step, ?> modelContainer, int start) {
        sqLiteStatement.bindLong(1 + start, (Long) modelContainer.getLngValue("mId"));
        sqLiteStatement.bindLong(2 + start, (Long) modelContainer.getLngValue("mTypeId"));
        String mTitle = modelContainer.getStringValue("mTitle");
        if (mTitle != null) {
            sqLiteStatement.bindString(3 + start, mTitle);
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        // The int columns order, duration_seconds and text_direction are widened and bound with
        // bindLong, because the statement has no int binder.
        sqLiteStatement.bindLong(4 + start, (Integer) modelContainer.getIntValue("mOrder"));
        sqLiteStatement.bindLong(5 + start, (Long) modelContainer.getLngValue("mSize"));
        String mContent = modelContainer.getStringValue("mContent");
        if (mContent != null) {
            sqLiteStatement.bindString(6 + start, mContent);
        } else {
            sqLiteStatement.bindNull(6 + start);
        }
        String mStreamingUrl = modelContainer.getStringValue("mStreamingUrl");
        if (mStreamingUrl != null) {
            sqLiteStatement.bindString(7 + start, mStreamingUrl);
        } else {
            sqLiteStatement.bindNull(7 + start);
        }
        String mAssetUrl = modelContainer.getStringValue("mAssetUrl");
        if (mAssetUrl != null) {
            sqLiteStatement.bindString(8 + start, mAssetUrl);
        } else {
            sqLiteStatement.bindNull(8 + start);
        }
        String mThumbnailUrl = modelContainer.getStringValue("mThumbnailUrl");
        if (mThumbnailUrl != null) {
            sqLiteStatement.bindString(9 + start, mThumbnailUrl);
        } else {
            sqLiteStatement.bindNull(9 + start);
        }
        sqLiteStatement.bindLong(10 + start, (Integer) modelContainer.getIntValue("mDurationSeconds"));
        sqLiteStatement.bindLong(11 + start, (Long) modelContainer.getLngValue("mAccentId"));
        sqLiteStatement.bindLong(12 + start, (Integer) modelContainer.getIntValue("mTextDirection"));
        ModelContainer<Session, ?> mSession_container = modelContainer.getInstance(modelContainer.getValue("mSession"), Session.class);
        if (mSession_container != null) {
            // Binds the session's primary key, not the session itself. Position 13 matches
            // mSession_id in the column list.
            sqLiteStatement.bindLong(13 + start, (Long) mSession_container.getLngValue("id"));
        } else {
            sqLiteStatement.bindNull(13 + start);
        }
        sqLiteStatement.bindLong(14 + start, (Long) modelContainer.getLngValue("mLastSync"));
    }


    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<Step, ?> modelContainer) {
        // Binds from position 1, with no leading parameters.
        this.bindToInsertStatement(sqLiteStatement, modelContainer, 0);
    }

    @Override
    public final boolean exists(ModelContainer<Step, ?> modelContainer, DatabaseWrapper wrapper) {
        // Runs a COUNT query limited by the primary clause on each call. Any count of one or more
        // means the row exists.
        return new Select(Method.count())
            .from(Step.class).where(getPrimaryConditionClause(modelContainer))
            .count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<Step, ?> modelContainer) {
        // Identity is the id column alone, so two containers with the same mId refer to the same
        // row whatever their other values.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Step_Table.id.eq((Long) modelContainer.getLngValue("mId")));
        return clause;
    }

    @Override
    public final Step toModel(ModelContainer<Step, ?> modelContainer) {
        Step model = new Step();
        model.setId((Long) modelContainer.getLngValue("mId"));
        model.setTypeId((Long) modelContainer.getLngValue("mTypeId"));
        model.setTitle(modelContainer.getStringValue("mTitle"));
        model.setOrder((Integer) modelContainer.getIntValue("mOrder"));
        model.setSize((Long) modelContainer.getLngValue("mSize"));
        model.setContent(modelContainer.getStringValue("mContent"));
        model.setStreamingUrl(modelContainer.getStringValue("mStreamingUrl"));
        model.setAssetUrl(modelContainer.getStringValue("mAssetUrl"));
        model.setThumbnailUrl(modelContainer.getStringValue("mThumbnailUrl"));
        model.setDurationSeconds((Integer) modelContainer.getIntValue("mDurationSeconds"));
        model.setAccentId((Long) modelContainer.getLngValue("mAccentId"));
        model.setTextDirection((Integer) modelContainer.getIntValue("mTextDirection"));
        ModelContainer<Session, ?> mSession_container = modelContainer.getInstance(modelContainer.getValue("mSession"), Session.class);
        if (mSession_container != null) {
            model.setSession((Session) FlowManager.getContainerAdapter(Session.class).toModel(mSession_container));
        }

        model.setLastSync((Long) modelContainer.getLngValue("mLastSync"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<Step, ?> modelContainer) {
        // getColumnIndex returns -1 when the cursor lacks the column, for example with a narrower
        // projection. A missing column and an SQL NULL both fall through to putDefault.
        int index_id= cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            modelContainer.put("mId", (Long) cursor.getLong(index_id));
        } else {
            modelContainer.putDefault("id");
        }
        int index_type_id= cursor.getColumnIndex("type_id");
        if (index_type_id != -1 && !cursor.isNull(index_type_id)) {
            modelContainer.put("mTypeId", (Long) cursor.getLong(index_type_id));
        } else {
            modelContainer.putDefault("type_id");
        }
        int index_title= cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            modelContainer.put("mTitle", cursor.getString(index_title));
        } else {
            modelContainer.putDefault("title");
        }
        int index_order= cursor.getColumnIndex("order");
        if (index_order != -1 && !cursor.isNull(index_order)) {
            modelContainer.put("mOrder", (Integer) cursor.getInt(index_order));
        } else {
            modelContainer.putDefault("order");
        }
        int index_size= cursor.getColumnIndex("size");
        if (index_size != -1 && !cursor.isNull(index_size)) {
            modelContainer.put("mSize", (Long) cursor.getLong(index_size));
        } else {
            modelContainer.putDefault("size");
        }
        int index_content= cursor.getColumnIndex("content");
        if (index_content != -1 && !cursor.isNull(index_content)) {
            modelContainer.put("mContent", cursor.getString(index_content));
        } else {
            modelContainer.putDefault("content");
        }
        int index_streaming_url= cursor.getColumnIndex("streaming_url");
        if (index_streaming_url != -1 && !cursor.isNull(index_streaming_url)) {
            modelContainer.put("mStreamingUrl", cursor.getString(index_streaming_url));
        } else {
            modelContainer.putDefault("streaming_url");
        }
        int index_asset_url= cursor.getColumnIndex("asset_url");
        if (index_asset_url != -1 && !cursor.isNull(index_asset_url)) {
            modelContainer.put("mAssetUrl", cursor.getString(index_asset_url));
        } else {
            modelContainer.putDefault("asset_url");
        }
        int index_thumbnail_url= cursor.getColumnIndex("thumbnail_url");
        if (index_thumbnail_url != -1 && !cursor.isNull(index_thumbnail_url)) {
            modelContainer.put("mThumbnailUrl", cursor.getString(index_thumbnail_url));
        } else {
            modelContainer.putDefault("thumbnail_url");
        }
        int index_duration_seconds= cursor.getColumnIndex("duration_seconds");
        if (index_duration_seconds != -1 && !cursor.isNull(index_duration_seconds)) {
            modelContainer.put("mDurationSeconds", (Integer) cursor.getInt(index_duration_seconds));
        } else {
            modelContainer.putDefault("duration_seconds");
        }
        int index_accent_id= cursor.getColumnIndex("accent_id");
        if (index_accent_id != -1 && !cursor.isNull(index_accent_id)) {
            modelContainer.put("mAccentId", (Long) cursor.getLong(index_accent_id));
        } else {
            modelContainer.putDefault("accent_id");
        }
        int index_text_direction= cursor.getColumnIndex("text_direction");
        if (index_text_direction != -1 && !cursor.isNull(index_text_direction)) {
            modelContainer.put("mTextDirection", (Integer) cursor.getInt(index_text_direction));
        } else {
            modelContainer.putDefault("text_direction");
        }
        int index_mSession_id= cursor.getColumnIndex("mSession_id");
        if (index_mSession_id != -1 && !cursor.isNull(index_mSession_id)) {
            // Resolves the foreign key with one extra query per loaded row. The Session row fills
            // a container made from newDataInstance. Its raw data is stored under mSession, which
            // is the form getInstance reads back in toModel and the bind methods.
            modelContainer.put("mSession", new Select().from(Session.class).where().and(Session_Table.id.eq((Long) cursor.getLong(index_mSession_id)))
            .queryModelContainer(modelContainer.getInstance(modelContainer.newDataInstance(), Session.class)).getData());
        } else {
            modelContainer.putDefault("mSession");
        }
        int index_last_sync= cursor.getColumnIndex("last_sync");
        if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
            modelContainer.put("mLastSync", (Long) cursor.getLong(index_last_sync));
        } else {
            modelContainer.putDefault("last_sync");
        }
    }

    @Override
    public final ForeignKeyContainer<Step> toForeignKeyContainer(Step model) {
        // Holds only the step's id, which is all a referencing row needs to store and later look
        // the step up by.
        ForeignKeyContainer<Step> adapter = new ForeignKeyContainer<>(Step.class);
        adapter.put(Step_Table.id, (Long) model.getId());
        return adapter;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so the name reaches SQL as an identifier.
        return "`step`";
    }


}
