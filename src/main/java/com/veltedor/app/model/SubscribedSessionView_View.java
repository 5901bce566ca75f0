/*
 * Maps rows of the subscribed-sessions view onto SubscribedSessionView objects for the DBFlow
 * database layer. getCreationQuery supplies the view's SQL from SubscribedSessionView.QUERY, and
 * newInstance and loadFromCursor produce a model per cursor row. exists and
 * getPrimaryConditionClause locate a model's row by comparing every column rather than an id
 * alone. The column names read here, the aliases in QUERY and the properties in
 * SubscribedSessionView_ViewTable must stay identical, or the affected field quietly falls back to
 * its default.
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

public final class SubscribedSessionView_View extends ModelViewAdapter<SubscribedSessionView, SubscribedSessionView> {

        public SubscribedSessionView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
                }

  /**
   * Loads one row; each column is found by name, and a column that is absent from the cursor
   * (index -1) or NULL yields 0 or null instead of throwing, so a cursor with a narrower
   * projection still loads with those fields left at zero.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, SubscribedSessionView model) {
          // Matching by name keeps this loader independent of the order of columns in QUERY's
          // select list.
          int index_id = cursor.getColumnIndex("id");
          if(index_id != -1 && !cursor.isNull(index_id)) {
          model.setId(cursor.getLong(index_id));
          } else {
          model.setId(0);
          }
          int index_title = cursor.getColumnIndex("title");
          if(index_title != -1 && !cursor.isNull(index_title)) {
          model.setTitle(cursor.getString(index_title));
          } else {
          // Text columns fall back to null rather than an empty string.
          model.setTitle(null);
          }
          int index_description = cursor.getColumnIndex("description");
          if(index_description != -1 && !cursor.isNull(index_description)) {
          model.setDescription(cursor.getString(index_description));
          } else {
          model.setDescription(null);
          }
          int index_duration_seconds = cursor.getColumnIndex("duration_seconds");
          if(index_duration_seconds != -1 && !cursor.isNull(index_duration_seconds)) {
          model.setDurationSeconds(cursor.getInt(index_duration_seconds));
          } else {
          model.setDurationSeconds(0);
          }
          int index_language_id = cursor.getColumnIndex("language_id");
          if(index_language_id != -1 && !cursor.isNull(index_language_id)) {
          model.setLanguageId(cursor.getLong(index_language_id));
          } else {
          model.setLanguageId(0);
          }
          int index_accent_id = cursor.getColumnIndex("accent_id");
          if(index_accent_id != -1 && !cursor.isNull(index_accent_id)) {
          model.setAccentId(cursor.getLong(index_accent_id));
          } else {
          model.setAccentId(0);
          }
          int index_session_type = cursor.getColumnIndex("session_type");
          if(index_session_type != -1 && !cursor.isNull(index_session_type)) {
          model.setSessionType(cursor.getLong(index_session_type));
          } else {
          model.setSessionType(0);
          }
          int index_meditation_type = cursor.getColumnIndex("meditation_type");
          if(index_meditation_type != -1 && !cursor.isNull(index_meditation_type)) {
          model.setMeditationType(cursor.getLong(index_meditation_type));
          } else {
          model.setMeditationType(0);
          }
          // program_id and the other aliased names come from the as() calls in QUERY; renaming an
          // alias there without changing it here leaves this field at 0 or null on every row.
          int index_program_id = cursor.getColumnIndex("program_id");
          if(index_program_id != -1 && !cursor.isNull(index_program_id)) {
          model.setProgramId(cursor.getLong(index_program_id));
          } else {
          model.setProgramId(0);
          }
          int index_program_title = cursor.getColumnIndex("program_title");
          if(index_program_title != -1 && !cursor.isNull(index_program_title)) {
          model.setProgramTitle(cursor.getString(index_program_title));
          } else {
          model.setProgramTitle(null);
          }
          int index_program_type_id = cursor.getColumnIndex("program_type_id");
          if(index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
          model.setProgramTypeId(cursor.getLong(index_program_type_id));
          } else {
          model.setProgramTypeId(0);
          }
          int index_module_id = cursor.getColumnIndex("module_id");
          if(index_module_id != -1 && !cursor.isNull(index_module_id)) {
          model.setModuleId(cursor.getLong(index_module_id));
          } else {
          model.setModuleId(0);
          }
          int index_module_title = cursor.getColumnIndex("module_title");
          if(index_module_title != -1 && !cursor.isNull(index_module_title)) {
          model.setModuleTitle(cursor.getString(index_module_title));
          } else {
          model.setModuleTitle(null);
          }
          int index_favorite_id = cursor.getColumnIndex("favorite_id");
          if(index_favorite_id != -1 && !cursor.isNull(index_favorite_id)) {
          // The favorite join matches only rows with favorite_status 0 for the same user, module
          // and session, so any other case arrives as NULL.
          model.setFavoriteId(cursor.getInt(index_favorite_id));
          } else {
          // Writes 0, replacing the model's initial -1, so a loaded model without a favorite
          // reports 0.
          model.setFavoriteId(0);
          }
          int index_implied_session_order = cursor.getColumnIndex("implied_session_order");
          if(index_implied_session_order != -1 && !cursor.isNull(index_implied_session_order)) {
          // Column implied_session_order feeds the field the model calls its play order.
          model.setImpliedPlayOrder(cursor.getInt(index_implied_session_order));
          } else {
          model.setImpliedPlayOrder(0);
          }
          int index_implied_module_order = cursor.getColumnIndex("implied_module_order");
          if(index_implied_module_order != -1 && !cursor.isNull(index_implied_module_order)) {
          model.setImpliedModuleOrder(cursor.getInt(index_implied_module_order));
          } else {
          model.setImpliedModuleOrder(0);
          }
          int index_member_id = cursor.getColumnIndex("member_id");
          if(index_member_id != -1 && !cursor.isNull(index_member_id)) {
          model.setMemberId(cursor.getLong(index_member_id));
          } else {
          model.setMemberId(0);
          }
          int index_session_last_played = cursor.getColumnIndex("session_last_played");
          if(index_session_last_played != -1 && !cursor.isNull(index_session_last_played)) {
          model.setSessionLastPlayed(cursor.getLong(index_session_last_played));
          } else {
          // A NULL play date becomes 0, the value of SubscribedSessionView.SESSION_NEVER_PLAYED.
          model.setSessionLastPlayed(0);
          }
          int index_trend_count = cursor.getColumnIndex("trend_count");
          if(index_trend_count != -1 && !cursor.isNull(index_trend_count)) {
          model.setTrendCount(cursor.getLong(index_trend_count));
          } else {
          // A session without a trend-count row, which the outer join allows, gets 0.
          model.setTrendCount(0);
          }
          int index_offline_status = cursor.getColumnIndex("offline_status");
          if(index_offline_status != -1 && !cursor.isNull(index_offline_status)) {
          model.setOfflineStatus(cursor.getInt(index_offline_status));
          } else {
          // A session with no offline-status row also gets 0, so 0 covers both that case and a
          // stored status of 0.
          model.setOfflineStatus(0);
          }
          int index_size = cursor.getColumnIndex("size");
          if(index_size != -1 && !cursor.isNull(index_size)) {
          model.setSize(cursor.getLong(index_size));
          } else {
          // Size comes from the session table and defaults to 0 when NULL.
          model.setSize(0);
          }
              }

  /**
   * Counts view rows equal to this model in every column and returns true when the count is above
   * zero; a model whose fields were changed after loading matches only a row with those new
   * values.
   */
  @Override
  public final boolean exists(SubscribedSessionView model, DatabaseWrapper wrapper) {
            return new Select(Method.count()).from(getModelClass()).where(getPrimaryConditionClause(model)).count(wrapper) > 0; 
        }

  /**
   * ANDs one equality per view column, using the ViewTable properties as column references; a
   * column added to the view needs a line here as well as in loadFromCursor.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(SubscribedSessionView model) {
              ConditionGroup clause = ConditionGroup.clause();
              clause.and(SubscribedSessionView_ViewTable.id.eq(model.getId()));
          clause.and(SubscribedSessionView_ViewTable.title.eq(model.getTitle()));
          clause.and(SubscribedSessionView_ViewTable.description.eq(model.getDescription()));
          clause.and(SubscribedSessionView_ViewTable.duration_seconds.eq(model.getDurationSeconds()));
          clause.and(SubscribedSessionView_ViewTable.language_id.eq(model.getLanguageId()));
          clause.and(SubscribedSessionView_ViewTable.accent_id.eq(model.getAccentId()));
          clause.and(SubscribedSessionView_ViewTable.session_type.eq(model.getSessionType()));
          clause.and(SubscribedSessionView_ViewTable.meditation_type.eq(model.getMeditationType()));
          clause.and(SubscribedSessionView_ViewTable.program_id.eq(model.getProgramId()));
          clause.and(SubscribedSessionView_ViewTable.program_title.eq(model.getProgramTitle()));
          clause.and(SubscribedSessionView_ViewTable.program_type_id.eq(model.getProgramTypeId()));
          clause.and(SubscribedSessionView_ViewTable.module_id.eq(model.getModuleId()));
          clause.and(SubscribedSessionView_ViewTable.module_title.eq(model.getModuleTitle()));
          clause.and(SubscribedSessionView_ViewTable.favorite_id.eq(model.getFavoriteId()));
          clause.and(SubscribedSessionView_ViewTable.implied_session_order.eq(model.getImpliedPlayOrder()));
          clause.and(SubscribedSessionView_ViewTable.implied_module_order.eq(model.getImpliedModuleOrder()));
          clause.and(SubscribedSessionView_ViewTable.member_id.eq(model.getMemberId()));
          clause.and(SubscribedSessionView_ViewTable.session_last_played.eq(model.getSessionLastPlayed()));
          clause.and(SubscribedSessionView_ViewTable.trend_count.eq(model.getTrendCount()));
          clause.and(SubscribedSessionView_ViewTable.offline_status.eq(model.getOfflineStatus()));
          clause.and(SubscribedSessionView_ViewTable.size.eq(model.getSize()));
        return clause;
        }

  /**
   * Names the model type this adapter serves; exists uses it as the FROM target of its count.
   */
  @Override
  public final Class<SubscribedSessionView> getModelClass() {
        return SubscribedSessionView.class;
        }

  /**
   * Returns the SQL text of SubscribedSessionView.QUERY, which selects from subscription links,
   * inner-joins session, module, program and the matching module-session link, and outer-joins
   * trend counts, favorites with status 0 and offline status.
   */
  @Override
  public final String getCreationQuery() {
        return SubscribedSessionView.QUERY.getQuery();
        }

  /**
   * Creates an empty model for loadFromCursor to fill; fields keep their declared defaults until
   * then.
   */
  @Override
  public final SubscribedSessionView newInstance(){
        return new SubscribedSessionView();
        }

 /**
  * Same literal as SubscribedSessionView.NAME and SubscribedSessionView_ViewTable.VIEW_NAME.
  */
 @Override
public final String getViewName() {
    return "subscribed_sessions_view";
}
}
