/*
 * Maps Topic objects to and from the `topic` SQLite table for the DBFlow library. For writes it
 * binds model fields into ContentValues or prepared-statement slots, for reads it fills a model
 * from a query cursor, and it also supplies the SQL to create the table and insert rows. Column
 * metadata comes from Topic_Table. The SQL strings, the bind positions and the cursor reads all
 * use the same five-column order: id, name, description, icon_url, last_sync. Inserts use REPLACE
 * on conflict, so saving a Topic whose id already exists overwrites that row instead of failing.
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

public final class Topic_Adapter extends ModelAdapter<Topic> {

    public Topic_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_Legacy) {
        super(databaseDefinition_Legacy);
    }

    @Override
    public final Class<Topic> getModelClass() {
        return Topic.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Topic_Table.getAllColumnProperties();
    }

    /**
     * Writes every column, id included, because id is a plain primary key supplied by the caller
     * rather than generated by the database. Null strings are stored as explicit NULLs, so an
     * update clears the old value.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Topic model) {
        values.put(Topic_Table.id.getCursorKey(), model.getId());

        if (model.getName() != null) {
            values.put(Topic_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(Topic_Table.name.getCursorKey());
        }

        if (model.getDescription() != null) {
            values.put(Topic_Table.description.getCursorKey(), model.getDescription());
        } else {
            values.putNull(Topic_Table.description.getCursorKey());
        }

        if (model.getIconUrl() != null) {
            values.put(Topic_Table.icon_url.getCursorKey(), model.getIconUrl());
        } else {
            values.putNull(Topic_Table.icon_url.getCursorKey());
        }

        values.put(Topic_Table.last_sync.getCursorKey(), model.getLastSync());
    }

    /**
     * Update values are the same as insert values, since neither set leaves out any column.
     */
    @Override
    public final void bindToContentValues(ContentValues values, Topic model) {
        bindToInsertValues(values, model);
    }

    /**
     * Positions are offset by start. With start 0 the five values fill placeholders 1 to 5, in the
     * column order of the insert SQL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Topic model, int start) {
        statement.bindLong(start + 1, model.getId());

        if (model.getName() != null) {
            statement.bindString(start + 2, model.getName());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getDescription() != null) {
            statement.bindString(start + 3, model.getDescription());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getIconUrl() != null) {
            statement.bindString(start + 4, model.getIconUrl());
        } else {
            statement.bindNull(start + 4);
        }

        statement.bindLong(start + 5, model.getLastSync());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Topic model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Each field is reset when its column is missing from the projection or holds NULL: numbers
     * become 0 and strings become null. A reused model therefore never keeps values from an
     * earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Topic model) {
        int index  = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setId(cursor.getLong(index));
        } else {
            model.setId(0);
        }

        index  = cursor.getColumnIndex("name");
        if (index != -1 && !cursor.isNull(index)) {
            model.setName(cursor.getString(index));
        } else {
            model.setName(null);
        }

        index  = cursor.getColumnIndex("description");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDescription(cursor.getString(index));
        } else {
            model.setDescription(null);
        }

        index  = cursor.getColumnIndex("icon_url");
        if (index != -1 && !cursor.isNull(index)) {
            model.setIconUrl(cursor.getString(index));
        } else {
            model.setIconUrl(null);
        }

        index  = cursor.getColumnIndex("last_sync");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLastSync(cursor.getLong(index));
        } else {
            model.setLastSync(0);
        }
    }

    /**
     * Counts rows whose id equals the model's id. Any count above zero means a save would hit an
     * existing row.
     */
    @Override
    public final boolean exists(Topic model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(Topic.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Topic model) {
        // The primary key is id alone, so one equality on it picks out a single row. exists above
        // reuses this clause.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Topic_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Topic newInstance() {
        return new Topic();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return Topic_Table.getProperty(name);
    }

    /**
     * REPLACE matches the INSERT OR REPLACE text in both query strings below.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, because both list all five columns including id.
        return "INSERT OR REPLACE INTO `topic`(`id`,`name`,`description`,`icon_url`,`last_sync`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id has no AUTOINCREMENT, so each row keeps whatever id the model carries.
        return "CREATE TABLE IF NOT EXISTS `topic`(`id` INTEGER,`name` TEXT,`description` TEXT,`icon_url` TEXT,`last_sync` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `topic`(`id`,`name`,`description`,`icon_url`,`last_sync`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`topic`";
    }
}
