/*
 * Typed column handles for sessions_up_next_view, one for each column the adapter reads, used to
 * build conditions such as those in getPrimaryConditionClause. Each property ties a column name to
 * SessionsUpNextView. Its type (long, int or String) decides which eq overload takes the model's
 * value. The names must match the aliases in SessionsUpNextView.QUERY and the names loadFromCursor
 * reads, or conditions will name columns the view does not have.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

@SuppressWarnings("unused")
public final class SessionsUpNextView_ViewTable {

    /**
     * The same string as SessionsUpNextView.NAME and the adapter's getViewName.
     */
    public static final String VIEW_NAME = "sessions_up_next_view";
    public static final LongProperty id = new LongProperty(SessionsUpNextView.class, "id");
    public static final Property<String> title = new Property<>(SessionsUpNextView.class, "title");
    public static final Property<String> description = new Property<>(SessionsUpNextView.class, "description");
    public static final IntProperty duration_seconds = new IntProperty(SessionsUpNextView.class, "duration_seconds");
    public static final LongProperty language_id = new LongProperty(SessionsUpNextView.class, "language_id");
    public static final LongProperty accent_id = new LongProperty(SessionsUpNextView.class, "accent_id");
    public static final LongProperty session_type = new LongProperty(SessionsUpNextView.class, "session_type");
    public static final LongProperty meditation_type = new LongProperty(SessionsUpNextView.class, "meditation_type");
    public static final LongProperty program_id = new LongProperty(SessionsUpNextView.class, "program_id");
    public static final Property<String> program_title = new Property<>(SessionsUpNextView.class, "program_title");
    public static final LongProperty module_id = new LongProperty(SessionsUpNextView.class, "module_id");
    public static final Property<String> module_title = new Property<>(SessionsUpNextView.class, "module_title");
    /**
     * Keeps the source column name implied_session_order, while the model stores this value as its
     * implied play order.
     */
    public static final IntProperty implied_session_order = new IntProperty(SessionsUpNextView.class, "implied_session_order");
    public static final LongProperty user_id = new LongProperty(SessionsUpNextView.class, "user_id");
    public static final LongProperty program_last_played = new LongProperty(SessionsUpNextView.class, "program_last_played");
    public static final LongProperty program_type_id = new LongProperty(SessionsUpNextView.class, "program_type_id");
    public static final IntProperty completed_session_count = new IntProperty(SessionsUpNextView.class, "completed_session_count");
    public static final IntProperty session_count = new IntProperty(SessionsUpNextView.class, "session_count");
    /**
     * Holds the UserFavorites id aliased as favorite_id in the query. It reads as 0 after loading
     * when no favorite matched.
     */
    public static final IntProperty favorite_id = new IntProperty(SessionsUpNextView.class, "favorite_id");
    public static final IntProperty offline_status = new IntProperty(SessionsUpNextView.class, "offline_status");
    public static final LongProperty size = new LongProperty(SessionsUpNextView.class, "size");
}
