/*
 * Holds the view name and one typed DBFlow property per column of the out-of-date offline data
 * view, which OutOfDateOfflineDataView_View uses to build its where clauses. The property types
 * follow the cursor reads in that adapter: duration_seconds is an IntProperty, title and
 * description are String properties, and all the others are LongProperty.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OutOfDateOfflineDataView_ViewTable {
  /**
   * DBFlow uses this name for the view, and the adapter's getViewName returns it.
   */
  public static final String VIEW_NAME = "out_of_date_offline_data_view";

  public static final LongProperty id = new LongProperty(OutOfDateOfflineDataView.class, "id");

  public static final Property<String> title = new Property<>(OutOfDateOfflineDataView.class, "title");

  public static final Property<String> description = new Property<>(OutOfDateOfflineDataView.class, "description");

  public static final IntProperty duration_seconds = new IntProperty(OutOfDateOfflineDataView.class, "duration_seconds");

  public static final LongProperty language_id = new LongProperty(OutOfDateOfflineDataView.class, "language_id");

  public static final LongProperty accent_id = new LongProperty(OutOfDateOfflineDataView.class, "accent_id");

  public static final LongProperty session_type = new LongProperty(OutOfDateOfflineDataView.class, "session_type");

  public static final LongProperty meditation_type = new LongProperty(OutOfDateOfflineDataView.class, "meditation_type");

  public static final LongProperty size = new LongProperty(OutOfDateOfflineDataView.class, "size");

  public static final LongProperty last_updated = new LongProperty(OutOfDateOfflineDataView.class, "last_updated");

  public static final LongProperty last_sync = new LongProperty(OutOfDateOfflineDataView.class, "last_sync");
}
