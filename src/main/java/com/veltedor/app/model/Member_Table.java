/*
 * Holds one typed DBFlow property for each member column, for use in building queries and naming
 * columns during binding, and maps a column name back to its property for the content provider.
 * Long properties cover the id, the two foreign-key id columns, date of birth and last sync. Int
 * properties cover gender, role, status and the three flag columns, and string properties cover
 * the text columns. Member_Container reads these properties' cursor keys when it fills
 * ContentValues, and uses id when it builds its primary-key clause.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Table class contains static convenience {@link IProperty} definitions.
 * It also contains the {@link BaseContentProvider.PropertyConverter}.
 */

public final class Member_Table {

    /**
     * The {@link BaseContentProvider.PropertyConverter} used to convert a string column name to a
     * {@link IProperty}.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        @SuppressWarnings("unchecked")
        public IProperty fromName(String name) {
            // Delegates to getProperty, so a name that matches no column throws
            // IllegalArgumentException rather than returning null.
            return Member_Table.getProperty(name);
        }
    };

    /**
     * Primary key column
     */
    public static final LongProperty id = new LongProperty(Member.class, "id");

    /**
     * Holds the parent member's id. Member_Container writes the nested container's id here and
     * rebuilds a ForeignKeyContainer from it on load.
     */
    public static final LongProperty mParentMemberContainer_id = new LongProperty(Member.class, "mParentMemberContainer_id");

    public static final Property<String> email = new Property<String>(Member.class, "email");

    public static final Property<String> first_name = new Property<String>(Member.class, "first_name");

    public static final Property<String> last_name = new Property<String>(Member.class, "last_name");

    public static final LongProperty date_of_birth = new LongProperty(Member.class, "date_of_birth");

    public static final Property<String> country = new Property<String>(Member.class, "country");

    /**
     * Holds the referenced accent's id, written and read back the same way as the parent
     * reference.
     */
    public static final LongProperty mAccentContainer_id = new LongProperty(Member.class, "mAccentContainer_id");

    public static final IntProperty gender = new IntProperty(Member.class, "gender");

    public static final Property<String> school = new Property<String>(Member.class, "school");

    public static final Property<String> post_code = new Property<String>(Member.class, "post_code");

    public static final Property<String> org = new Property<String>(Member.class, "org");

    /**
     * Role, status and the three flag columns are int properties. Member_Container binds them
     * through bindLong.
     */
    public static final IntProperty roleId = new IntProperty(Member.class, "roleId");

    public static final IntProperty sync_status = new IntProperty(Member.class, "sync_status");

    public static final IntProperty member_status = new IntProperty(Member.class, "member_status");

    public static final IntProperty is_education_form_shown = new IntProperty(Member.class, "is_education_form_shown");

    public static final IntProperty is_health_professional_form_shown = new IntProperty(Member.class, "is_health_professional_form_shown");

    public static final IntProperty is_subscribed = new IntProperty(Member.class, "is_subscribed");

    public static final LongProperty last_sync = new LongProperty(Member.class, "last_sync");

    /**
     * Returns a new array on each call, so callers can change it without affecting later calls.
     * The order runs from id to last_sync, matching statement indices 1 to 19 in
     * Member_Container.bindToInsertStatement.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,mParentMemberContainer_id,email,first_name,last_name,date_of_birth,country,mAccentContainer_id,gender,school,post_code,org,roleId,sync_status,member_status,is_education_form_shown,is_health_professional_form_shown,is_subscribed,last_sync};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both first_name and `first_name` reach
        // the same case below and return the first_name property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`mParentMemberContainer_id`":
                return mParentMemberContainer_id;
            case "`email`":
                return email;
            case "`first_name`":
                return first_name;
            case "`last_name`":
                return last_name;
            case "`date_of_birth`":
                return date_of_birth;
            case "`country`":
                return country;
            case "`mAccentContainer_id`":
                return mAccentContainer_id;
            case "`gender`":
                return gender;
            case "`school`":
                return school;
            case "`post_code`":
                return post_code;
            case "`org`":
                return org;
            case "`roleId`":
                return roleId;
            case "`sync_status`":
                return sync_status;
            case "`member_status`":
                return member_status;
            case "`is_education_form_shown`":
                return is_education_form_shown;
            case "`is_health_professional_form_shown`":
                return is_health_professional_form_shown;
            case "`is_subscribed`":
                return is_subscribed;
            case "`last_sync`":
                return last_sync;
            default:
                // Any name that is not one of the 19 columns ends here, including names that
                // differ only in case, because the switch compares strings exactly.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
