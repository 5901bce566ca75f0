/*
 * Declares one typed column descriptor per step column, for building queries and conditions such
 * as the id clause in Step_Container. getProperty maps a column name, quoted or not, to its
 * descriptor. PROPERTY_CONVERTER exposes that lookup to a content provider. getAllColumnProperties
 * gives the full column order that Step_Container's statement binding follows.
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
 * Column properties of the step table.
 */
public final class Step_Table {

    /**
     * Delegates to getProperty, so an unknown name passed by a provider raises the same
     * IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String propertyName) {
            return Step_Table.getProperty(propertyName);
        }

    };

    public static final LongProperty id = new LongProperty(Step.class, "id");

    public static final LongProperty type_id = new LongProperty(Step.class, "type_id");

    public static final Property<String> title = new Property<String>(Step.class, "title");

    /**
     * order is a reserved SQL word, so this column only works in SQL when its name is quoted.
     */
    public static final IntProperty order = new IntProperty(Step.class, "order");

    public static final LongProperty size = new LongProperty(Step.class, "size");

    public static final Property<String> content = new Property<String>(Step.class, "content");

    public static final Property<String> streaming_url = new Property<String>(Step.class, "streaming_url");

    public static final Property<String> asset_url = new Property<String>(Step.class, "asset_url");

    public static final Property<String> thumbnail_url = new Property<String>(Step.class, "thumbnail_url");

    public static final IntProperty duration_seconds = new IntProperty(Step.class, "duration_seconds");

    public static final LongProperty accent_id = new LongProperty(Step.class, "accent_id");

    public static final IntProperty text_direction = new IntProperty(Step.class, "text_direction");

    /**
     * Holds the id of the related Session rather than the session itself.
     */
    public static final LongProperty mSession_id = new LongProperty(Step.class, "mSession_id");

    public static final LongProperty last_sync = new LongProperty(Step.class, "last_sync");

    /**
     * Returns a new array on each call, so callers may change it freely. The position of each
     * entry is the statement parameter index Step_Container binds it to.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, type_id, title, order, size, content, streaming_url, asset_url, thumbnail_url, duration_seconds, accent_id, text_direction, mSession_id, last_sync};
    }

    public static BaseProperty getProperty(String columnName) {
        // Normalises to the backtick form so both spellings match. Both "title" and "`title`"
        // become "`title`" and return title.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`type_id`":
                return type_id;
            case "`title`":
                return title;
            case "`order`":
                return order;
            case "`size`":
                return size;
            case "`content`":
                return content;
            case "`streaming_url`":
                return streaming_url;
            case "`asset_url`":
                return asset_url;
            case "`thumbnail_url`":
                return thumbnail_url;
            case "`duration_seconds`":
                return duration_seconds;
            case "`accent_id`":
                return accent_id;
            case "`text_direction`":
                return text_direction;
            case "`mSession_id`":
                return mSession_id;
            case "`last_sync`":
                return last_sync;
            default:
                // Any name outside these fourteen columns is rejected rather than answered with
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
