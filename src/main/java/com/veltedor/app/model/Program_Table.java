/*
 * Declares one typed query property per column of the program table and resolves column names back
 * to those properties. Resolution serves query building and, through PROPERTY_CONVERTER, a content
 * provider. The properties are shared static instances, so code that builds conditions on a column
 * uses the same object Program_Container binds with.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Program_Table {
    /**
     * Program_Container uses this property both as a cursor key when binding and as the only
     * primary-key condition.
     */
    public static final LongProperty id = new LongProperty(Program.class, "id");

    public static final LongProperty program_type_id = new LongProperty(Program.class, "program_type_id");

    public static final LongProperty language_id = new LongProperty(Program.class, "language_id");

    public static final Property<String> title = new Property<String>(Program.class, "title");

    public static final Property<String> description = new Property<String>(Program.class, "description");

    public static final Property<String> shortDescription = new Property<String>(Program.class, "shortDescription");

    /**
     * Boolean columns use the generic Property type, while Program_Container binds their values as
     * 1 or 0.
     */
    public static final Property<Boolean> is_for_sub_account = new Property<Boolean>(Program.class, "is_for_sub_account");

    public static final Property<Boolean> is_in_progress = new Property<Boolean>(Program.class, "is_in_progress");

    public static final IntProperty module_count = new IntProperty(Program.class, "module_count");

    public static final IntProperty session_count = new IntProperty(Program.class, "session_count");

    public static final IntProperty total_duration = new IntProperty(Program.class, "total_duration");

    public static final Property<String> icon_url = new Property<String>(Program.class, "icon_url");

    public static final LongProperty last_sync = new LongProperty(Program.class, "last_sync");

    public static final Property<Boolean> is_priority = new Property<Boolean>(Program.class, "is_priority");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so callers may change it without affecting others.
        // Its order matches the order in which Program_Container binds columns.
        return new IProperty[]{id,program_type_id,language_id,title,description,shortDescription,is_for_sub_account,is_in_progress,module_count,session_count,total_duration,icon_url,last_sync,is_priority};
    }

    public final static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so title and `title` reach the same
        // case. The String switch is case-sensitive, so Title matches no case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":{
                return id;
            }
            case "`program_type_id`":{
                return program_type_id;
            }
            case "`language_id`":{
                return language_id;
            }
            case "`title`":{
                return title;
            }
            case "`description`":{
                return description;
            }
            case "`shortDescription`":{
                return shortDescription;
            }
            case "`is_for_sub_account`":{
                return is_for_sub_account;
            }
            case "`is_in_progress`":{
                return is_in_progress;
            }
            case "`module_count`":{
                return module_count;
            }
            case "`session_count`":{
                return session_count;
            }
            case "`total_duration`":{
                return total_duration;
            }
            case "`icon_url`":{
                return icon_url;
            }
            case "`last_sync`":{
                return last_sync;
            }
            case "`is_priority`":{
                return is_priority;
            }
            default:
                // Any name outside these fourteen columns, such as a column of another table, ends
                // here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            // Delegates to getProperty, so a provider that passes an unknown name gets the same
            // IllegalArgumentException.
            return getProperty(name);
        }
    };

}
