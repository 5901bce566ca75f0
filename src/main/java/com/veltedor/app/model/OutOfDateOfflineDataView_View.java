/*
 * Maps rows of the out_of_date_offline_data_view database view onto OutOfDateOfflineDataView
 * objects for DBFlow's view adapter. loadFromCursor copies each named column into the model.
 * getPrimaryConditionClause builds an equality filter over every column, and exists counts
 * matching rows with it. The remaining overrides give DBFlow the model class, a fresh instance,
 * the view name from OutOfDateOfflineDataView_ViewTable and the CREATE VIEW text from the model's
 * QUERY. Column names used here must match those declared in OutOfDateOfflineDataView_ViewTable
 * and produced by that query.
 */
package com.veltedor.app.model;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class OutOfDateOfflineDataView_View extends ModelViewAdapter<OutOfDateOfflineDataView, OutOfDateOfflineDataView> {
  public OutOfDateOfflineDataView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, OutOfDateOfflineDataView model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }
    // duration_seconds is the only column read with getInt; every other numeric column is read as
    // a long.
    int index_duration_seconds = cursor.getColumnIndex("duration_seconds");
    if (index_duration_seconds != -1 && !cursor.isNull(index_duration_seconds)) {
      model.setDurationSeconds(cursor.getInt(index_duration_seconds));
    } else {
      model.setDurationSeconds(0);
    }
    int index_language_id = cursor.getColumnIndex("language_id");
    if (index_language_id != -1 && !cursor.isNull(index_language_id)) {
      model.setLanguageId(cursor.getLong(index_language_id));
    } else {
      model.setLanguageId(0);
    }
    int index_accent_id = cursor.getColumnIndex("accent_id");
    if (index_accent_id != -1 && !cursor.isNull(index_accent_id)) {
      model.setAccentId(cursor.getLong(index_accent_id));
    } else {
      model.setAccentId(0);
    }
    int index_session_type = cursor.getColumnIndex("session_type");
    if (index_session_type != -1 && !cursor.isNull(index_session_type)) {
      model.setSessionType(cursor.getLong(index_session_type));
    } else {
      model.setSessionType(0);
    }
    int index_meditation_type = cursor.getColumnIndex("meditation_type");
    if (index_meditation_type != -1 && !cursor.isNull(index_meditation_type)) {
      model.setMeditationType(cursor.getLong(index_meditation_type));
    } else {
      model.setMeditationType(0);
    }
    int index_size = cursor.getColumnIndex("size");
    if (index_size != -1 && !cursor.isNull(index_size)) {
      model.setSize(cursor.getLong(index_size));
    } else {
      model.setSize(0);
    }
    int index_last_updated = cursor.getColumnIndex("last_updated");
    if (index_last_updated != -1 && !cursor.isNull(index_last_updated)) {
      model.setLastUpdated(cursor.getLong(index_last_updated));
    } else {
      model.setLastUpdated(0);
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if (index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
  }

  @Override
  public final boolean exists(OutOfDateOfflineDataView model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(OutOfDateOfflineDataView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OutOfDateOfflineDataView model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OutOfDateOfflineDataView_ViewTable.id.eq(model.getId()));
    clause.and(OutOfDateOfflineDataView_ViewTable.title.eq(model.getTitle()));
    clause.and(OutOfDateOfflineDataView_ViewTable.description.eq(model.getDescription()));
    clause.and(OutOfDateOfflineDataView_ViewTable.duration_seconds.eq(model.getDurationSeconds()));
    clause.and(OutOfDateOfflineDataView_ViewTable.language_id.eq(model.getLanguageId()));
    clause.and(OutOfDateOfflineDataView_ViewTable.accent_id.eq(model.getAccentId()));
    clause.and(OutOfDateOfflineDataView_ViewTable.session_type.eq(model.getSessionType()));
    clause.and(OutOfDateOfflineDataView_ViewTable.meditation_type.eq(model.getMeditationType()));
    clause.and(OutOfDateOfflineDataView_ViewTable.size.eq(model.getSize()));
    clause.and(OutOfDateOfflineDataView_ViewTable.last_updated.eq(model.getLastUpdated()));
    clause.and(OutOfDateOfflineDataView_ViewTable.last_sync.eq(model.getLastSync()));
    return clause;
  }

  @Override
  public final Class<OutOfDateOfflineDataView> getModelClass() {
    return OutOfDateOfflineDataView.class;
  }

  @Override
  public final String getCreationQuery() {
    return OutOfDateOfflineDataView.QUERY.getQuery();
  }

  @Override
  public final OutOfDateOfflineDataView newInstance() {
    return new OutOfDateOfflineDataView();
  }

  @Override
  public final String getViewName() {
    return OutOfDateOfflineDataView_ViewTable.VIEW_NAME;
  }
}
