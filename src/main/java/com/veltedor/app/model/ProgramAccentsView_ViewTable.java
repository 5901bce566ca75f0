/*
 * Column properties of program_accents_view, used to build conditions against the view, such as
 * the identity clause in the view adapter.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ProgramAccentsView_ViewTable {
  public static final String VIEW_NAME = "program_accents_view";

  public static final LongProperty id = new LongProperty(ProgramAccentsView.class, "id");

  public static final Property<String> name = new Property<>(ProgramAccentsView.class, "name");

  public static final LongProperty program_id = new LongProperty(ProgramAccentsView.class, "program_id");

}
