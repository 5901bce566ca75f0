/*
 * Maps rows of the program_filter_view SQL view onto ProgramFilterView objects for DBFlow.
 * loadFromCursor copies each column by name into the model through its setters.
 * getPrimaryConditionClause builds a condition from all of the model's values, which exists then
 * counts against the view. getCreationQuery supplies the view's SQL from ProgramFilterView.QUERY.
 * The column names used here, in ProgramFilterView_ViewTable and in that query must agree, or
 * reads fall back to defaults and comparisons miss.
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
 * Both type parameters are ProgramFilterView, so the class that describes the view is also the
 * object each row is loaded into.
 */
public final class ProgramFilterView_View extends ModelViewAdapter<ProgramFilterView, ProgramFilterView> {
  /**
   * Binds the adapter to the database described by databaseDefinition through the ModelViewAdapter
   * constructor.
   */
  public ProgramFilterView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ProgramFilterView model) {
    int index_id = cursor.getColumnIndex("id");
    // A column missing from the cursor (index -1) or holding SQL NULL takes the else branch: 0 for
    // numbers, false for flags, null for strings. Testing the index first keeps -1 from reaching
    // isNull.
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
    int index_languageId = cursor.getColumnIndex("languageId");
    if(index_languageId != -1 && !cursor.isNull(index_languageId)) {
      model.setLanguageId(cursor.getLong(index_languageId));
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
    int index_is_priority = cursor.getColumnIndex("is_priority");
    // Flags arrive as integers and only exactly 1 becomes true. For example, is_priority = 1 gives
    // true, while 0, 2 or -1 all give false.
    if(index_is_priority != -1 && !cursor.isNull(index_is_priority)) {
      model.setIsPriority(cursor.getInt(index_is_priority) == 1);
    } else {
      model.setIsPriority(false);
    }
    int index_shortDescription = cursor.getColumnIndex("shortDescription");
    if(index_shortDescription != -1 && !cursor.isNull(index_shortDescription)) {
      model.setShortDescription(cursor.getString(index_shortDescription));
    } else {
      model.setShortDescription(null);
    }
    int index_is_for_sub_account = cursor.getColumnIndex("is_for_sub_account");
    if(index_is_for_sub_account != -1 && !cursor.isNull(index_is_for_sub_account)) {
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
      // Counts and durations are read with getInt into int fields, while ids, program_size and
      // last_sync use getLong.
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
    int index_program_size = cursor.getColumnIndex("program_size");
    // program_size is kept as a long, so values above the int range are read without truncation.
    if(index_program_size != -1 && !cursor.isNull(index_program_size)) {
      model.setProgramSize(cursor.getLong(index_program_size));
    } else {
      model.setProgramSize(0);
    }
    int index_downloaded_sessions = cursor.getColumnIndex("downloaded_sessions");
    if(index_downloaded_sessions != -1 && !cursor.isNull(index_downloaded_sessions)) {
      model.setDownloadedSessions(cursor.getInt(index_downloaded_sessions));
    } else {
      model.setDownloadedSessions(0);
    }
    int index_icon_url = cursor.getColumnIndex("icon_url");
    if(index_icon_url != -1 && !cursor.isNull(index_icon_url)) {
      model.setIconUrl(cursor.getString(index_icon_url));
    } else {
      model.setIconUrl(null);
    }
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
      model.setLastSync(0);
    }
    int index_topic_comma_list = cursor.getColumnIndex("topic_comma_list");
    if(index_topic_comma_list != -1 && !cursor.isNull(index_topic_comma_list)) {
      // The comma lists are stored as one raw string; they are not split into items here.
      model.setTopicCommaList(cursor.getString(index_topic_comma_list));
    } else {
      model.setTopicCommaList(null);
    }
    int index_category_comma_list = cursor.getColumnIndex("category_comma_list");
    if(index_category_comma_list != -1 && !cursor.isNull(index_category_comma_list)) {
      model.setCategoryCommaList(cursor.getString(index_category_comma_list));
    } else {
      model.setCategoryCommaList(null);
    }
  }

  @Override
  public final boolean exists(ProgramFilterView model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT on the view, filtered by the clause from getPrimaryConditionClause, and
    // returns true when the count is above 0. Because that clause covers all eighteen columns, a
    // row whose last_sync or any other single value differs from the model counts as not existing.
    return new Select(Method.count()).from(ProgramFilterView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProgramFilterView model) {
    // The view has no separate key here, so the whole row serves as its identity and each column
    // is ANDed into one group.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramFilterView_ViewTable.id.eq((long) model.getId()));
    clause.and(ProgramFilterView_ViewTable.program_type_id.eq((long) model.getProgramTypeId()));
    clause.and(ProgramFilterView_ViewTable.languageId.eq((long) model.getLanguageId()));
    clause.and(ProgramFilterView_ViewTable.title.eq(model.getTitle()));
    clause.and(ProgramFilterView_ViewTable.description.eq(model.getDescription()));
    // The (Boolean) cast boxes the primitive flag so it can be passed to the Property<Boolean>
    // comparison.
    clause.and(ProgramFilterView_ViewTable.is_priority.eq((Boolean) model.isPriority()));
    clause.and(ProgramFilterView_ViewTable.shortDescription.eq(model.getShortDescription()));
    clause.and(ProgramFilterView_ViewTable.is_for_sub_account.eq((Boolean) model.isForSubAccount()));
    clause.and(ProgramFilterView_ViewTable.is_in_progress.eq((Boolean) model.isInProgress()));
    clause.and(ProgramFilterView_ViewTable.module_count.eq(model.getModuleCount()));
    clause.and(ProgramFilterView_ViewTable.session_count.eq(model.getSessionCount()));
    clause.and(ProgramFilterView_ViewTable.total_duration.eq(model.getTotalDuration()));
    clause.and(ProgramFilterView_ViewTable.program_size.eq((long) model.getProgramSize()));
    clause.and(ProgramFilterView_ViewTable.downloaded_sessions.eq(model.getDownloadedSessions()));
    clause.and(ProgramFilterView_ViewTable.icon_url.eq(model.getIconUrl()));
    clause.and(ProgramFilterView_ViewTable.last_sync.eq((long) model.getLastSync()));
    clause.and(ProgramFilterView_ViewTable.topic_comma_list.eq(model.getTopicCommaList()));
    clause.and(ProgramFilterView_ViewTable.category_comma_list.eq(model.getCategoryCommaList()));
    return clause;
  }

  @Override
  public final Class<ProgramFilterView> getModelClass() {
    return ProgramFilterView.class;
  }

  @Override
  public final String getCreationQuery() {
    // The view is created from the SQL text of ProgramFilterView.QUERY, so editing that query
    // changes which columns loadFromCursor can find.
    return ProgramFilterView.QUERY.getQuery();
  }

  @Override
  public final ProgramFilterView newInstance() {
    return new ProgramFilterView();
  }

  @Override
  public final String getViewName() {
    // Same literal as ProgramFilterView_ViewTable.VIEW_NAME; the two are written separately, so
    // renaming the view means changing both.
    return "program_filter_view";
  }
}
