/*
 * Maps Member objects to and from rows of the `member` SQLite table for DBFlow. It writes a model
 * either into ContentValues keyed by column name or into a prepared statement by position, and
 * reads a Cursor row back into a Member. It also builds the CREATE TABLE text, the primary-key
 * condition used for existence checks, and the INSERT OR REPLACE query. The positional binding,
 * both insert query strings and the DDL column list must keep the same 19 columns in the same
 * order. Links to a parent Member and to an Accent are held as ForeignKeyContainer objects that
 * carry only an "id" value on the write and read paths here.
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

/**
 * Model adapter for the member table.
 */
public final class Member_Adapter extends ModelAdapter<Member> {

    /**
     * Only the database definition is handed to the superclass, which ties this adapter to that
     * database.
     */
    public Member_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * @return The model class {@link Member} this adapter handles.
     */
    @Override
    public final Class<Member> getModelClass() {
        return Member.class;
    }

    /**
     * @return All columns that we use in our table {@link Member} table represented as
     * {@link IProperty}
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to Member_Table, so the column set is defined in one place and shared with
        // getProperty.
        return Member_Table.getAllColumnProperties();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Member model) {
        // The id is written without a null check, as are date_of_birth, gender and the eight
        // integer columns at the end; only the text columns and the two container keys get null
        // handling.
        values.put(Member_Table.id.getCursorKey(), model.getId());
        // When a parent container is set, its stored "id" value becomes the foreign key; without
        // one the column is written as SQL NULL rather than left out, so an update through these
        // values clears an earlier link.
        if (model.mParentMemberContainer != null) {
            values.put(Member_Table.mParentMemberContainer_id.getCursorKey(), model.mParentMemberContainer.getLngValue("id"));
        } else {
            values.putNull("`mParentMemberContainer_id`");
        }

        // Each text column follows the same rule: a null getter result is stored as SQL NULL,
        // otherwise the string is stored as is.
        if (model.getEmail() != null) {
            values.put(Member_Table.email.getCursorKey(), model.getEmail());
        } else {
            values.putNull(Member_Table.email.getCursorKey());
        }

        if (model.getFirstName() != null) {
            values.put(Member_Table.first_name.getCursorKey(), model.getFirstName());
        } else {
            values.putNull(Member_Table.first_name.getCursorKey());
        }

        if (model.getLastName() != null) {
            values.put(Member_Table.last_name.getCursorKey(), model.getLastName());
        } else {
            values.putNull(Member_Table.last_name.getCursorKey());
        }

        values.put(Member_Table.date_of_birth.getCursorKey(), model.getDateOfBirth());
        if (model.getCountry() != null) {
            values.put(Member_Table.country.getCursorKey(), model.getCountry());
        } else {
            values.putNull(Member_Table.country.getCursorKey());
        }

        // Same rule as the parent link: the Accent container's "id" is written when present, else
        // NULL.
        if (model.mAccentContainer != null) {
            values.put(Member_Table.mAccentContainer_id.getCursorKey(), model.mAccentContainer.getLngValue("id"));
        } else {
            values.putNull("`mAccentContainer_id`");
        }

        values.put(Member_Table.gender.getCursorKey(), model.getGender());
        if (model.getSchool() != null) {
            values.put(Member_Table.school.getCursorKey(), model.getSchool());
        } else {
            values.putNull(Member_Table.school.getCursorKey());
        }

        if (model.getPostCode() != null) {
            values.put(Member_Table.post_code.getCursorKey(), model.getPostCode());
        } else {
            values.putNull(Member_Table.post_code.getCursorKey());
        }

        if (model.getOrg() != null) {
            values.put(Member_Table.org.getCursorKey(), model.getOrg());
        } else {
            values.putNull(Member_Table.org.getCursorKey());
        }

        // These eight values are put directly; loadFromCursor maps them back with getInt, except
        // last_sync, which is read with getLong.
        values.put(Member_Table.roleId.getCursorKey(), model.getRoleId());
        values.put(Member_Table.sync_status.getCursorKey(), model.getSyncStatus());
        values.put(Member_Table.member_status.getCursorKey(), model.getMemberStatus());
        values.put(Member_Table.is_education_form_shown.getCursorKey(), model.getIsEducationFormShown());
        values.put(Member_Table.is_health_professional_form_shown.getCursorKey(), model.getIsHealthProfessionalFormShown());
        values.put(Member_Table.is_subscribed.getCursorKey(), model.getIsSubscribed());
        values.put(Member_Table.last_sync.getCursorKey(), model.getLastSync());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToContentValues(ContentValues values, Member model) {
        // Updates reuse the insert mapping, so the id column is included in the values as well.
        bindToInsertValues(values, model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Member model, int start) {
        // Parameter positions run from 1 + start to 19 + start in the column order of
        // getInsertStatementQuery; with start 0, id binds to 1 and last_sync to 19, with start 3
        // they bind to 4 and 22.
        statement.bindLong(1 + start, model.getId());
        // bindNull keeps every position filled, so a missing link or null string never shifts the
        // later parameters.
        if (model.mParentMemberContainer != null) {
            statement.bindLong(2 + start, model.mParentMemberContainer.getLngValue("id"));
        } else {
            statement.bindNull(2 + start);
        }

        if (model.getEmail() != null) {
            statement.bindString(3 + start, model.getEmail());
        } else {
            statement.bindNull(3 + start);
        }

        if (model.getFirstName() != null) {
            statement.bindString(4 + start, model.getFirstName());
        } else {
            statement.bindNull(4 + start);
        }

        if (model.getLastName() != null) {
            statement.bindString(5 + start, model.getLastName());
        } else {
            statement.bindNull(5 + start);
        }

        // date_of_birth is bound as a long and is never NULL through this path; a row read with
        // NULL here comes back as 0.
        statement.bindLong(6 + start, model.getDateOfBirth());
        if (model.getCountry() != null) {
            statement.bindString(7 + start, model.getCountry());
        } else {
            statement.bindNull(7 + start);
        }

        if (model.mAccentContainer != null) {
            statement.bindLong(8 + start, model.mAccentContainer.getLngValue("id"));
        } else {
            statement.bindNull(8 + start);
        }

        // gender and the later integer columns are bound with bindLong, which widens int values
        // without loss.
        statement.bindLong(9 + start, model.getGender());
        if (model.getSchool() != null) {
            statement.bindString(10 + start, model.getSchool());
        } else {
            statement.bindNull(10 + start);
        }

        if (model.getPostCode() != null) {
            statement.bindString(11 + start, model.getPostCode());
        } else {
            statement.bindNull(11 + start);
        }

        if (model.getOrg() != null) {
            statement.bindString(12 + start, model.getOrg());
        } else {
            statement.bindNull(12 + start);
        }

        statement.bindLong(13 + start, model.getRoleId());
        statement.bindLong(14 + start, model.getSyncStatus());
        statement.bindLong(15 + start, model.getMemberStatus());
        statement.bindLong(16 + start, model.getIsEducationFormShown());
        statement.bindLong(17 + start, model.getIsHealthProfessionalFormShown());
        statement.bindLong(18 + start, model.getIsSubscribed());
        statement.bindLong(19 + start, model.getLastSync());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, Member model) {
        // A plain statement has no preceding parameters, so binding starts at offset 0.
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Creates table with {@link Member} columns and its foreign keys as well.
     */
    @Override
    public final String getCreationQuery() {
        // id is the primary key; the parent link references the member table itself and the accent
        // link references the Accent table, both with NO ACTION on update and delete. Table names
        // for the references are taken from FlowManager each time the query is built.
        return "CREATE TABLE IF NOT EXISTS `member`(`id` INTEGER,`mParentMemberContainer_id` INTEGER,`email` TEXT,`first_name` TEXT,`last_name` TEXT,`date_of_birth` INTEGER,`country` TEXT,`mAccentContainer_id` INTEGER,`gender` INTEGER,`school` TEXT,`post_code` TEXT,`org` TEXT,`roleId` INTEGER,`sync_status` INTEGER,`member_status` INTEGER,`is_education_form_shown` INTEGER,`is_health_professional_form_shown` INTEGER,`is_subscribed` INTEGER,`last_sync` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`mParentMemberContainer_id`) REFERENCES " + FlowManager.getTableName(Member.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mAccentContainer_id`) REFERENCES " + FlowManager.getTableName(Accent.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Member model) {
        // Columns are looked up by name, so a cursor over only some columns still works; a column
        // that is absent (index -1) or NULL falls back to 0 for numbers and null for strings.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }

        // Unlike the other columns, an absent or NULL parent key leaves the field untouched, so a
        // reused model keeps whatever container it held before. A new container is created per row
        // rather than shared.
        int index_mParentMemberContainer_id = cursor.getColumnIndex("mParentMemberContainer_id");
        if (index_mParentMemberContainer_id != -1 && !cursor.isNull(index_mParentMemberContainer_id)) {
            // The container holds only the key under "id", matching the key that
            // bindToInsertValues reads back with getLngValue.
            model.mParentMemberContainer = new ForeignKeyContainer<Member>(Member.class);
            model.mParentMemberContainer.put("id", cursor.getLong(index_mParentMemberContainer_id));
        }

        int index_email = cursor.getColumnIndex("email");
        if (index_email != -1 && !cursor.isNull(index_email)) {
            model.setEmail(cursor.getString(index_email));
        } else {
            model.setEmail(null);
        }

        int index_first_name = cursor.getColumnIndex("first_name");
        if (index_first_name != -1 && !cursor.isNull(index_first_name)) {
            model.setFirstName(cursor.getString(index_first_name));
        } else {
            model.setFirstName(null);
        }

        int index_last_name = cursor.getColumnIndex("last_name");
        if (index_last_name != -1 && !cursor.isNull(index_last_name)) {
            model.setLastName(cursor.getString(index_last_name));
        } else {
            model.setLastName(null);
        }

        int index_date_of_birth = cursor.getColumnIndex("date_of_birth");
        if (index_date_of_birth != -1 && !cursor.isNull(index_date_of_birth)) {
            model.setDateOfBirth(cursor.getLong(index_date_of_birth));
        } else {
            model.setDateOfBirth(0);
        }

        int index_country = cursor.getColumnIndex("country");
        if (index_country != -1 && !cursor.isNull(index_country)) {
            model.setCountry(cursor.getString(index_country));
        } else {
            model.setCountry(null);
        }

        // Same handling as the parent link: the Accent container is created only for a non-null
        // key and otherwise the field keeps its earlier value.
        int index_mAccentContainer_id = cursor.getColumnIndex("mAccentContainer_id");
        if (index_mAccentContainer_id != -1 && !cursor.isNull(index_mAccentContainer_id)) {
            model.mAccentContainer = new ForeignKeyContainer<Accent>(Accent.class);
            model.mAccentContainer.put("id", cursor.getLong(index_mAccentContainer_id));
        }

        // Integer columns are read with getInt and set to 0 when missing, so 0 cannot be told
        // apart from NULL after loading.
        int index_gender = cursor.getColumnIndex("gender");
        if (index_gender != -1 && !cursor.isNull(index_gender)) {
            model.setGender(cursor.getInt(index_gender));
        } else {
            model.setGender(0);
        }

        int index_school = cursor.getColumnIndex("school");
        if (index_school != -1 && !cursor.isNull(index_school)) {
            model.setSchool(cursor.getString(index_school));
        } else {
            model.setSchool(null);
        }

        int index_post_code = cursor.getColumnIndex("post_code");
        if (index_post_code != -1 && !cursor.isNull(index_post_code)) {
            model.setPostCode(cursor.getString(index_post_code));
        } else {
            model.setPostCode(null);
        }

        int index_org = cursor.getColumnIndex("org");
        if (index_org != -1 && !cursor.isNull(index_org)) {
            model.setOrg(cursor.getString(index_org));
        } else {
            model.setOrg(null);
        }

        int index_roleId = cursor.getColumnIndex("roleId");
        if (index_roleId != -1 && !cursor.isNull(index_roleId)) {
            model.setRoleId(cursor.getInt(index_roleId));
        } else {
            model.setRoleId(0);
        }

        int index_sync_status = cursor.getColumnIndex("sync_status");
        if (index_sync_status != -1 && !cursor.isNull(index_sync_status)) {
            model.setSyncStatus(cursor.getInt(index_sync_status));
        } else {
            model.setSyncStatus(0);
        }

        int index_member_status = cursor.getColumnIndex("member_status");
        if (index_member_status != -1 && !cursor.isNull(index_member_status)) {
            model.setMemberStatus(cursor.getInt(index_member_status));
        } else {
            model.setMemberStatus(0);
        }

        int index_is_education_form_shown = cursor.getColumnIndex("is_education_form_shown");
        if (index_is_education_form_shown != -1 && !cursor.isNull(index_is_education_form_shown)) {
            model.setIsEducationFormShown(cursor.getInt(index_is_education_form_shown));
        } else {
            model.setIsEducationFormShown(0);
        }

        int index_is_health_professional_form_shown = cursor.getColumnIndex("is_health_professional_form_shown");
        if (index_is_health_professional_form_shown != -1 && !cursor.isNull(index_is_health_professional_form_shown)) {
            model.setIsHealthProfessionalFormShown(cursor.getInt(index_is_health_professional_form_shown));
        } else {
            model.setIsHealthProfessionalFormShown(0);
        }

        int index_is_subscribed = cursor.getColumnIndex("is_subscribed");
        if (index_is_subscribed != -1 && !cursor.isNull(index_is_subscribed)) {
            model.setIsSubscribed(cursor.getInt(index_is_subscribed));
        } else {
            model.setIsSubscribed(0);
        }

        // last_sync is read as a long, matching the bindLong used when writing it.
        int index_last_sync = cursor.getColumnIndex("last_sync");
        if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
            model.setLastSync(cursor.getLong(index_last_sync));
        } else {
            model.setLastSync(0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean exists(Member model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT(*) over rows matching the primary-key clause and reports true for any
        // count above zero; since id is the primary key the count is 0 or 1.
        return new Select(Method.count())
            .from(Member.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    /**
     * @return The {@link com.raizlabs.android.dbflow.sql.language.ConditionGroup} of the model's primary key for single select statements.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(Member model) {
        // The key is the id alone; a model loaded from a row with a NULL id gets id 0, so its
        // clause matches a stored row with id 0 if one exists.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Member_Table.id.eq(model.getId()));
        return clause;
    }

    /**
     * @return New instance of the model to use for things like {@link #loadFromCursor}.
     */
    @Override
    public final Member newInstance() {
        return new Member();
    }

    /**
     * @return This table's name as a quoted string. ex: <code>`member`</code>
     */
    @Override
    public final String getTableName() {
        // The name is returned with backticks, the same quoting used in the DDL and insert
        // queries.
        return "`member`";
    }

    /**
     * @return {@link BaseProperty} for the column specified by the <code> name </code>.
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        return Member_Table.getProperty(columnName);
    }

    /**
     * @return The conflict action used on insert: rows with the same primary key are replaced.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE agrees with the INSERT OR REPLACE text below: inserting a model whose id already
        // exists overwrites that row instead of failing.
        return ConflictAction.REPLACE;
    }

    /**
     * The compiled query is the same string as getInsertStatementQuery; its 19 placeholders line
     * up with positions 1 to 19 of bindToInsertStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `member`(`id`,`mParentMemberContainer_id`,`email`,`first_name`,`last_name`,`date_of_birth`,`country`,`mAccentContainer_id`,`gender`,`school`,`post_code`,`org`,`roleId`,`sync_status`,`member_status`,`is_education_form_shown`,`is_health_professional_form_shown`,`is_subscribed`,`last_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Any column added to or reordered in this list must be mirrored in the compiled query, both
     * binding methods and the CREATE TABLE text, or values land in the wrong columns.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `member`(`id`,`mParentMemberContainer_id`,`email`,`first_name`,`last_name`,`date_of_birth`,`country`,`mAccentContainer_id`,`gender`,`school`,`post_code`,`org`,`roleId`,`sync_status`,`member_status`,`is_education_form_shown`,`is_health_professional_form_shown`,`is_subscribed`,`last_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
