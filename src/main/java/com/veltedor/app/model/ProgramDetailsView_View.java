/*
 * Maps rows of the SQLite view "program_details_view" onto ProgramDetailsView objects and turns a
 * filled object back into a DBFlow lookup. loadFromCursor copies each of the view's 29 columns by
 * name into the model, falling back to 0 or null when a column is absent or NULL.
 * getPrimaryConditionClause ANDs an equality test for the same 29 columns, using the constants in
 * ProgramDetailsView_ViewTable, and exists counts the rows that match that clause. newInstance
 * supplies the empty model that loadFromCursor fills, and getCreationQuery hands DBFlow the view's
 * SQL from ProgramDetailsView.QUERY.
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
 * The same ProgramDetailsView type serves as both type arguments, so the rows this adapter reads
 * and the objects it returns are one class.
 */
public final class ProgramDetailsView_View extends ModelViewAdapter<ProgramDetailsView, ProgramDetailsView> {
  
  
  /**
   * The holder argument is not read here; only the database definition is passed on to the
   * superclass.
   */
  public ProgramDetailsView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition)
  {
    
    
    super(databaseDefinition);
  }
  
  @Override
  public final Class<ProgramDetailsView> getModelClass() {
   return ProgramDetailsView.class;
  }
  
  @Override
  public final String getViewName() {
    // Must stay equal to ProgramDetailsView_ViewTable.VIEW_NAME, which holds the same string, or
    // lookups and the view's name disagree.
    return "program_details_view";
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, ProgramDetailsView model) {
    
    // getColumnIndex returns -1 for a column the cursor lacks, and the check avoids reading that
    // index. The else branch writes 0 rather than leaving the field alone, so a reused model never
    // keeps a value from an earlier row. A row whose id is NULL therefore loads as id 0, the same
    // as a stored 0.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    }
    else {
      model.setId(0);
    }
   
    int index_languageId = cursor.getColumnIndex("languageId");
    if(index_languageId != -1 && !cursor.isNull(index_languageId)) {
      model.setLanguageId(cursor.getInt(index_languageId));
    }
    else {
      model.setLanguageId(0);
    }
   
    // Text columns fall back to null, not to an empty string, so callers of getTitle must handle
    // null.
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    }
    else {
      model.setTitle(null);
    }
   
    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    }
    else {
      model.setDescription(null);
    }
   
    // This flag is read as a plain int and kept as an int on the model, so any nonzero value
    // passes through unchanged.
    int index_is_for_sub_account = cursor.getColumnIndex("is_for_sub_account");
    if(index_is_for_sub_account != -1 && !cursor.isNull(index_is_for_sub_account)) {
      model.setIsForSubAccount(cursor.getInt(index_is_for_sub_account));
    }
    else {
      model.setIsForSubAccount(0);
    }
   
    int index_is_in_progress = cursor.getColumnIndex("is_in_progress");
    if(index_is_in_progress != -1 && !cursor.isNull(index_is_in_progress)) {
      model.setIsInProgress(cursor.getInt(index_is_in_progress));
    }
    else {
      model.setIsInProgress(0);
    }
   
    int index_module_count = cursor.getColumnIndex("module_count");
    if(index_module_count != -1 && !cursor.isNull(index_module_count)) {
      model.setModuleCount(cursor.getInt(index_module_count));
    }
    else {
      model.setModuleCount(0);
    }
   
    int index_session_count = cursor.getColumnIndex("session_count");
    if(index_session_count != -1 && !cursor.isNull(index_session_count)) {
      model.setSessionCount(cursor.getInt(index_session_count));
    }
    else {
      model.setSessionCount(0);
    }
   
    int index_total_duration = cursor.getColumnIndex("total_duration");
    if(index_total_duration != -1 && !cursor.isNull(index_total_duration)) {
      model.setTotalDuration(cursor.getInt(index_total_duration));
    }
    else {
      model.setTotalDuration(0);
    }
   
    // Columns declared as LongProperty in ProgramDetailsView_ViewTable are read with getLong and
    // the IntProperty ones with getInt. Keep the two in step when a column's type changes.
    int index_program_type_id = cursor.getColumnIndex("program_type_id");
    if(index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
      model.setProgramTypeId(cursor.getLong(index_program_type_id));
    }
    else {
      model.setProgramTypeId(0);
    }
   
    int index_program_size = cursor.getColumnIndex("program_size");
    if(index_program_size != -1 && !cursor.isNull(index_program_size)) {
      model.setProgramSize(cursor.getLong(index_program_size));
    }
    else {
      model.setProgramSize(0);
    }
   
    int index_downloaded_sessions = cursor.getColumnIndex("downloaded_sessions");
    if(index_downloaded_sessions != -1 && !cursor.isNull(index_downloaded_sessions)) {
      model.setDownloadedSessions(cursor.getInt(index_downloaded_sessions));
    }
    else {
      model.setDownloadedSessions(0);
    }
   
    int index_access_expiry_date = cursor.getColumnIndex("access_expiry_date");
    if(index_access_expiry_date != -1 && !cursor.isNull(index_access_expiry_date)) {
      model.setAccessExpiryDate(cursor.getLong(index_access_expiry_date));
    }
    else {
      model.setAccessExpiryDate(0);
    }
   
    int index_accessible_by_user = cursor.getColumnIndex("accessible_by_user");
    if(index_accessible_by_user != -1 && !cursor.isNull(index_accessible_by_user)) {
      model.setAccessibleByUser(cursor.getLong(index_accessible_by_user));
    }
    else {
      model.setAccessibleByUser(0);
    }
   
    // A NULL module_id loads as 0, so 0 is what callers see for a row with no module value.
    int index_module_id = cursor.getColumnIndex("module_id");
    if(index_module_id != -1 && !cursor.isNull(index_module_id)) {
      model.setModuleId(cursor.getLong(index_module_id));
    }
    else {
      model.setModuleId(0);
    }
   
    int index_module_title = cursor.getColumnIndex("module_title");
    if(index_module_title != -1 && !cursor.isNull(index_module_title)) {
      model.setModuleTitle(cursor.getString(index_module_title));
    }
    else {
      model.setModuleTitle(null);
    }
   
    int index_module_description = cursor.getColumnIndex("module_description");
    if(index_module_description != -1 && !cursor.isNull(index_module_description)) {
      model.setModuleDescription(cursor.getString(index_module_description));
    }
    else {
      model.setModuleDescription(null);
    }
   
    int index_implied_module_order = cursor.getColumnIndex("implied_module_order");
    if(index_implied_module_order != -1 && !cursor.isNull(index_implied_module_order)) {
      model.setImpliedModuleOrder(cursor.getInt(index_implied_module_order));
    }
    else {
      model.setImpliedModuleOrder(0);
    }
   
    int index_implied_session_order = cursor.getColumnIndex("implied_session_order");
    if(index_implied_session_order != -1 && !cursor.isNull(index_implied_session_order)) {
      model.setImpliedSessionOrder(cursor.getInt(index_implied_session_order));
    }
    else {
      model.setImpliedSessionOrder(0);
    }
   
    // As with module_id, a NULL session_id loads as 0.
    int index_session_id = cursor.getColumnIndex("session_id");
    if(index_session_id != -1 && !cursor.isNull(index_session_id)) {
      model.setSessionId(cursor.getLong(index_session_id));
    }
    else {
      model.setSessionId(0);
    }
   
    int index_session_title = cursor.getColumnIndex("session_title");
    if(index_session_title != -1 && !cursor.isNull(index_session_title)) {
      model.setSessionTitle(cursor.getString(index_session_title));
    }
    else {
      model.setSessionTitle(null);
    }
   
    int index_session_description = cursor.getColumnIndex("session_description");
    if(index_session_description != -1 && !cursor.isNull(index_session_description)) {
      model.setSessionDescription(cursor.getString(index_session_description));
    }
    else {
      model.setSessionDescription(null);
    }
   
    int index_session_duration_seconds = cursor.getColumnIndex("session_duration_seconds");
    if(index_session_duration_seconds != -1 && !cursor.isNull(index_session_duration_seconds)) {
      model.setSessionDurationSeconds(cursor.getInt(index_session_duration_seconds));
    }
    else {
      model.setSessionDurationSeconds(0);
    }
   
    int index_session_language_id = cursor.getColumnIndex("session_language_id");
    if(index_session_language_id != -1 && !cursor.isNull(index_session_language_id)) {
      model.setSessionLanguageId(cursor.getLong(index_session_language_id));
    }
    else {
      model.setSessionLanguageId(0);
    }
   
    int index_session_accent_id = cursor.getColumnIndex("session_accent_id");
    if(index_session_accent_id != -1 && !cursor.isNull(index_session_accent_id)) {
      model.setSessionAccentId(cursor.getLong(index_session_accent_id));
    }
    else {
      model.setSessionAccentId(0);
    }
   
    int index_session_type = cursor.getColumnIndex("session_type");
    if(index_session_type != -1 && !cursor.isNull(index_session_type)) {
      model.setSessionType(cursor.getLong(index_session_type));
    }
    else {
      model.setSessionType(0);
    }
   
    int index_meditation_type = cursor.getColumnIndex("meditation_type");
    if(index_meditation_type != -1 && !cursor.isNull(index_meditation_type)) {
      model.setMeditationType(cursor.getLong(index_meditation_type));
    }
    else {
      model.setMeditationType(0);
    }
   
    int index_session_size = cursor.getColumnIndex("session_size");
    if(index_session_size != -1 && !cursor.isNull(index_session_size)) {
      model.setSessionSize(cursor.getLong(index_session_size));
    }
    else {
      model.setSessionSize(0);
    }
   
    // Last column read. A new column in the view needs a block here, a term in
    // getPrimaryConditionClause and a constant in ProgramDetailsView_ViewTable.
    int index_offline_status = cursor.getColumnIndex("offline_status");
    if(index_offline_status != -1 && !cursor.isNull(index_offline_status)) {
      model.setOfflineStatus(cursor.getInt(index_offline_status));
    }
    else {
      model.setOfflineStatus(0);
    }
  }
  
  @Override
  public final boolean exists(ProgramDetailsView model, DatabaseWrapper wrapper) {
    // Issues SELECT COUNT(*) over the view, filtered by the full-row clause below, and reports
    // true for any count above zero. A model that differs from a stored row in any single field
    // counts as not existing.
    return new Select(Method.count()).from(ProgramDetailsView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
  
  @Override
  public final ConditionGroup getPrimaryConditionClause(ProgramDetailsView model) {
    // Starts an empty group. Each and() call below appends one equality term, in the same column
    // order that loadFromCursor reads.
    ConditionGroup clause = ConditionGroup.clause();
    // The row's identity is the combination of all 29 columns, not id alone. Two models with id 4
    // but session_id 10 and 11 match different rows.
    clause.and(ProgramDetailsView_ViewTable.id.eq(model.getId()));
    clause.and(ProgramDetailsView_ViewTable.languageId.eq(model.getLanguageId()));
    clause.and(ProgramDetailsView_ViewTable.title.eq(model.getTitle()));
    clause.and(ProgramDetailsView_ViewTable.description.eq(model.getDescription()));
    clause.and(ProgramDetailsView_ViewTable.is_for_sub_account.eq(model.getIsForSubAccount()));
    clause.and(ProgramDetailsView_ViewTable.is_in_progress.eq(model.getIsInProgress()));
    clause.and(ProgramDetailsView_ViewTable.module_count.eq(model.getModuleCount()));
    clause.and(ProgramDetailsView_ViewTable.session_count.eq(model.getSessionCount()));
    clause.and(ProgramDetailsView_ViewTable.total_duration.eq(model.getTotalDuration()));
    clause.and(ProgramDetailsView_ViewTable.program_type_id.eq(model.getProgramTypeId()));
    clause.and(ProgramDetailsView_ViewTable.program_size.eq(model.getProgramSize()));
    clause.and(ProgramDetailsView_ViewTable.downloaded_sessions.eq(model.getDownloadedSessions()));
    clause.and(ProgramDetailsView_ViewTable.access_expiry_date.eq(model.getAccessExpiryDate()));
    clause.and(ProgramDetailsView_ViewTable.accessible_by_user.eq(model.getAccessibleByUser()));
    clause.and(ProgramDetailsView_ViewTable.module_id.eq(model.getModuleId()));
    clause.and(ProgramDetailsView_ViewTable.module_title.eq(model.getModuleTitle()));
    clause.and(ProgramDetailsView_ViewTable.module_description.eq(model.getModuleDescription()));
    clause.and(ProgramDetailsView_ViewTable.implied_module_order.eq(model.getImpliedModuleOrder()));
    clause.and(ProgramDetailsView_ViewTable.implied_session_order.eq(model.getImpliedSessionOrder()));
    clause.and(ProgramDetailsView_ViewTable.session_id.eq(model.getSessionId()));
    clause.and(ProgramDetailsView_ViewTable.session_title.eq(model.getSessionTitle()));
    clause.and(ProgramDetailsView_ViewTable.session_description.eq(model.getSessionDescription()));
    clause.and(ProgramDetailsView_ViewTable.session_duration_seconds.eq(model.getSessionDurationSeconds()));
    clause.and(ProgramDetailsView_ViewTable.session_language_id.eq(model.getSessionLanguageId()));
    clause.and(ProgramDetailsView_ViewTable.session_accent_id.eq(model.getSessionAccentId()));
    clause.and(ProgramDetailsView_ViewTable.session_type.eq(model.getSessionType()));
    clause.and(ProgramDetailsView_ViewTable.meditation_type.eq(model.getMeditationType()));
    clause.and(ProgramDetailsView_ViewTable.session_size.eq(model.getSessionSize()));
    clause.and(ProgramDetailsView_ViewTable.offline_status.eq(model.getOfflineStatus()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The view's columns are defined by ProgramDetailsView.QUERY. Renaming a column there breaks
    // the name lookups in loadFromCursor and the constants in ProgramDetailsView_ViewTable.
    return ProgramDetailsView.QUERY.getQuery();
    }

  @Override
  public final ProgramDetailsView newInstance() {
    // Returns a blank model whose fields stay at their defaults until loadFromCursor sets them.
    return new ProgramDetailsView();
  }
}
