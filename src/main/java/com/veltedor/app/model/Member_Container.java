/*
 * Converts Member data between a DBFlow model container, which holds values by string key, and the
 * `member` table. It can fill ContentValues or a prepared statement from a container, build a
 * Member object from one, or fill a container from a Cursor row. The update paths reuse the insert
 * binders, so both write the same columns. The parent-member and accent foreign keys are stored as
 * the referenced row's id. When read from a cursor, each comes back as a ForeignKeyContainer that
 * holds only that id. An existence check counts rows that match the id primary key.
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

public final class Member_Container extends ModelContainerAdapter<Member> {

    /**
     * columnMap gives the Java type expected under each container key. The two foreign keys are
     * typed as ForeignKeyContainer because they hold a nested container rather than a scalar
     * value.
     */
    public Member_Container(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);
        columnMap.put("id", long.class);
        columnMap.put("mParentMemberContainer", ForeignKeyContainer.class);
        columnMap.put("email", String.class);
        columnMap.put("first_name", String.class);
        columnMap.put("last_name", String.class);
        columnMap.put("date_of_birth", long.class);
        columnMap.put("country", String.class);
        columnMap.put("mAccentContainer", ForeignKeyContainer.class);
        columnMap.put("gender", int.class);
        columnMap.put("school", String.class);
        columnMap.put("post_code", String.class);
        columnMap.put("org", String.class);
        columnMap.put("roleId", int.class);
        columnMap.put("sync_status", int.class);
        columnMap.put("member_status", int.class);
        columnMap.put("is_education_form_shown", int.class);
        columnMap.put("is_health_professional_form_shown", int.class);
        columnMap.put("is_subscribed", int.class);
        columnMap.put("last_sync", long.class);
    }

    @Override
    public final Class<Member> getModelClass() {
        return Member.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<Member, ?> model) {
        // The primary key is bound as a plain long, so the insert supplies the id itself.
        values.put(Member_Table.id.getCursorKey(), model.getLngValue("id"));
        // getInstance treats the stored foreign-key value as a Member container, and the parent's
        // own id is what goes into the mParentMemberContainer_id column. With no parent, the
        // column gets SQL NULL rather than 0, and loadFromCursor turns that NULL back into a
        // default through its isNull check.
        ModelContainer<Member, ?> parentMemberContainer = model.getInstance(model.getValue("mParentMemberContainer"), Member.class);
        if (parentMemberContainer != null) {
            values.put(Member_Table.mParentMemberContainer_id.getCursorKey(), parentMemberContainer.getLngValue("id"));
        } else {
            values.putNull("`mParentMemberContainer_id`");
        }
        // A null string becomes an explicit SQL NULL. The same pattern repeats for every text
        // column below.
        String email = model.getStringValue("email");
        if (email != null) {
            values.put(Member_Table.email.getCursorKey(), email);
        } else {
            values.putNull(Member_Table.email.getCursorKey());
        }
        String first_name = model.getStringValue("first_name");
        if (first_name != null) {
            values.put(Member_Table.first_name.getCursorKey(), first_name);
        } else {
            values.putNull(Member_Table.first_name.getCursorKey());
        }
        String last_name = model.getStringValue("last_name");
        if (last_name != null) {
            values.put(Member_Table.last_name.getCursorKey(), last_name);
        } else {
            values.putNull(Member_Table.last_name.getCursorKey());
        }
        // Numeric columns are written with no null branch, unlike the string columns.
        values.put(Member_Table.date_of_birth.getCursorKey(), model.getLngValue("date_of_birth"));
        String country = model.getStringValue("country");
        if (country != null) {
            values.put(Member_Table.country.getCursorKey(), country);
        } else {
            values.putNull(Member_Table.country.getCursorKey());
        }
        // The accent reference follows the same rule as the parent: the referenced row's id, or
        // NULL when absent.
        ModelContainer<Accent, ?> mAccentContainer = model.getInstance(model.getValue("mAccentContainer"), Accent.class);
        if (mAccentContainer != null) {
            values.put(Member_Table.mAccentContainer_id.getCursorKey(), mAccentContainer.getLngValue("id"));
        } else {
            values.putNull("`mAccentContainer_id`");
        }
        values.put(Member_Table.gender.getCursorKey(), model.getIntValue("gender"));
        // School is read from the container key mSchool, not school. loadFromCursor stores it and
        // toModel reads it under that same key, so renaming it means changing all three methods.
        String school = model.getStringValue("mSchool");
        if (school != null) {
            values.put(Member_Table.school.getCursorKey(), school);
        } else {
            values.putNull(Member_Table.school.getCursorKey());
        }
        String post_code = model.getStringValue("post_code");
        if (post_code != null) {
            values.put(Member_Table.post_code.getCursorKey(), post_code);
        } else {
            values.putNull(Member_Table.post_code.getCursorKey());
        }
        String org = model.getStringValue("org");
        if (org != null) {
            values.put(Member_Table.org.getCursorKey(), org);
        } else {
            values.putNull(Member_Table.org.getCursorKey());
        }
        values.put(Member_Table.roleId.getCursorKey(), model.getIntValue("roleId"));
        // The remaining status, flag and sync values are read from m-prefixed container keys that
        // differ from their column names. loadFromCursor and toModel use the same keys, so the
        // three methods must change together.
        values.put(Member_Table.sync_status.getCursorKey(), model.getIntValue("mSyncStatus"));
        values.put(Member_Table.member_status.getCursorKey(), model.getIntValue("mMemberStatus"));
        values.put(Member_Table.is_education_form_shown.getCursorKey(), model.getIntValue("mIsEducationFormShown"));
        values.put(Member_Table.is_health_professional_form_shown.getCursorKey(), model.getIntValue("mIsHealthProfessionalFormShown"));
        values.put(Member_Table.is_subscribed.getCursorKey(), model.getIntValue("mIsSubscribed"));
        values.put(Member_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
    }

    /**
     * Updates reuse the insert mapping, so update values also carry the id column.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<Member, ?> model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binds the 19 columns to positions start+1 through start+19, in the same order as
     * Member_Table.getAllColumnProperties. start lets a caller place these after arguments it has
     * already bound. With start 0, email goes to index 3 and last_sync to index 19; with start 2,
     * email goes to index 5.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Member, ?> model, int start) {
        statement.bindLong(1 + start, model.getLngValue("id"));
        ModelContainer<Member, ?> parentMemberContainer = model.getInstance(model.getValue("mParentMemberContainer"), Member.class);
        if (parentMemberContainer != null) {
            statement.bindLong(2 + start, parentMemberContainer.getLngValue("id"));
        }
        else {
            // A missing parent binds NULL at this slot rather than skipping it, so every later
            // index keeps its position.
            statement.bindNull(2 + start);
        }
        String email = model.getStringValue("email");
        if (email != null) {
            statement.bindString(3 + start, email);
        }
        else {
            statement.bindNull(3 + start);
        }
        String first_name = model.getStringValue("first_name");
        if (first_name != null) {
            statement.bindString(4 + start, first_name);
        }
        else {
            statement.bindNull(4 + start);
        }
        String last_name = model.getStringValue("last_name");
        if (last_name != null) {
            statement.bindString(5 + start, last_name);
        }
        else {
            statement.bindNull(5 + start);
        }
        statement.bindLong(6 + start, model.getLngValue("date_of_birth"));
        String country = model.getStringValue("country");
        if (country != null) {
            statement.bindString(7 + start, country);
        }
        else {
            statement.bindNull(7 + start);
        }
        ModelContainer<Accent, ?> mAccentContainer = model.getInstance(model.getValue("mAccentContainer"), Accent.class);
        if (mAccentContainer != null) {
            statement.bindLong(8 + start, mAccentContainer.getLngValue("id"));
        }
        else {
            statement.bindNull(8 + start);
        }
        // SQLite statements bind integers through bindLong, so the int columns are widened to long
        // here.
        statement.bindLong(9 + start, model.getIntValue("gender"));
        String school = model.getStringValue("mSchool");
        if (school != null) {
            statement.bindString(10 + start, school);
        }
        else {
            statement.bindNull(10 + start);
        }
        String post_code = model.getStringValue("post_code");
        if (post_code != null) {
            statement.bindString(11 + start, post_code);
        }
        else {
            statement.bindNull(11 + start);
        }
        String org = model.getStringValue("org");
        if (org != null) {
            statement.bindString(12 + start, org);
        }
        else {
            statement.bindNull(12 + start);
        }
        statement.bindLong(13 + start, model.getIntValue("roleId"));
        statement.bindLong(14 + start, model.getIntValue("mSyncStatus"));
        statement.bindLong(15 + start, model.getIntValue("mMemberStatus"));
        statement.bindLong(16 + start, model.getIntValue("mIsEducationFormShown"));
        statement.bindLong(17 + start, model.getIntValue("mIsHealthProfessionalFormShown"));
        statement.bindLong(18 + start, model.getIntValue("mIsSubscribed"));
        statement.bindLong(19 + start, model.getLngValue("mLastSync"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<Member, ?> model) {
        // A plain statement binds from offset 0, so its arguments start at index 1.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(ModelContainer<Member, ?> model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the container's id, using the given database wrapper. Any
        // count above zero means the row exists.
        return new Select(Method.count())
                .from(Member.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<Member, ?> model) {
        // Only id forms the primary-key condition. For example, a container with id 42 gives a
        // clause that matches the row whose id equals 42.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Member_Table.id.eq(model.getLngValue("id")));
        return clause;
    }

    @Override
    public final Member toModel(ModelContainer<Member, ?> model) {
        // Builds a new Member from the container's values. Each foreign key is wrapped in a new
        // ForeignKeyContainer around the nested container, so after loadFromCursor it carries only
        // the referenced id. When the nested container is absent, the field is not assigned.
        Member _result = new Member();
        _result.setId(model.getLngValue("id"));
        BaseModelContainer<Member, ?> parentMemberContainer = model.getInstance(model.getValue("mParentMemberContainer"), Member.class);
        if (parentMemberContainer != null) {
            _result.mParentMemberContainer= new ForeignKeyContainer<Member>(parentMemberContainer);
        }
        _result.setEmail(model.getStringValue("email"));
        _result.setFirstName(model.getStringValue("first_name"));
        _result.setLastName(model.getStringValue("last_name"));
        _result.setDateOfBirth(model.getLngValue("date_of_birth"));
        _result.setCountry(model.getStringValue("country"));
        BaseModelContainer<Accent, ?> mAccentContainer = model.getInstance(model.getValue("mAccentContainer"), Accent.class);
        if (mAccentContainer != null) {
            _result.mAccentContainer= new ForeignKeyContainer<Accent>(mAccentContainer);
        }
        _result.setGender(model.getIntValue("gender"));
        _result.setSchool(model.getStringValue("mSchool"));
        _result.setPostCode(model.getStringValue("post_code"));
        _result.setOrg(model.getStringValue("org"));
        _result.setRoleId(model.getIntValue("roleId"));
        _result.setSyncStatus(model.getIntValue("mSyncStatus"));
        _result.setMemberStatus(model.getIntValue("mMemberStatus"));
        _result.setIsEducationFormShown(model.getIntValue("mIsEducationFormShown"));
        _result.setIsHealthProfessionalFormShown(model.getIntValue("mIsHealthProfessionalFormShown"));
        _result.setIsSubscribed(model.getIntValue("mIsSubscribed"));
        _result.setLastSync(model.getLngValue("mLastSync"));
        return _result;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<Member, ?> model) {
        // Each column is looked up by name rather than by position, so the cursor's column order
        // does not matter. A column that is missing from the cursor (index -1) or holds NULL goes
        // through putDefault instead of put.
        int index_id = cursor.getColumnIndex("id");
        if(index_id != -1 && !cursor.isNull(index_id)) {
            model.put("id", cursor.getLong(index_id));
        }
        else {
            model.putDefault("id");
        }
        int index_mParentMemberContainer_id = cursor.getColumnIndex("mParentMemberContainer_id");
        if(index_mParentMemberContainer_id != -1 && !cursor.isNull(index_mParentMemberContainer_id)) {
            // The row holds only the parent's id, so a new Member foreign-key container is created
            // with just that id under the key "id". The parent's other fields are not loaded here.
            ForeignKeyContainer<Member> newForeingKeyContainermParentMemberContainer = new ForeignKeyContainer<Member>(Member.class);
            newForeingKeyContainermParentMemberContainer.put("id", cursor.getLong(index_mParentMemberContainer_id));
        model.put("mParentMemberContainer", newForeingKeyContainermParentMemberContainer);
        }
        else {
            model.putDefault("mParentMemberContainer");
        }
        int index_email = cursor.getColumnIndex("email");
        if(index_email != -1 && !cursor.isNull(index_email)) {
            model.put("email", cursor.getString(index_email));
        }
        else {
            model.putDefault("email");
        }
        int index_first_name = cursor.getColumnIndex("first_name");
        if(index_first_name != -1 && !cursor.isNull(index_first_name)) {
            model.put("first_name", cursor.getString(index_first_name));
        }
        else {
            model.putDefault("first_name");
        }
        int index_last_name = cursor.getColumnIndex("last_name");
        if(index_last_name != -1 && !cursor.isNull(index_last_name)) {
            model.put("last_name", cursor.getString(index_last_name));
        }
        else {
            model.putDefault("last_name");
        }
        int index_date_of_birth = cursor.getColumnIndex("date_of_birth");
        if(index_date_of_birth != -1 && !cursor.isNull(index_date_of_birth)) {
            model.put("date_of_birth", cursor.getLong(index_date_of_birth));
        }
        else {
            model.putDefault("date_of_birth");
        }
        int index_country = cursor.getColumnIndex("country");
        if(index_country != -1 && !cursor.isNull(index_country)) {
            model.put("country", cursor.getString(index_country));
        }
        else {
            model.putDefault("country");
        }
        int index_mAccentContainer_id = cursor.getColumnIndex("mAccentContainer_id");
        if(index_mAccentContainer_id != -1 && !cursor.isNull(index_mAccentContainer_id)) {
            // The accent reference is rebuilt the same way, as a container holding only the
            // referenced id.
            ForeignKeyContainer<Accent> newForeingKeyContainermAccentContainer = new ForeignKeyContainer<Accent>(Accent.class);
            newForeingKeyContainermAccentContainer.put("id", cursor.getLong(index_mAccentContainer_id));
        model.put("mAccentContainer", newForeingKeyContainermAccentContainer);
        }
        else {
            model.putDefault("mAccentContainer");
        }
        int index_gender = cursor.getColumnIndex("gender");
        if(index_gender != -1 && !cursor.isNull(index_gender)) {
            model.put("gender", cursor.getInt(index_gender));
        }
        else {
            model.putDefault("gender");
        }
        int index_mSchool = cursor.getColumnIndex("school");
        if(index_mSchool != -1 && !cursor.isNull(index_mSchool)) {
            model.put("mSchool", cursor.getString(index_mSchool));
        }
        else {
            model.putDefault("school");
        }
        int index_post_code = cursor.getColumnIndex("post_code");
        if(index_post_code != -1 && !cursor.isNull(index_post_code)) {
            model.put("post_code", cursor.getString(index_post_code));
        }
        else {
            model.putDefault("post_code");
        }
        int index_org = cursor.getColumnIndex("org");
        if(index_org != -1 && !cursor.isNull(index_org)) {
            model.put("org", cursor.getString(index_org));
        }
        else {
            model.putDefault("org");
        }
        int index_roleId = cursor.getColumnIndex("roleId");
        if(index_roleId != -1 && !cursor.isNull(index_roleId)) {
            model.put("roleId", cursor.getInt(index_roleId));
        }
        else {
            model.putDefault("roleId");
        }
        int index_mSyncStatus = cursor.getColumnIndex("sync_status");
        if(index_mSyncStatus != -1 && !cursor.isNull(index_mSyncStatus)) {
            model.put("mSyncStatus", cursor.getInt(index_mSyncStatus));
        }
        else {
            model.putDefault("sync_status");
        }
        int index_mMemberStatus = cursor.getColumnIndex("member_status");
        if(index_mMemberStatus != -1 && !cursor.isNull(index_mMemberStatus)) {
            model.put("mMemberStatus", cursor.getInt(index_mMemberStatus));
        }
        else {
            model.putDefault("member_status");
        }
        int index_mIsEducationFormShown = cursor.getColumnIndex("is_education_form_shown");
        if(index_mIsEducationFormShown != -1 && !cursor.isNull(index_mIsEducationFormShown)) {
            model.put("mIsEducationFormShown", cursor.getInt(index_mIsEducationFormShown));
        }
        else {
            model.putDefault("is_education_form_shown");
        }
        int index_mIsHealthProfessionalFormShown = cursor.getColumnIndex("is_health_professional_form_shown");
        if(index_mIsHealthProfessionalFormShown != -1 && !cursor.isNull(index_mIsHealthProfessionalFormShown)) {
            model.put("mIsHealthProfessionalFormShown", cursor.getInt(index_mIsHealthProfessionalFormShown));
        }
        else {
            model.putDefault("is_health_professional_form_shown");
        }
        int index_mIsSubscribed = cursor.getColumnIndex("is_subscribed");
        if(index_mIsSubscribed != -1 && !cursor.isNull(index_mIsSubscribed)) {
            model.put("mIsSubscribed", cursor.getInt(index_mIsSubscribed));
        }
        else {
            model.putDefault("is_subscribed");
        }
        int index_mLastSync = cursor.getColumnIndex("last_sync");
        if(index_mLastSync != -1 && !cursor.isNull(index_mLastSync)) {
            model.put("mLastSync", cursor.getLong(index_mLastSync));
        }
        else {
            model.putDefault("last_sync");
        }
    }

    @Override
    public final ForeignKeyContainer<Member> toForeignKeyContainer(Member model) {
        ForeignKeyContainer<Member> foreignKeyContainer = new ForeignKeyContainer<Member>(Member.class);
        foreignKeyContainer.put(Member_Table.id, model.getId());
        return foreignKeyContainer;
    }

    @Override
    public final String getTableName() {
        // The table name is returned quoted in backticks, the same form Member_Table.getProperty
        // matches column names in.
        return "`member`";
    }
}
