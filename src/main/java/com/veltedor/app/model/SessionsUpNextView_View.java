/*
 * Maps rows of sessions_up_next_view to SessionsUpNextView objects and gives DBFlow what it needs
 * to manage the view: its name, its creation SQL taken from SessionsUpNextView.QUERY, a fresh
 * model, and a match clause for existence checks. loadFromCursor reads each column by name, so it
 * depends on the aliases chosen in QUERY. getPrimaryConditionClause and exists build on the column
 * properties in SessionsUpNextView_ViewTable. The view has no key of its own, so a row is
 * identified by all of its column values together.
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

@SuppressWarnings("unused")
public final class SessionsUpNextView_View extends ModelViewAdapter<SessionsUpNextView, SessionsUpNextView> {

    /**
     * holder is accepted but not used; only the database definition reaches the superclass.
     */
    public SessionsUpNextView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SessionsUpNextView model) {
        // The plain id column comes from the session's own columns; the program's id is read
        // separately under its alias program_id.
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
        int index_program_id = cursor.getColumnIndex("program_id");
        if (index_program_id != -1 && !cursor.isNull(index_program_id)) {
            model.setProgramId(cursor.getLong(index_program_id));
        } else {
            model.setProgramId(0);
        }
        int index_program_title = cursor.getColumnIndex("program_title");
        if (index_program_title != -1 && !cursor.isNull(index_program_title)) {
            model.setProgramTitle(cursor.getString(index_program_title));
        } else {
            model.setProgramTitle(null);
        }
        int index_module_id = cursor.getColumnIndex("module_id");
        if (index_module_id != -1 && !cursor.isNull(index_module_id)) {
            model.setModuleId(cursor.getLong(index_module_id));
        } else {
            model.setModuleId(0);
        }
        int index_module_title = cursor.getColumnIndex("module_title");
        if (index_module_title != -1 && !cursor.isNull(index_module_title)) {
            model.setModuleTitle(cursor.getString(index_module_title));
        } else {
            model.setModuleTitle(null);
        }
        // The view column implied_session_order fills the model's implied play order; the names
        // differ but carry the same value.
        int index_implied_session_order = cursor.getColumnIndex("implied_session_order");
        if (index_implied_session_order != -1 && !cursor.isNull(index_implied_session_order)) {
            model.setImpliedPlayOrder(cursor.getInt(index_implied_session_order));
        } else {
            model.setImpliedPlayOrder(0);
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUserId(cursor.getLong(index_user_id));
        } else {
            model.setUserId(0);
        }
        int index_program_last_played = cursor.getColumnIndex("program_last_played");
        if (index_program_last_played != -1 && !cursor.isNull(index_program_last_played)) {
            model.setProgramLastPlayed(cursor.getLong(index_program_last_played));
        } else {
            model.setProgramLastPlayed(0);
        }
        int index_program_type_id = cursor.getColumnIndex("program_type_id");
        if (index_program_type_id != -1 && !cursor.isNull(index_program_type_id)) {
            model.setProgramTypeId(cursor.getLong(index_program_type_id));
        } else {
            model.setProgramTypeId(0);
        }
        int index_completed_session_count = cursor.getColumnIndex("completed_session_count");
        if (index_completed_session_count != -1 && !cursor.isNull(index_completed_session_count)) {
            model.setCompletedSessionCount(cursor.getInt(index_completed_session_count));
        } else {
            model.setCompletedSessionCount(0);
        }
        int index_session_count = cursor.getColumnIndex("session_count");
        if (index_session_count != -1 && !cursor.isNull(index_session_count)) {
            model.setSessionCount(cursor.getInt(index_session_count));
        } else {
            model.setSessionCount(0);
        }
        // favorite_id is NULL when the left join found no favorite with favorite_status 0. In that
        // case it becomes 0 here, which replaces the model's initial -1.
        int index_favorite_id = cursor.getColumnIndex("favorite_id");
        if (index_favorite_id != -1 && !cursor.isNull(index_favorite_id)) {
            model.setFavoriteId(cursor.getInt(index_favorite_id));
        } else {
            model.setFavoriteId(0);
        }
        // offline_status is NULL when no OfflineStatus row joined, and is then stored as 0.
        int index_offline_status = cursor.getColumnIndex("offline_status");
        if (index_offline_status != -1 && !cursor.isNull(index_offline_status)) {
            model.setOfflineStatus(cursor.getInt(index_offline_status));
        } else {
            model.setOfflineStatus(0);
        }
        // QUERY gives no alias named size, so this column can only come from the session's own
        // columns. If the cursor lacks it, the field is 0.
        int index_size = cursor.getColumnIndex("size");
        if (index_size != -1 && !cursor.isNull(index_size)) {
            model.setSize(cursor.getLong(index_size));
        } else {
            model.setSize(0);
        }
    }

    @Override
    public final boolean exists(SessionsUpNextView model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(SessionsUpNextView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SessionsUpNextView model) {
        // The view has no primary key, so identity is an AND of equality tests over all 21
        // columns, listed in the same order as SessionsUpNextView_ViewTable declares them.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(SessionsUpNextView_ViewTable.id.eq(model.getId()));
        clause.and(SessionsUpNextView_ViewTable.title.eq(model.getTitle()));
        clause.and(SessionsUpNextView_ViewTable.description.eq(model.getDescription()));
        clause.and(SessionsUpNextView_ViewTable.duration_seconds.eq(model.getDurationSeconds()));
        clause.and(SessionsUpNextView_ViewTable.language_id.eq(model.getLanguageId()));
        clause.and(SessionsUpNextView_ViewTable.accent_id.eq(model.getAccentId()));
        clause.and(SessionsUpNextView_ViewTable.session_type.eq(model.getSessionType()));
        clause.and(SessionsUpNextView_ViewTable.meditation_type.eq(model.getMeditationType()));
        clause.and(SessionsUpNextView_ViewTable.program_id.eq(model.getProgramId()));
        clause.and(SessionsUpNextView_ViewTable.program_title.eq(model.getProgramTitle()));
        clause.and(SessionsUpNextView_ViewTable.module_id.eq(model.getModuleId()));
        clause.and(SessionsUpNextView_ViewTable.module_title.eq(model.getModuleTitle()));
        clause.and(SessionsUpNextView_ViewTable.implied_session_order.eq(model.getImpliedPlayOrder()));
        clause.and(SessionsUpNextView_ViewTable.user_id.eq(model.getUserId()));
        clause.and(SessionsUpNextView_ViewTable.program_last_played.eq(model.getProgramLastPlayed()));
        clause.and(SessionsUpNextView_ViewTable.program_type_id.eq(model.getProgramTypeId()));
        clause.and(SessionsUpNextView_ViewTable.completed_session_count.eq(model.getCompletedSessionCount()));
        clause.and(SessionsUpNextView_ViewTable.session_count.eq(model.getSessionCount()));
        clause.and(SessionsUpNextView_ViewTable.favorite_id.eq(model.getFavoriteId()));
        clause.and(SessionsUpNextView_ViewTable.offline_status.eq(model.getOfflineStatus()));
        clause.and(SessionsUpNextView_ViewTable.size.eq(model.getSize()));
        return clause;
    }

    @Override
    public final Class<SessionsUpNextView> getModelClass() {
        return SessionsUpNextView.class;
    }

    @Override
    public final String getCreationQuery() {
        return SessionsUpNextView.QUERY.getQuery();
    }

    @Override
    public final SessionsUpNextView newInstance() {
        return new SessionsUpNextView();
    }

    @Override
    public final String getViewName() {
        return "sessions_up_next_view";
    }
}
