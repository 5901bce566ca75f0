/*
 * Typed column descriptors for program_details_sub_query_view, which the view adapter uses to
 * build its match condition. Their names equal the select column and aliases in the view's QUERY.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * Column properties for {@link ProgramDetailsSubQueryView}.
 */
public final class ProgramDetailsSubQueryView_ViewTable {

  public static final LongProperty id = new LongProperty(ProgramDetailsSubQueryView.class, "id");

  public static final LongProperty program_size = new LongProperty(ProgramDetailsSubQueryView.class, "program_size");

  /**
   * IntProperty matches the model's int field for this count.
   */
  public static final IntProperty downloaded_sessions = new IntProperty(ProgramDetailsSubQueryView.class, "downloaded_sessions");

  public static final String VIEW_NAME = "program_details_sub_query_view";
}
