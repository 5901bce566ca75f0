/*
 * Answers two special content queries itself and passes every other query to Database_Provider. A
 * step URI carrying default_accent_id returns a session's steps in a chosen accent, filling gaps
 * from a default accent, through raw SQL; any sort order is first checked against a pattern of
 * column names. A program_details_view URI carrying user_id returns one row per program, module
 * and session, with offline status and the user's latest access expiry. Both branches register the
 * URI for change notifications on the returned cursor.
 */
package com.veltedor.app.model;

import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.regex.Pattern;

public class VelteDorProvider extends Database_Provider {

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int STEP_URI = 1;

    private static final int PROGRAM_DETAILS_URI = 2;

    /**
     * An identifier is either a plain word or a name quoted with backticks, square brackets or
     * double quotes, so a quoted name such as [order] is accepted.
     */
    private static final String IDENTIFIER = "(\\w+|`[^`]+`|\\[[^\\]]+\\]|\"[^\"]+\")";

    /**
     * Matches one ORDER BY term: an optional table prefix, a column, an optional COLLATE name and
     * an optional ASC or DESC. Spaces around the term are allowed, and keywords match in any case.
     */
    private static final Pattern ORDER_TERM = Pattern.compile(
            "\\s*(" + IDENTIFIER + "\\.)?" + IDENTIFIER + "(\\s+COLLATE\\s+\\w+)?(\\s+(ASC|DESC))?\\s*",
            Pattern.CASE_INSENSITIVE);

    private static boolean isOrderByList(String sortOrder) {
        // The limit -1 keeps empty pieces, so a trailing or doubled comma produces an empty term
        // that fails the match. For example, "step.[order] DESC, title" splits into two terms that
        // both match, while "title," is rejected, and so is an empty string.
        for (String term : sortOrder.split(",", -1)) {
            if (!ORDER_TERM.matcher(term).matches()) {
                return false;
            }
        }
        return true;
    }

