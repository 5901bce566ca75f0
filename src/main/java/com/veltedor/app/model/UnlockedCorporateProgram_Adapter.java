/*
 * Maps UnlockedCorporateProgram objects to and from the `unlocked_corporate_program` table for
 * DBFlow. id is an AUTOINCREMENT column: the insert SQL leaves it out so SQLite assigns it, and
 * updateAutoIncrement writes the new id back into the model. The compiled statement and the update
 * ContentValues do carry id. The program link is stored as mProgramContainer_id, a foreign key to
 * the Program table's id, and the model holds it as a ForeignKeyContainer carrying only that id.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UnlockedCorporateProgram_Adapter extends ModelAdapter<UnlockedCorporateProgram> {


    public UnlockedCorporateProgram_Adapter(DatabaseHolder holder,
                                            DatabaseDefinition databaseDefinition_Legacy) {
        super(databaseDefinition_Legacy);
    }

    @Override
    public final Class<UnlockedCorporateProgram> getModelClass() {
        return UnlockedCorporateProgram.class;
    }

    @Override
    public final void updateAutoIncrement(UnlockedCorporateProgram model, Number id) {
        // The generated id arrives as a Number and is narrowed with intValue.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(UnlockedCorporateProgram model) {
        return model.getId();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return UnlockedCorporateProgram_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UnlockedCorporateProgram model) {
        // id is left out here because inserts let the database generate it.
        values.put(UnlockedCorporateProgram_Table.user_id.getCursorKey(), model.getUserId());

        // Only the program's id is stored; a null container becomes a NULL foreign key.
        if (model.mProgramContainer != null) {
            values.put(UnlockedCorporateProgram_Table.mProgramContainer_id.getCursorKey(), model.mProgramContainer.getLngValue("id"));
        } else {
            values.putNull("`mProgramContainer_id`");
        }


        values.put(UnlockedCorporateProgram_Table.expiry_date.getCursorKey(), model.getExpiryDate());
        values.put(UnlockedCorporateProgram_Table.last_sync.getCursorKey(), model.getLastSync());
    }

    @Override
    public final void bindToContentValues(ContentValues values, UnlockedCorporateProgram model) {
        // Update values put id in front of the insert values, so the written row keeps its key.
        values.put(UnlockedCorporateProgram_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            UnlockedCorporateProgram model,
                                            int start) {
        // Positions start at start + 1. With start 0 they match the four placeholders of the
        // insert SQL.
        statement.bindLong(1 + start, model.getUserId());

        if (model.mProgramContainer != null) {
            statement.bindLong(2 + start, model.mProgramContainer.getLngValue("id"));
        } else {
            statement.bindNull(2 + start);
        }

        statement.bindLong(3 + start, model.getExpiryDate());
        statement.bindLong(4 + start, model.getLastSync());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UnlockedCorporateProgram model) {
        // The compiled query lists id first, so id goes to placeholder 1. The other four values
        // are shifted by one to fill placeholders 2 to 5.
        statement.bindLong(1, model.getId());

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UnlockedCorporateProgram model) {
        // id is read with getInt, matching the int-sized id that updateAutoIncrement writes back
        // after inserts.
        int index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setId(cursor.getInt(index));
        } else {
            model.setId(0);
        }

        index = cursor.getColumnIndex("user_id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0);
        }

        // A non-NULL value becomes a fresh container that holds just the program id under "id",
        // the same key bindToInsertValues reads. The Program row itself is not loaded here.
        index = cursor.getColumnIndex("mProgramContainer_id");
        if (index != -1 && !cursor.isNull(index)) {
            model.mProgramContainer = new ForeignKeyContainer<Program>(Program.class);
            model.mProgramContainer.put("id", cursor.getLong(index));
        }

        index = cursor.getColumnIndex("expiry_date");
        if (index != -1 && !cursor.isNull(index)) {
            model.setExpiryDate(cursor.getLong(index));
        } else {
            model.setExpiryDate(0);
        }

        index = cursor.getColumnIndex("last_sync");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLastSync(cursor.getLong(index));
        } else {
            model.setLastSync(0);
        }
    }

    @Override
    public final boolean exists(UnlockedCorporateProgram model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never saved, so the check short-circuits to false
        // without running a query. Otherwise a row count on id decides.
        return model.getId() > 0 && new Select(Method.count()).from(UnlockedCorporateProgram.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(UnlockedCorporateProgram model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(UnlockedCorporateProgram_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `unlocked_corporate_program`(`id`,`user_id`,`mProgramContainer_id`,`expiry_date`,`last_sync`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key's target table name is resolved at run time through FlowManager. With NO
        // ACTION on update and delete, changes to a Program row are not cascaded to this table.
        return "CREATE TABLE IF NOT EXISTS `unlocked_corporate_program`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`mProgramContainer_id` INTEGER,`expiry_date` INTEGER,`last_sync` INTEGER, FOREIGN KEY(`mProgramContainer_id`) REFERENCES " + FlowManager.getTableName(Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists four columns only; the id placeholder is absent so AUTOINCREMENT fills it.
        return "INSERT OR REPLACE INTO `unlocked_corporate_program`(`user_id`,`mProgramContainer_id`,`expiry_date`,`last_sync`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`unlocked_corporate_program`";
    }

    @Override
    public final UnlockedCorporateProgram newInstance() {
        return new UnlockedCorporateProgram();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return UnlockedCorporateProgram_Table.getProperty(name);
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // With REPLACE, a conflicting row is removed and the new one is written in its place.
        return ConflictAction.REPLACE;
    }
}
