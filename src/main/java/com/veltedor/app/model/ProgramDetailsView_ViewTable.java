/*
 * Holds one typed column handle for each of the 29 columns of the "program_details_view" view,
 * each bound to ProgramDetailsView and to the column's name. ProgramDetailsView_View builds its
 * equality clause for exists from these constants. For every column, the constant's Long, Int or
 * String type matches whether the adapter reads it with getLong, getInt or getString.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Only static members, so the constants are used directly and never through an instance.
 */
public final class ProgramDetailsView_ViewTable {
  /**
   * Same string that ProgramDetailsView_View.getViewName returns.
   */
  public static final String VIEW_NAME = "program_details_view";
  /**
   * The name string in each constant is the column name written into SQL. It must equal the name
   * that loadFromCursor looks up, or the adapter's clause and its reads refer to different
   * columns.
   */
  public static final LongProperty id = new LongProperty(ProgramDetailsView.class, "id");
  /**
   * Unlike most columns here, this name is camelCase, and both the clause and the cursor lookup
   * depend on that exact spelling.
   */
  public static final IntProperty languageId = new IntProperty(ProgramDetailsView.class, "languageId");
  /**
   * Text columns use the generic Property<String>, and their eq() receives the model's String,
   * which may be null after a NULL load.
   */
  public static final Property<String> title = new Property<String>(ProgramDetailsView.class, "title");
  public static final Property<String> description = new Property<String>(ProgramDetailsView.class, "description");
  public static final IntProperty is_for_sub_account = new IntProperty(ProgramDetailsView.class, "is_for_sub_account");
  public static final IntProperty is_in_progress = new IntProperty(ProgramDetailsView.class, "is_in_progress");
  public static final IntProperty module_count = new IntProperty(ProgramDetailsView.class, "module_count");
  public static final IntProperty session_count = new IntProperty(ProgramDetailsView.class, "session_count");
  public static final IntProperty total_duration = new IntProperty(ProgramDetailsView.class, "total_duration");
  public static final LongProperty program_type_id = new LongProperty(ProgramDetailsView.class, "program_type_id");
  public static final LongProperty program_size = new LongProperty(ProgramDetailsView.class, "program_size");
  public static final IntProperty downloaded_sessions = new IntProperty(ProgramDetailsView.class, "downloaded_sessions");
  /**
   * Typed as long, matching the getLong read and the long setter call in the adapter.
   */
  public static final LongProperty access_expiry_date = new LongProperty(ProgramDetailsView.class, "access_expiry_date");
  public static final LongProperty accessible_by_user = new LongProperty(ProgramDetailsView.class, "accessible_by_user");
  public static final LongProperty module_id = new LongProperty(ProgramDetailsView.class, "module_id");
  public static final Property<String> module_title = new Property<String>(ProgramDetailsView.class, "module_title");
  public static final Property<String> module_description = new Property<String>(ProgramDetailsView.class, "module_description");
  public static final IntProperty implied_module_order = new IntProperty(ProgramDetailsView.class, "implied_module_order");
  public static final IntProperty implied_session_order = new IntProperty(ProgramDetailsView.class, "implied_session_order");
  public static final LongProperty session_id = new LongProperty(ProgramDetailsView.class, "session_id");
  public static final Property<String> session_title = new Property<String>(ProgramDetailsView.class, "session_title");
  public static final Property<String> session_description = new Property<String>(ProgramDetailsView.class, "session_description");
  public static final IntProperty session_duration_seconds = new IntProperty(ProgramDetailsView.class, "session_duration_seconds");
  public static final LongProperty session_language_id = new LongProperty(ProgramDetailsView.class, "session_language_id");
  public static final LongProperty session_accent_id = new LongProperty(ProgramDetailsView.class, "session_accent_id");
  public static final LongProperty session_type = new LongProperty(ProgramDetailsView.class, "session_type");
  public static final LongProperty meditation_type = new LongProperty(ProgramDetailsView.class, "meditation_type");
  public static final LongProperty session_size = new LongProperty(ProgramDetailsView.class, "session_size");
  /**
   * Int-typed, matching the getInt read of offline_status in the adapter.
   */
  public static final IntProperty offline_status = new IntProperty(ProgramDetailsView.class, "offline_status");
}
