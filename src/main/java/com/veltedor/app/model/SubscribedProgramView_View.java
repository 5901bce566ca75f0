/*
 * Maps rows of the subscribed_program_view database view onto SubscribedProgramView objects, and
 * turns a model back into query conditions, for the DBFlow framework. DBFlow gets an empty model
 * from newInstance and fills it for each row with loadFromCursor. It creates the view itself from
 * getCreationQuery and getViewName. loadFromCursor reads columns by name, so it accepts a cursor
 * that selects only some of them. getPrimaryConditionClause and exists match a model against the
 * view on every column at once. The column names written here as strings must stay in step with
 * the properties in SubscribedProgramView_ViewTable and with the model's query.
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
 * Declares no fields of its own, so the only state it keeps is what the superclass holds.
 */
public final class SubscribedProgramView_View extends ModelViewAdapter<SubscribedProgramView, SubscribedProgramView> {
    /**
     * The holder argument is not used; only the database definition reaches the superclass, and
     * that ties this adapter to that database.
     */
    public SubscribedProgramView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Fills an existing model from the cursor's current row without moving the cursor, so the
     * caller must position it first. Every column follows the same pattern: look it up by name,
     * and if the cursor lacks it (index -1) or holds SQL NULL, store a default of 0 for numbers or
     * null for text. Because each field is written in both branches, a reused model never keeps a
     * value from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, SubscribedProgramView model) {
        // Example: for a cursor from a SELECT that names only id and title, this lookup finds id
        // and reads it. Lookups such as program_type_id return -1 and fall to the defaults below.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            // A NULL id and a stored id of 0 both end up as 0, so the model alone cannot tell them
            // apart.
            model.setId((long) 0);
        }

        int index_program_type_id = cursor.getColumnIndex("program_type_id");
        if (index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
            model.setProgramTypeId(cursor.getLong(index_program_type_id));
        } else {
            model.setProgramTypeId((long) 0);
        }

        int index_icon_url = cursor.getColumnIndex("icon_url");
        if (index_icon_url != -1 && !cursor.isNull(index_icon_url)) {
            model.setIconUrl(cursor.getString(index_icon_url));
        } else {
            model.setIconUrl(null);
        }

        int index_languageId = cursor.getColumnIndex("languageId");
        if (index_languageId != -1 && !cursor.isNull(index_languageId)) {
            model.setLanguageId(cursor.getLong(index_languageId));
        } else {
            model.setLanguageId((long) 0);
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

        int index_shortDescription = cursor.getColumnIndex("shortDescription");
        if (index_shortDescription != -1 && !cursor.isNull(index_shortDescription)) {
            model.setShortDescription(cursor.getString(index_shortDescription));
        } else {
            model.setShortDescription(null);
        }

        int index_is_for_sub_account = cursor.getColumnIndex("is_for_sub_account");
        if (index_is_for_sub_account != -1 && !cursor.isNull(index_is_for_sub_account)) {
            // Flag-like columns such as is_for_sub_account are read as int and passed on
            // unchanged. Any nonzero value reaches the model as it is and is not reduced to 1.
            model.setForSubAccount(cursor.getInt(index_is_for_sub_account));
        } else {
            model.setForSubAccount(0);
        }

        int index_is_in_progress = cursor.getColumnIndex("is_in_progress");
        if (index_is_in_progress != -1 && !cursor.isNull(index_is_in_progress)) {
            model.setInProgress(cursor.getInt(index_is_in_progress));
        } else {
            model.setInProgress(0);
        }

        int index_module_count = cursor.getColumnIndex("module_count");
        if (index_module_count != -1 && !cursor.isNull(index_module_count)) {
            model.setModuleCount(cursor.getInt(index_module_count));
        } else {
            model.setModuleCount(0);
        }

        int index_session_count = cursor.getColumnIndex("session_count");
        if (index_session_count != -1 && !cursor.isNull(index_session_count)) {
            model.setSessionCount(cursor.getInt(index_session_count));
        } else {
            model.setSessionCount(0);
        }

        int index_completed_session_count = cursor.getColumnIndex("completed_session_count");
        if (index_completed_session_count != -1 && !cursor.isNull(index_completed_session_count)) {
            model.setCompletedSessionCount(cursor.getInt(index_completed_session_count));
        } else {
            model.setCompletedSessionCount(0);
        }

        int index_total_duration = cursor.getColumnIndex("total_duration");
        if (index_total_duration != -1 && !cursor.isNull(index_total_duration)) {
            model.setTotalDuration(cursor.getInt(index_total_duration));
        } else {
            model.setTotalDuration(0);
        }

        int index_program_size = cursor.getColumnIndex("program_size");
        if (index_program_size != -1 && !cursor.isNull(index_program_size)) {
            // program_size is read with getLong, unlike the int counts above, so values beyond the
            // int range keep their full width; next_session_size is read the same way.
            model.setProgramSize(cursor.getLong(index_program_size));
        } else {
            model.setProgramSize((long) 0);
        }

        int index_downloaded_sessions = cursor.getColumnIndex("downloaded_sessions");
        if (index_downloaded_sessions != -1 && !cursor.isNull(index_downloaded_sessions)) {
            model.setDownloadedSessions(cursor.getInt(index_downloaded_sessions));
        } else {
            model.setDownloadedSessions(0);
        }

        // If the view yields NULL for all the next_session_* columns, the model ends up with
        // next_session_id 0 and every next-session text field null, and callers should test for
        // that state rather than for a null object.
        int index_next_session_id = cursor.getColumnIndex("next_session_id");
        if (index_next_session_id != -1 && !cursor.isNull(index_next_session_id)) {
            model.setNextSessionId(cursor.getLong(index_next_session_id));
        } else {
            model.setNextSessionId((long) 0);
        }

        int index_next_session_title = cursor.getColumnIndex("next_session_title");
        if (index_next_session_title != -1 && !cursor.isNull(index_next_session_title)) {
            model.setNextSessionTitle(cursor.getString(index_next_session_title));
        } else {
            model.setNextSessionTitle(null);
        }

        int index_next_session_description = cursor.getColumnIndex("next_session_description");
        if (index_next_session_description != -1 && !cursor.isNull(index_next_session_description)) {
            model.setNextSessionDescription(cursor.getString(index_next_session_description));
        } else {
            model.setNextSessionDescription(null);
        }

        int index_next_session_language_id = cursor.getColumnIndex("next_session_language_id");
        if (index_next_session_language_id != -1 && !cursor.isNull(index_next_session_language_id)) {
            model.setNextSessionLanguageId(cursor.getLong(index_next_session_language_id));
        } else {
            model.setNextSessionLanguageId((long) 0);
        }

        int index_next_session_accent_id = cursor.getColumnIndex("next_session_accent_id");
        if (index_next_session_accent_id != -1 && !cursor.isNull(index_next_session_accent_id)) {
            model.setNextSessionAccentId(cursor.getLong(index_next_session_accent_id));
        } else {
            model.setNextSessionAccentId((long) 0);
        }

        int index_next_session_type = cursor.getColumnIndex("next_session_type");
        if (index_next_session_type != -1 && !cursor.isNull(index_next_session_type)) {
            model.setNextSessionType(cursor.getLong(index_next_session_type));
        } else {
            model.setNextSessionType((long) 0);
        }

        int index_next_session_meditation_type = cursor.getColumnIndex("next_session_meditation_type");
        if (index_next_session_meditation_type != -1 && !cursor.isNull(index_next_session_meditation_type)) {
            model.setNextSessionMeditationType(cursor.getInt(index_next_session_meditation_type));
        } else {
            model.setNextSessionMeditationType(0);
        }

        int index_next_session_date_last_played = cursor.getColumnIndex("next_session_date_last_played");
        if (index_next_session_date_last_played != -1 && !cursor.isNull(index_next_session_date_last_played)) {
            // The last-played date comes back as text and is stored without parsing, so its format
            // is whatever the view's query produces.
            model.setNextSessionDateLastPlayed(cursor.getString(index_next_session_date_last_played));
        } else {
            model.setNextSessionDateLastPlayed(null);
        }

        int index_next_session_duration_in_seconds = cursor.getColumnIndex("next_session_duration_in_seconds");
        if (index_next_session_duration_in_seconds != -1 && !cursor.isNull(index_next_session_duration_in_seconds)) {
            model.setNextSessionDurationInSeconds(cursor.getInt(index_next_session_duration_in_seconds));
        } else {
            model.setNextSessionDurationInSeconds(0);
        }

        int index_next_session_module_id = cursor.getColumnIndex("next_session_module_id");
        if (index_next_session_module_id != -1 && !cursor.isNull(index_next_session_module_id)) {
            model.setNextSessionModuleId(cursor.getLong(index_next_session_module_id));
        } else {
            model.setNextSessionModuleId((long) 0);
        }

        int index_next_session_module_title = cursor.getColumnIndex("next_session_module_title");
        if (index_next_session_module_title != -1 && !cursor.isNull(index_next_session_module_title)) {
            model.setNextSessionModuleTitle(cursor.getString(index_next_session_module_title));
        } else {
            model.setNextSessionModuleTitle(null);
        }

        int index_next_session_favorite_id = cursor.getColumnIndex("next_session_favorite_id");
        if (index_next_session_favorite_id != -1 && !cursor.isNull(index_next_session_favorite_id)) {
            // The column string is spelled favorite while the setter says Favourite. A rename on
            // either side must keep this string equal to the view's column and to
            // next_session_favorite_id in SubscribedProgramView_ViewTable.
            model.setNextSessionFavouriteId(cursor.getInt(index_next_session_favorite_id));
        } else {
            model.setNextSessionFavouriteId(0);
        }

        int index_next_session_implied_order = cursor.getColumnIndex("next_session_implied_order");
        if (index_next_session_implied_order != -1 && !cursor.isNull(index_next_session_implied_order)) {
            model.setNextSessionImpliedOrder(cursor.getInt(index_next_session_implied_order));
        } else {
            model.setNextSessionImpliedOrder(0);
        }

        int index_next_session_implied_module_order = cursor.getColumnIndex("next_session_implied_module_order");
        if (index_next_session_implied_module_order != -1 && !cursor.isNull(index_next_session_implied_module_order)) {
            model.setNextSessionImpliedModuleOrder(cursor.getInt(index_next_session_implied_module_order));
        } else {
            model.setNextSessionImpliedModuleOrder(0);
        }

        int index_next_session_size = cursor.getColumnIndex("next_session_size");
        if (index_next_session_size != -1 && !cursor.isNull(index_next_session_size)) {
            model.setNextSessionSize(cursor.getLong(index_next_session_size));
        } else {
            model.setNextSessionSize((long) 0);
        }

        int index_next_session_offline_status = cursor.getColumnIndex("next_session_offline_status");
        if (index_next_session_offline_status != -1 && !cursor.isNull(index_next_session_offline_status)) {
            model.setNextSessionOfflineStatus(cursor.getInt(index_next_session_offline_status));
        } else {
            model.setNextSessionOfflineStatus(0);
        }

        int index_member_id = cursor.getColumnIndex("member_id");
        if (index_member_id != -1 && !cursor.isNull(index_member_id)) {
            model.setMemberId(cursor.getLong(index_member_id));
        } else {
            model.setMemberId((long) 0);
        }

        // The topic list stays one comma-joined string; this method does not split it.
        int index_topic_comma_list = cursor.getColumnIndex("topic_comma_list");
        if (index_topic_comma_list != -1 && !cursor.isNull(index_topic_comma_list)) {
            model.setTopicCommaList(cursor.getString(index_topic_comma_list));
        } else {
            model.setTopicCommaList(null);
        }
    }

    /**
     * Counts the view rows that match every column of the model and returns true for one or more.
     * Because the condition covers all columns, a model changed after loading, even in one text
     * field, no longer counts as existing, even while a row with the same id is still in the view.
     */
    @Override
    public final boolean exists(SubscribedProgramView model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(SubscribedProgramView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Builds the match used by exists: an AND of 33 equality tests, one per column, each comparing
     * a ViewTable property with the model's current value. No single key column is used, and id is
     * only the first term. A column added to the view needs a term here as well as a read in
     * loadFromCursor; otherwise models will match rows that differ in that column.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(SubscribedProgramView model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(SubscribedProgramView_ViewTable.id.eq(model.getId()));
        clause.and(SubscribedProgramView_ViewTable.program_type_id.eq(model.getProgramTypeId()));
        clause.and(SubscribedProgramView_ViewTable.icon_url.eq(model.getIconUrl()));
        clause.and(SubscribedProgramView_ViewTable.languageId.eq(model.getLanguageId()));
        clause.and(SubscribedProgramView_ViewTable.title.eq(model.getTitle()));
        clause.and(SubscribedProgramView_ViewTable.description.eq(model.getDescription()));
        clause.and(SubscribedProgramView_ViewTable.shortDescription.eq(model.getShortDescription()));
        clause.and(SubscribedProgramView_ViewTable.is_for_sub_account.eq(model.isForSubAccount()));
        clause.and(SubscribedProgramView_ViewTable.is_in_progress.eq(model.isInProgress()));
        clause.and(SubscribedProgramView_ViewTable.module_count.eq(model.getModuleCount()));
        clause.and(SubscribedProgramView_ViewTable.session_count.eq(model.getSessionCount()));
        clause.and(SubscribedProgramView_ViewTable.completed_session_count.eq(model.getCompletedSessionCount()));
        clause.and(SubscribedProgramView_ViewTable.total_duration.eq(model.getTotalDuration()));
        clause.and(SubscribedProgramView_ViewTable.program_size.eq(model.getProgramSize()));
        clause.and(SubscribedProgramView_ViewTable.downloaded_sessions.eq(model.getDownloadedSessions()));
        clause.and(SubscribedProgramView_ViewTable.next_session_id.eq(model.getNextSessionId()));
        clause.and(SubscribedProgramView_ViewTable.next_session_title.eq(model.getNextSessionTitle()));
        clause.and(SubscribedProgramView_ViewTable.next_session_description.eq(model.getNextSessionDescription()));
        clause.and(SubscribedProgramView_ViewTable.next_session_language_id.eq(model.getNextSessionLanguageId()));
        clause.and(SubscribedProgramView_ViewTable.next_session_accent_id.eq(model.getNextSessionAccentId()));
        clause.and(SubscribedProgramView_ViewTable.next_session_type.eq(model.getNextSessionType()));
        clause.and(SubscribedProgramView_ViewTable.next_session_meditation_type.eq(model.getNextSessionMeditationType()));
        clause.and(SubscribedProgramView_ViewTable.next_session_date_last_played.eq(model.getNextSessionDateLastPlayed()));
        clause.and(SubscribedProgramView_ViewTable.next_session_duration_in_seconds.eq(model.getNextSessionDurationInSeconds()));
        clause.and(SubscribedProgramView_ViewTable.next_session_module_id.eq(model.getNextSessionModuleId()));
        clause.and(SubscribedProgramView_ViewTable.next_session_module_title.eq(model.getNextSessionModuleTitle()));
        clause.and(SubscribedProgramView_ViewTable.next_session_favorite_id.eq(model.getNextSessionFavouriteId()));
        clause.and(SubscribedProgramView_ViewTable.next_session_implied_order.eq(model.getNextSessionImpliedOrder()));
        clause.and(SubscribedProgramView_ViewTable.next_session_implied_module_order.eq(model.getNextSessionImpliedModuleOrder()));
        clause.and(SubscribedProgramView_ViewTable.next_session_size.eq(model.getNextSessionSize()));
        clause.and(SubscribedProgramView_ViewTable.next_session_offline_status.eq(model.getNextSessionOfflineStatus()));
        clause.and(SubscribedProgramView_ViewTable.member_id.eq(model.getMemberId()));
        clause.and(SubscribedProgramView_ViewTable.topic_comma_list.eq(model.getTopicCommaList()));
        return clause;
    }

    /**
     * Tells DBFlow which model class this adapter serves.
     */
    @Override
    public final Class<SubscribedProgramView> getModelClass() {
        return SubscribedProgramView.class;
    }

    /**
     * The view's SQL comes from the QUERY held on the model class, so a change to the view's
     * columns starts there. The column names it produces must match the strings read in
     * loadFromCursor.
     */
    @Override
    public final String getCreationQuery() {
        return SubscribedProgramView.QUERY.getQuery();
    }

    /**
     * Each call returns a new, empty model, which loadFromCursor then fills for one row.
     */
    @Override
    public final SubscribedProgramView newInstance() {
        return new SubscribedProgramView();
    }

    /**
     * Must equal VIEW_NAME in SubscribedProgramView_ViewTable; the two are separate literals.
     */
    @Override
    public final String getViewName() {
        return "subscribed_program_view";
    }
}
