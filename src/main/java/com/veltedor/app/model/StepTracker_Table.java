/*
 * Holds one typed property per column of the tracked steps table, used to build query conditions
 * such as id.eq(5). It also resolves a column name back to its property for callers that have only
 * the name, such as a content provider.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. This module handles DB column associations shared by a {@link
 * Model}
 */
public final class StepTracker_Table {

    /**
     * Delegates to getProperty, so an unknown column name throws here as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return StepTracker_Table.getProperty(name);
        }
    };

    public static final LongProperty id = new LongProperty(StepTracker.class,  "id");
    public static final LongProperty step_id = new LongProperty(StepTracker.class,  "step_id");
    public static final LongProperty step_type_id = new LongProperty(StepTracker.class,  "step_type_id");
    public static final Property<String> content = new Property<>(StepTracker.class,  "content");
    public static final Property<Boolean> skipped = new Property<>(StepTracker.class,  "skipped");
    public static final LongProperty duration_in_ms = new LongProperty(StepTracker.class,  "duration_in_ms");
    public static final LongProperty last_sync = new LongProperty(StepTracker.class,  "last_sync");
    public static final LongProperty mSessionTracker_id = new LongProperty(StepTracker.class,  "mSessionTracker_id");

    /**
     * Builds a new array on each call, in the same column order used when binding rows: id first
     * and the session tracker foreign key last.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, step_id, step_type_id, content, skipped, duration_in_ms, last_sync, mSessionTracker_id};
    }

    /**
     * The name is quoted first, so both id and `id` reach the same case. Any name not listed,
     * including a field-style key such as mStepId, throws IllegalArgumentException instead of
     * returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`step_id`": {
                return step_id;
            }
            case "`step_type_id`": {
                return step_type_id;
            }
            case "`content`": {
                return content;
            }
            case "`skipped`": {
                return skipped;
            }
            case "`duration_in_ms`": {
                return duration_in_ms;
            }
            case "`last_sync`": {
                return last_sync;
            }
            case "`mSessionTracker_id`": {
                return mSessionTracker_id;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
