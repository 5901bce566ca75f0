/*
 * Maps rows of program_last_completed_view onto ProgramLastCompletedView objects for DBFlow.
 * loadFromCursor reads each of the thirteen columns by name into the model.
 * getPrimaryConditionClause builds an AND of all thirteen values, and exists counts the rows in
 * the view that match it. getCreationQuery hands DBFlow the SQL of ProgramLastCompletedView.QUERY,
 * and the column names read here must match that query's output.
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

/**
 * The same ProgramLastCompletedView type describes the view and receives each loaded row.
 */
public final class ProgramLastCompletedView_View extends ModelViewAdapter<ProgramLastCompletedView, ProgramLastCompletedView> {
  public ProgramLastCompletedView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ProgramLastCompletedView model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_program_type_id = cursor.getColumnIndex("program_type_id");
    if(index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
      model.setProgramTypeId(cursor.getLong(index_program_type_id));
    } else {
      model.setProgramTypeId(0);
    }
    // This view's column is language_id, while the program filter adapter reads languageId; each
    // name must match its own view's output.
    int index_language_id = cursor.getColumnIndex("language_id");
    if(index_language_id != -1 && !cursor.isNull(index_language_id)) {
      model.setLanguageId(cursor.getLong(index_language_id));
    } else {
      model.setLanguageId(0);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }
    int index_is_for_sub_account = cursor.getColumnIndex("is_for_sub_account");
    if(index_is_for_sub_account != -1 && !cursor.isNull(index_is_for_sub_account)) {
      // Only an integer value of exactly 1 sets the flag; any other number reads as false.
      model.setForSubAccount(cursor.getInt(index_is_for_sub_account) == 1);
    } else {
      model.setForSubAccount(false);
    }
    int index_is_in_progress = cursor.getColumnIndex("is_in_progress");
    if(index_is_in_progress != -1 && !cursor.isNull(index_is_in_progress)) {
      model.setInProgress(cursor.getInt(index_is_in_progress) == 1);
    } else {
      model.setInProgress(false);
    }
    int index_module_count = cursor.getColumnIndex("module_count");
    if(index_module_count != -1 && !cursor.isNull(index_module_count)) {
      model.setModuleCount(cursor.getInt(index_module_count));
    } else {
      model.setModuleCount(0);
    }
    int index_session_count = cursor.getColumnIndex("session_count");
    if(index_session_count != -1 && !cursor.isNull(index_session_count)) {
      model.setSessionCount(cursor.getInt(index_session_count));
    } else {
      model.setSessionCount(0);
    }
    int index_total_duration = cursor.getColumnIndex("total_duration");
    if(index_total_duration != -1 && !cursor.isNull(index_total_duration)) {
      model.setTotalDuration(cursor.getInt(index_total_duration));
    } else {
      model.setTotalDuration(0);
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
    // program_last_played is the alias given to MAX(date_last_played) in QUERY. When a group has
    // no such value, the field falls back to 0.
    int index_program_last_played = cursor.getColumnIndex("program_last_played");
    if(index_program_last_played != -1 && !cursor.isNull(index_program_last_played)) {
      model.setProgramLastPlayed(cursor.getLong(index_program_last_played));
    } else {
      model.setProgramLastPlayed(0);
    }
    // Comes from SubscribedProgramLink_Table.user_id in the select list; with id it identifies the
    // grouped row.
    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getLong(index_user_id));
    } else {
      model.setUserId(0);
    }
  }

  @Override
  public final boolean exists(ProgramLastCompletedView model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT on the view using the full-row clause and is true when the count is
    // above 0. A model whose program_last_played is behind the stored value therefore counts as
    // not existing.
    return new Select(Method.count()).from(ProgramLastCompletedView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProgramLastCompletedView model) {
    // All thirteen columns are ANDed, even though id and user_id alone match the grouping in
    // QUERY.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramLastCompletedView_ViewTable.id.eq((long) model.getId()));
    clause.and(ProgramLastCompletedView_ViewTable.program_type_id.eq((long) model.getProgramTypeId()));
    clause.and(ProgramLastCompletedView_ViewTable.language_id.eq((long) model.getLanguageId()));
    clause.and(ProgramLastCompletedView_ViewTable.title.eq(model.getTitle()));
    clause.and(ProgramLastCompletedView_ViewTable.description.eq(model.getDescription()));
    // The (Boolean) cast boxes the primitive flag for the Property<Boolean> comparison.
    clause.and(ProgramLastCompletedView_ViewTable.is_for_sub_account.eq((Boolean) model.isForSubAccount()));
    clause.and(ProgramLastCompletedView_ViewTable.is_in_progress.eq((Boolean) model.isInProgress()));
    clause.and(ProgramLastCompletedView_ViewTable.module_count.eq(model.getModuleCount()));
    clause.and(ProgramLastCompletedView_ViewTable.session_count.eq(model.getSessionCount()));
    clause.and(ProgramLastCompletedView_ViewTable.total_duration.eq(model.getTotalDuration()));
    clause.and(ProgramLastCompletedView_ViewTable.last_sync.eq((long) model.getLastSync()));
    clause.and(ProgramLastCompletedView_ViewTable.program_last_played.eq((long) model.getProgramLastPlayed()));
    clause.and(ProgramLastCompletedView_ViewTable.user_id.eq((long) model.getUserId()));
    return clause;
  }

  @Override
  public final Class<ProgramLastCompletedView> getModelClass() {
    return ProgramLastCompletedView.class;
  }

  @Override
  public final String getCreationQuery() {
    // The creation SQL comes from QUERY, so the joins and grouping there define what rows the view
    // holds.
    return ProgramLastCompletedView.QUERY.getQuery();
  }

  @Override
  public final ProgramLastCompletedView newInstance() {
    return new ProgramLastCompletedView();
  }

  @Override
  public final String getViewName() {
    // Same literal as NAME in ProgramLastCompletedView and VIEW_NAME in
    // ProgramLastCompletedView_ViewTable; all three must change together.
    return "program_last_completed_view";
  }
}
