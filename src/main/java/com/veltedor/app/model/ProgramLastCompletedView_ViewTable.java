/*
 * Holds typed column handles for program_last_completed_view, each tied to
 * ProgramLastCompletedView and one column name. ProgramLastCompletedView_View uses them to build
 * its full-row match condition.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProgramLastCompletedView_ViewTable {
  public static final String VIEW_NAME = "program_last_completed_view";

  public static final LongProperty id = new LongProperty(ProgramLastCompletedView.class, "id");

  public static final LongProperty program_type_id = new LongProperty(ProgramLastCompletedView.class, "program_type_id");

  /**
   * Snake-case language_id, unlike languageId in the program filter view; it must match this
   * view's query output.
   */
  public static final LongProperty language_id = new LongProperty(ProgramLastCompletedView.class, "language_id");

  public static final Property<String> title = new Property<String>(ProgramLastCompletedView.class, "title");

  public static final Property<String> description = new Property<String>(ProgramLastCompletedView.class, "description");

  public static final Property<Boolean> is_for_sub_account = new Property<Boolean>(ProgramLastCompletedView.class, "is_for_sub_account");

  public static final Property<Boolean> is_in_progress = new Property<Boolean>(ProgramLastCompletedView.class, "is_in_progress");

  public static final IntProperty module_count = new IntProperty(ProgramLastCompletedView.class, "module_count");

  public static final IntProperty session_count = new IntProperty(ProgramLastCompletedView.class, "session_count");

  public static final IntProperty total_duration = new IntProperty(ProgramLastCompletedView.class, "total_duration");

  public static final LongProperty last_sync = new LongProperty(ProgramLastCompletedView.class, "last_sync");

  /**
   * Names the alias of MAX(date_last_played) in the view query.
   */
  public static final LongProperty program_last_played = new LongProperty(ProgramLastCompletedView.class, "program_last_played");

  /**
   * The subscriber id; with id it forms the grouping key of the view.
   */
  public static final LongProperty user_id = new LongProperty(ProgramLastCompletedView.class, "user_id");
}