    static {
        // Only these two paths get codes. Any other URI matches NO_MATCH and falls through to the
        // superclass.
        MATCHER.addURI("com.veltedor.app.sync.provider", "step", STEP_URI);
        MATCHER.addURI("com.veltedor.app.sync.provider", "program_details_view", PROGRAM_DETAILS_URI);
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {

        // Requires default_accent_id. The session_id and specified_accent_id parameters are read
        // below and bound as query arguments.
        if ((MATCHER.match(uri) == STEP_URI) && (uri.getQueryParameter("default_accent_id") != null)) {
            DatabaseWrapper db = FlowManager.getDatabase("smi_db").getWritableDatabase();

            // Steps of the specified accent, plus default-accent steps for any order the specified accent lacks
            StringBuilder stepsQueryBuilder = new StringBuilder("SELECT * FROM   step WHERE  step.msession_id = ?        AND step.accent_id = ? UNION SELECT * FROM   step WHERE  step.msession_id = ?        AND step.accent_id = ?        AND NOT EXISTS (SELECT 1                        FROM   step AS default_step                        WHERE  default_step.msession_id = ?                               AND default_step.accent_id = ?                               AND default_step.[order] = step.[order])");

            // A sort order cannot be bound as a parameter, so it is appended as text, but only
            // after every comma-separated term passes isOrderByList. Anything else raises
            // IllegalArgumentException.
            if (sortOrder != null) {
                if (!isOrderByList(sortOrder)) {
                    throw new IllegalArgumentException("Invalid sort order: " + sortOrder);
                }
                stepsQueryBuilder.append("order by ").append(sortOrder);
            }

            // The six arguments fill the placeholders in order: session and specified accent for
            // the first select, session and default accent for the second, and session and
            // specified accent for the NOT EXISTS check. For example, if the specified accent has
            // orders 1 and 3 and the default accent has 1, 2 and 3, the result holds
            // specified-accent steps 1 and 3 plus default-accent step 2.
            Cursor cursor = db.rawQuery(stepsQueryBuilder.toString(), new String[]{uri.getQueryParameter("session_id"),
                    uri.getQueryParameter("specified_accent_id"),
                    uri.getQueryParameter("session_id"),
                    uri.getQueryParameter("default_accent_id"),
                    uri.getQueryParameter("session_id"),
                    uri.getQueryParameter("specified_accent_id")});

            // Registering the notification URI lets content observers of this URI see the cursor
            // change when the resolver is notified. This step is skipped when there is no context.
            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        }

        // program_id is also parsed with Long.valueOf, so a missing or non-numeric program_id or
        // user_id throws NumberFormatException.
        if ((MATCHER.match(uri) == PROGRAM_DETAILS_URI) && (uri.getQueryParameter("user_id") != null)) {

            // The unlock join filters on the user inside its ON clause, so programs with no unlock
            // for this user still return rows, with a null expiry. Grouping by program, module and
            // session collapses several unlocks into one row, whose access_expiry_date is the
            // latest expiry.
            Cursor cursor = new Select(Program_Table.id.withTable(),
                    Program_Table.language_id.withTable(),
                    Program_Table.title.withTable(),
                    Program_Table.description.withTable(),
                    Program_Table.is_for_sub_account.withTable(),
                    Program_Table.is_in_progress.withTable(),
                    Program_Table.module_count.withTable(),
                    Program_Table.session_count.withTable(),
                    Program_Table.total_duration.withTable(),
                    Program_Table.program_type_id.withTable(),
                    ProgramDetailsSubQueryView_ViewTable.program_size.withTable().as("program_size"),
                    ProgramDetailsSubQueryView_ViewTable.downloaded_sessions.withTable().as("downloaded_sessions"),
                    Method.max(UnlockedCorporateProgram_Table.expiry_date.withTable()).as("access_expiry_date"),
                    UnlockedCorporateProgram_Table.user_id.as("accessible_by_user").withTable(),
                    Module_Table.id.as("module_id").withTable(),
                    Module_Table.title.as("module_title").withTable(),
                    Module_Table.description.as("module_description").withTable(),
                    ModuleSessionLink_Table.implied_module_order.withTable(),
                    ModuleSessionLink_Table.implied_session_order.withTable(),
                    Session_Table.id.as("session_id").withTable(),
                    Session_Table.title.as("session_title").withTable(),
                    Session_Table.description.as("session_description").withTable(),
                    Session_Table.duration_seconds.as("session_duration_seconds").withTable(),
                    Session_Table.language_id.as("session_language_id").withTable(),
                    Session_Table.accent_id.as("session_accent_id").withTable(),
                    Session_Table.session_type.withTable(),
                    Session_Table.meditation_type.withTable(),
                    Session_Table.size.as("session_size").withTable(),
                    OfflineStatus_Table.status.as("offline_status").withTable())
                    .distinct()
                    .from(Program.class)
                    .innerJoin(Module.class).on(Module_Table.mProgram_id.withTable().eq(Program_Table.id.withTable()))
                    .innerJoin(ModuleSessionLink.class).on(ModuleSessionLink_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable()))
                    .innerJoin(Session.class).on(Session_Table.id.withTable().eq(ModuleSessionLink_Table.mSessionContainer_id.withTable()))
                    .innerJoin(ProgramDetailsSubQueryView.class).on(ProgramDetailsSubQueryView_ViewTable.id.withTable().eq(Program_Table.id.withTable()))
                    .leftOuterJoin(OfflineStatus.class).on(OfflineStatus_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
                    .leftOuterJoin(UnlockedCorporateProgram.class).on(ConditionGroup.clause()
                            .and(UnlockedCorporateProgram_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
                            .and(UnlockedCorporateProgram_Table.user_id.eq(Long.valueOf(uri.getQueryParameter("user_id")).longValue())))
                    .where(Program_Table.id.withTable().eq(Long.valueOf(uri.getQueryParameter("program_id")).longValue()))
                    .orderBy(OrderBy.fromProperty(ProgramDetailsView_ViewTable.implied_module_order).ascending())
                    .orderBy(OrderBy.fromProperty(ProgramDetailsView_ViewTable.implied_session_order).ascending())
                    .groupBy(Program_Table.id.withTable(), Module_Table.id.withTable(), Session_Table.id.withTable()).query();

            if (cursor != null && getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        }
        // Any other URI, or a matched URI that lacks its required parameter, goes to the parent
        // provider.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }
}
