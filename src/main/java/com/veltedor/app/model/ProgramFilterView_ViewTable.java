/*
 * Holds typed column handles for program_filter_view, each bound to ProgramFilterView and one
 * column name. ProgramFilterView_View.getPrimaryConditionClause uses them to build its conditions.
 * The property class decides which value type eq accepts: LongProperty or IntProperty for numbers,
 * Property<String> for text and Property<Boolean> for flags.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProgramFilterView_ViewTable {
  /**
   * Matches the string returned by ProgramFilterView_View.getViewName.
   */
  public static final String VIEW_NAME = "program_filter_view";

  public static final LongProperty id = new LongProperty(ProgramFilterView.class, "id");

  public static final LongProperty program_type_id = new LongProperty(ProgramFilterView.class, "program_type_id");

  /**
   * Written in camel case, unlike most columns here; it must match the column name the view query
   * produces and the name loadFromCursor looks up.
   */
  public static final LongProperty languageId = new LongProperty(ProgramFilterView.class, "languageId");

  public static final Property<String> title = new Property<String>(ProgramFilterView.class, "title");

  public static final Property<String> description = new Property<String>(ProgramFilterView.class, "description");

  /**
   * Typed as Boolean for comparisons, while loadFromCursor reads the same column as an integer
   * where only 1 means true.
   */
  public static final Property<Boolean> is_priority = new Property<Boolean>(ProgramFilterView.class, "is_priority");

  public static final Property<String> shortDescription = new Property<String>(ProgramFilterView.class, "shortDescription");

  public static final Property<Boolean> is_for_sub_account = new Property<Boolean>(ProgramFilterView.class, "is_for_sub_account");

  public static final Property<Boolean> is_in_progress = new Property<Boolean>(ProgramFilterView.class, "is_in_progress");

  public static final IntProperty module_count = new IntProperty(ProgramFilterView.class, "module_count");

  public static final IntProperty session_count = new IntProperty(ProgramFilterView.class, "session_count");

  public static final IntProperty total_duration = new IntProperty(ProgramFilterView.class, "total_duration");

  /**
   * A LongProperty because the adapter reads program_size with getLong into a long field.
   */
  public static final LongProperty program_size = new LongProperty(ProgramFilterView.class, "program_size");

  public static final IntProperty downloaded_sessions = new IntProperty(ProgramFilterView.class, "downloaded_sessions");

  public static final Property<String> icon_url = new Property<String>(ProgramFilterView.class, "icon_url");

  public static final LongProperty last_sync = new LongProperty(ProgramFilterView.class, "last_sync");

  public static final Property<String> topic_comma_list = new Property<String>(ProgramFilterView.class, "topic_comma_list");

  public static final Property<String> category_comma_list = new Property<String>(ProgramFilterView.class, "category_comma_list");
}
