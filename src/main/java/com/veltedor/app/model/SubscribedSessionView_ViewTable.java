/*
 * Holds typed column references for the subscribed-sessions view, one per column that QUERY
 * produces, and getPrimaryConditionClause in SubscribedSessionView_View builds its equality
 * conditions from them. Each string must equal the column name or alias in
 * SubscribedSessionView.QUERY and the name loadFromCursor reads. The property type, long, int or
 * String, mirrors the type of the getter compared against it.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SubscribedSessionView_ViewTable {
  /**
   * Same name as SubscribedSessionView.NAME.
   */
  public static final String VIEW_NAME = "subscribed_sessions_view";

  /**
   * The bare id and title columns are the session's, since program and module ids and titles
   * appear under aliases.
   */
  public static final LongProperty id = new LongProperty(SubscribedSessionView.class, "id");

  public static final Property<String> title = new Property<>(SubscribedSessionView.class, "title");

  public static final Property<String> description = new Property<>(SubscribedSessionView.class, "description");

  public static final IntProperty duration_seconds = new IntProperty(SubscribedSessionView.class, "duration_seconds");

  public static final LongProperty language_id = new LongProperty(SubscribedSessionView.class, "language_id");

  public static final LongProperty accent_id = new LongProperty(SubscribedSessionView.class, "accent_id");

  public static final LongProperty session_type = new LongProperty(SubscribedSessionView.class, "session_type");

  public static final LongProperty meditation_type = new LongProperty(SubscribedSessionView.class, "meditation_type");

  public static final LongProperty program_id = new LongProperty(SubscribedSessionView.class, "program_id");

  public static final Property<String> program_title = new Property<>(SubscribedSessionView.class, "program_title");

  public static final LongProperty program_type_id = new LongProperty(SubscribedSessionView.class, "program_type_id");

  public static final LongProperty module_id = new LongProperty(SubscribedSessionView.class, "module_id");

  public static final Property<String> module_title = new Property<>(SubscribedSessionView.class, "module_title");

  /**
   * Int, matching the model's int favorite id, which is 0 for rows without a favorite.
   */
  public static final IntProperty favorite_id = new IntProperty(SubscribedSessionView.class, "favorite_id");

  /**
   * Compared against getImpliedPlayOrder, whose name differs from this column.
   */
  public static final IntProperty implied_session_order = new IntProperty(SubscribedSessionView.class, "implied_session_order");

  public static final IntProperty implied_module_order = new IntProperty(SubscribedSessionView.class, "implied_module_order");

  public static final LongProperty member_id = new LongProperty(SubscribedSessionView.class, "member_id");

  public static final LongProperty session_last_played = new LongProperty(SubscribedSessionView.class, "session_last_played");

  public static final LongProperty trend_count = new LongProperty(SubscribedSessionView.class, "trend_count");

  public static final IntProperty offline_status = new IntProperty(SubscribedSessionView.class, "offline_status");

  public static final LongProperty size = new LongProperty(SubscribedSessionView.class, "size");
}
