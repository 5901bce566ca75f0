/*
 * Maps each column of the Stats table to a typed long property for building queries, and resolves
 * a column name back to its property for the content provider's converter. Names are quoted with
 * backticks before matching, so a plain name and an already-quoted name resolve to the same
 * constant.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class Stats_Table {

    public static final LongProperty id = new LongProperty(Stats.class, "id");

    public static final LongProperty mAggregatedStatsContainer_id = new LongProperty(Stats.class, "mAggregatedStatsContainer_id");

    public static final LongProperty date = new LongProperty(Stats.class, "date");

    public static final LongProperty duration_in_sec = new LongProperty(Stats.class, "duration_in_sec");

    public static final LongProperty average_mood_value = new LongProperty(Stats.class, "average_mood_value");

    public static final LongProperty last_sync = new LongProperty(Stats.class, "last_sync");

    /**
     * Content-provider hook that turns a column name into its property. It adds no logic of its
     * own, so an unknown name throws the same exception as getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "date" becomes "`date`" and matches the
        // case below, which is why the cases are written in quoted form.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`mAggregatedStatsContainer_id`":
                return mAggregatedStatsContainer_id;
            case "`date`":
                return date;
            case "`duration_in_sec`":
                return duration_in_sec;
            case "`average_mood_value`":
                return average_mood_value;
            case "`last_sync`":
                return last_sync;
         default:
            // Reached for any name that is not one of the six columns, including a column that
            // belongs to another table.
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // Builds a fresh array in declaration order on each call, so a caller may change it
        // without affecting later calls.
        return new IProperty[]{id, mAggregatedStatsContainer_id, date, duration_in_sec, average_mood_value, last_sync};
    }
}
