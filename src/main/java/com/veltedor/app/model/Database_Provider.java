/*
 * Exposes 34 named tables of the smi_db DBFlow database through one Android content provider, so
 * other components can read and write rows by content URI. A static UriMatcher turns the single
 * path segment of an incoming URI into an integer code. getType, query, insert, bulkInsert, delete
 * and update each switch on that code to pick the matching table name, then call the writable
 * database fetched from FlowManager. Writes take their conflict rule from the table's DBFlow
 * ModelAdapter, and after writing they call notifyChange on the request URI, which is the same URI
 * that query registers its cursors on, so those cursors are told to refresh. The literal database
 * name appears in every FlowManager call and in getDatabaseName, so all of these must stay equal.
 */
package com.veltedor.app.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

    /**
     * Extends DBFlow's BaseContentProvider, which declares the protected bulkInsert and the
     * getDatabaseName hooks that this class overrides. Each dispatching method repeats the same
     * 34-case switch. Adding a table therefore means adding a code constant, an addURI line and a
     * case in all six switching methods. If a path is registered but a case is left out, getType
     * and delete throw IllegalArgumentException, insert, bulkInsert and update throw
     * IllegalStateException, and query returns null without an error.
     */
    public class Database_Provider extends BaseContentProvider {
        
        /**
         * Authority part of every URI the matcher accepts. The system only routes a URI to this
         * provider when the provider is registered under the same authority, and a URI with any
         * other authority matches no pattern below.
         */
        private static final String AUTHORITY =
                "com.veltedor.app.sync.provider";
        /**
         * Match codes for the UriMatcher, one per path, numbered 0 through 33 with no gaps or
         * repeats. The values only have to be distinct, because every switch compares against
         * these constants and never against raw numbers. Two equal values would make two case
         * labels identical, and the class would not compile.
         */
        private static final int SubscribedSessionLink_CONTENT_URI = 0;
        private static final int Stats_CONTENT_URI = 1;
        private static final int Member_CONTENT_URI = 2;
        private static final int UnlockedCorporateProgram_CONTENT_URI = 3;
        private static final int Category_CONTENT_URI = 4;
        private static final int ProgramDetailsView_CONTENT_URI = 5;
        private static final int SelectedMember_CONTENT_URI = 6;
        private static final int ProgramAccentsView_CONTENT_URI = 7;
        /**
         * Code 8 is registered for the path session_trending_count, and that path is also the
         * table name used below. Neither string matches this constant's name, so search by the
         * path text when tracing or renaming this table.
         */
        private static final int SessionTrendCount_CONTENT_URI = 8;
        private static final int UserFavorites_CONTENT_URI = 9;
        private static final int OfflineStatus_CONTENT_URI = 10;
        private static final int ProgramCategoryLink_CONTENT_URI = 11;
        private static final int SubscribedProgramView_CONTENT_URI = 12;
        private static final int Topic_CONTENT_URI = 13;
        private static final int Language_CONTENT_URI = 14;
        private static final int ProgramTopicLink_CONTENT_URI = 15;
        private static final int AggregatedStats_CONTENT_URI = 16;
        /**
         * Code 17 belongs to the path and table tracked_steps, not to any name built from
         * StepTracker. Every method below uses tracked_steps for this code.
         */
        private static final int StepTracker_CONTENT_URI = 17;
        /**
         * Code 18, path step. It is distinct from tracked_steps at code 17, because each path is
         * matched as a whole exact segment.
         */
        private static final int Step_CONTENT_URI = 18;
        /**
         * Code 19, path session. The sibling names subscribed_session_link, tracked_session and
         * subscribed_sessions_view are separate exact paths with their own codes, so none of them
         * can reach this case.
         */
        private static final int Session_CONTENT_URI = 19;
        /**
         * Code 20 belongs to the path and table tracked_session. The word order there is the
         * reverse of this constant's name.
         */
        private static final int SessionTracker_CONTENT_URI = 20;
        private static final int Module_CONTENT_URI = 21;
        private static final int FeaturedProgram_CONTENT_URI = 22;
        private static final int ProgramLastCompletedView_CONTENT_URI = 23;
        /**
         * Code 24, path program. Matching is per segment and exact, so the many program_* paths
         * never fall into this code.
         */
        private static final int Program_CONTENT_URI = 24;
        private static final int SubscribedProgramLink_CONTENT_URI = 25;
        private static final int ProgramFilterView_CONTENT_URI = 26;
        private static final int OutOfDateOfflineDataView_CONTENT_URI = 27;
        /**
         * Code 28 uses the plural path subscribed_sessions_view. Its MIME type, query, insert,
         * delete and update calls all use that plural text.
         */
        private static final int SubscribedSessionView_CONTENT_URI = 28;
        private static final int ProgramAccentLink_CONTENT_URI = 29;
        private static final int SessionsUpNextView_CONTENT_URI = 30;
        private static final int ProgramDetailsSubQueryView_CONTENT_URI = 31;
        private static final int ModuleSessionLink_CONTENT_URI = 32;
        private static final int Accent_CONTENT_URI = 33;

        /**
         * Built with NO_MATCH as the root code, so match returns NO_MATCH (-1) for any URI whose
         * path is not registered. Because -1 equals none of the codes, every switch falls to its
         * default branch, and in query it falls to no case at all. The matcher is static shared
         * state, filled once in the static block when the class loads, before any instance can
         * call match.
         */
        private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        static {
            MATCHER.addURI(AUTHORITY, "subscribed_session_link", SubscribedSessionLink_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "stats", Stats_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "member", Member_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "unlocked_corporate_program", UnlockedCorporateProgram_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "category", Category_CONTENT_URI);
            // Exact segment matching means the order of these addURI calls has no effect. For
            // example, program_details_view and program_details_sub_query_view can never be
            // confused with each other or with program.
            MATCHER.addURI(AUTHORITY, "program_details_view", ProgramDetailsView_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "selected_member", SelectedMember_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_accents_view", ProgramAccentsView_CONTENT_URI);
            // The path is session_trending_count, while the constant is SessionTrendCount. The
            // path string is what callers must put in their URIs.
            MATCHER.addURI(AUTHORITY, "session_trending_count", SessionTrendCount_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "user_favorites", UserFavorites_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "offline_status", OfflineStatus_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_category_link", ProgramCategoryLink_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "subscribed_program_view", SubscribedProgramView_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "topic", Topic_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "language", Language_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_topic_link", ProgramTopicLink_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "aggregated_stats", AggregatedStats_CONTENT_URI);
            // Callers reach code 17 with …/tracked_steps.
            MATCHER.addURI(AUTHORITY, "tracked_steps", StepTracker_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "step", Step_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "session", Session_CONTENT_URI);
            // Callers reach code 20 with …/tracked_session.
            MATCHER.addURI(AUTHORITY, "tracked_session", SessionTracker_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "module", Module_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "featured_program", FeaturedProgram_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_last_completed_view", ProgramLastCompletedView_CONTENT_URI);
            // Registered as a single exact segment. A request for …/program/5 does not match here,
            // so row filtering has to go through the selection argument.
            MATCHER.addURI(AUTHORITY, "program", Program_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "subscribed_program_link", SubscribedProgramLink_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_filter_view", ProgramFilterView_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "out_of_date_offline_data_view", OutOfDateOfflineDataView_CONTENT_URI);
            // The plural subscribed_sessions_view is the only spelling that reaches code 28. The
            // singular subscribed_session_view gets NO_MATCH.
            MATCHER.addURI(AUTHORITY, "subscribed_sessions_view", SubscribedSessionView_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_accent_link", ProgramAccentLink_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "sessions_up_next_view", SessionsUpNextView_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "program_details_sub_query_view", ProgramDetailsSubQueryView_CONTENT_URI);
            MATCHER.addURI(AUTHORITY, "module_session_link", ModuleSessionLink_CONTENT_URI);
            // Last of the 34 registrations. Every code from 0 to 33 is registered exactly once, so
            // each case label in the switches below can be reached.
            MATCHER.addURI(AUTHORITY, "accent", Accent_CONTENT_URI);
        }

        /**
         * Returns a MIME type of the form vnd.android.cursor.dir/<path> for each registered path.
         * Every case uses the dir form, which means multiple rows, because no pattern here
         * addresses a single row. For example, a URI ending in /step gives
         * vnd.android.cursor.dir/step. Only the suffix varies between cases, and it copies the
         * path literal, including the unusually named ones such as tracked_steps for the
         * StepTracker code.
         */
        @Override
        public final String getType(Uri uri) {
            // Set in every non-default case and never on the throwing branch, which satisfies
            // Java's definite-assignment check before the return.
            String type;
            // The same static matcher as in every other method, so a URI gets the same code here
            // as in query, insert, delete and update.
            switch(MATCHER.match(uri)) {
                case SubscribedSessionLink_CONTENT_URI:
                    type = "vnd.android.cursor.dir/subscribed_session_link";
                    break;
                case Stats_CONTENT_URI:
                    type = "vnd.android.cursor.dir/stats";
                    break;
                case Member_CONTENT_URI:
                    type = "vnd.android.cursor.dir/member";
                    break;
                case UnlockedCorporateProgram_CONTENT_URI:
                    type = "vnd.android.cursor.dir/unlocked_corporate_program";
                    break;
                case Category_CONTENT_URI:
                    type = "vnd.android.cursor.dir/category";
                    break;
                case ProgramDetailsView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_details_view";
                    break;
                case SelectedMember_CONTENT_URI:
                    type = "vnd.android.cursor.dir/selected_member";
                    break;
                case ProgramAccentsView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_accents_view";
                    break;
                // The suffix follows the path session_trending_count, not the constant name. A
                // caller comparing types must expect that text.
                case SessionTrendCount_CONTENT_URI:
                    type = "vnd.android.cursor.dir/session_trending_count";
                    break;
                case UserFavorites_CONTENT_URI:
                    type = "vnd.android.cursor.dir/user_favorites";
                    break;
                case OfflineStatus_CONTENT_URI:
                    type = "vnd.android.cursor.dir/offline_status";
                    break;
                case ProgramCategoryLink_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_category_link";
                    break;
                case SubscribedProgramView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/subscribed_program_view";
                    break;
                case Topic_CONTENT_URI:
                    type = "vnd.android.cursor.dir/topic";
                    break;
                case Language_CONTENT_URI:
                    type = "vnd.android.cursor.dir/language";
                    break;
                case ProgramTopicLink_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_topic_link";
                    break;
                case AggregatedStats_CONTENT_URI:
                    type = "vnd.android.cursor.dir/aggregated_stats";
                    break;
                // Type for code 17 ends in tracked_steps, the registered path.
                case StepTracker_CONTENT_URI:
                    type = "vnd.android.cursor.dir/tracked_steps";
                    break;
                case Step_CONTENT_URI:
                    type = "vnd.android.cursor.dir/step";
                    break;
                case Session_CONTENT_URI:
                    type = "vnd.android.cursor.dir/session";
                    break;
                // Type for code 20 ends in tracked_session, the registered path.
                case SessionTracker_CONTENT_URI:
                    type = "vnd.android.cursor.dir/tracked_session";
                    break;
                case Module_CONTENT_URI:
                    type = "vnd.android.cursor.dir/module";
                    break;
                case FeaturedProgram_CONTENT_URI:
                    type = "vnd.android.cursor.dir/featured_program";
                    break;
                case ProgramLastCompletedView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_last_completed_view";
                    break;
                case Program_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program";
                    break;
                case SubscribedProgramLink_CONTENT_URI:
                    type = "vnd.android.cursor.dir/subscribed_program_link";
                    break;
                case ProgramFilterView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_filter_view";
                    break;
                case OutOfDateOfflineDataView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/out_of_date_offline_data_view";
                    break;
                // Type for code 28 uses the plural path text subscribed_sessions_view.
                case SubscribedSessionView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/subscribed_sessions_view";
                    break;
                case ProgramAccentLink_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_accent_link";
                    break;
                case SessionsUpNextView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/sessions_up_next_view";
                    break;
                case ProgramDetailsSubQueryView_CONTENT_URI:
                    type = "vnd.android.cursor.dir/program_details_sub_query_view";
                    break;
                case ModuleSessionLink_CONTENT_URI:
                    type = "vnd.android.cursor.dir/module_session_link";
                    break;
                case Accent_CONTENT_URI:
                    type = "vnd.android.cursor.dir/accent";
                    break;
                // Reached for NO_MATCH and for any code that has no case. getType throws here
                // instead of returning null, whereas query simply returns null for the same URI.
                default:
                    throw new IllegalArgumentException("Unknown URI" + uri);
            }
            // Never null at this point, because every branch that falls through to here assigned a
            // non-null string.
            return type;
        }

        /**
         * Runs a plain single-table query on the matched name. The caller's projection, selection,
         * selectionArgs and sortOrder pass through unchanged, with no GROUP BY or HAVING, so all
         * filtering comes from the caller because the URI carries no id. The cursor is registered
         * for notification on the request URI, and insert, bulkInsert, update and delete notify
         * that same URI, so a cursor opened on /topic learns of writes made through /topic.
         * Notification is per URI, so a write through /program does not notify a cursor registered
         * on /program_details_view.
         */
        @Override
        public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                  String sortOrder) {
            // Stays null when no case matches. That skips the notification registration and makes
            // null the return value, with no exception raised.
            Cursor cursor = null;
            switch(MATCHER.match(uri)) {
                case SubscribedSessionLink_CONTENT_URI:
                    // FlowManager looks the database up by name on every call, and the writable
                    // handle is used even for reads. The arguments are table, columns, where
                    // clause, where arguments, GROUP BY, HAVING and ORDER BY, in that order, which
                    // is why the two nulls sit between selectionArgs and sortOrder.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "subscribed_session_link",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Stats_CONTENT_URI:
                    // A null projection selects all columns and a null selection returns every row
                    // of the table, as with a plain SQLite query.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "stats",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Member_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "member",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case UnlockedCorporateProgram_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "unlocked_corporate_program",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Category_CONTENT_URI:
                    // A null sortOrder leaves row order to SQLite, which does not promise any
                    // particular order. Callers that need stable ordering must pass one.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "category",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramDetailsView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_details_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SelectedMember_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "selected_member",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramAccentsView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_accents_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SessionTrendCount_CONTENT_URI:
                    // Queried under the table name session_trending_count, the same text as the
                    // registered path.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "session_trending_count",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case UserFavorites_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "user_favorites",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case OfflineStatus_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "offline_status",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramCategoryLink_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_category_link",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SubscribedProgramView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "subscribed_program_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Topic_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "topic",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Language_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "language",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramTopicLink_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_topic_link",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case AggregatedStats_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "aggregated_stats",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case StepTracker_CONTENT_URI:
                    // Queried under tracked_steps, matching the path registered for code 17.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "tracked_steps",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Step_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "step",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Session_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "session",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SessionTracker_CONTENT_URI:
                    // Queried under tracked_session, matching the path registered for code 20.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "tracked_session",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Module_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "module",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case FeaturedProgram_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "featured_program",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramLastCompletedView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_last_completed_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Program_CONTENT_URI:
                    // Because …/program/5 matches no pattern, a single row is fetched with a
                    // selection instead. For example, pass a condition containing one ?
                    // placeholder and a selectionArgs array holding one value. Each ? is bound in
                    // order to the next element of selectionArgs.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SubscribedProgramLink_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "subscribed_program_link",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramFilterView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_filter_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case OutOfDateOfflineDataView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "out_of_date_offline_data_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SubscribedSessionView_CONTENT_URI:
                    // Queried under the plural subscribed_sessions_view, the same text as the
                    // registered path and the MIME type.
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "subscribed_sessions_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramAccentLink_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_accent_link",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case SessionsUpNextView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "sessions_up_next_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ProgramDetailsSubQueryView_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "program_details_sub_query_view",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case ModuleSessionLink_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "module_session_link",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
                case Accent_CONTENT_URI:
                    cursor = FlowManager.getDatabase("smi_db").getWritableDatabase().query(
                            "accent",
                            projection, selection, selectionArgs,
                            null,
                            null,
                            sortOrder);
                    break;
            }
            // The null check matters because an unmatched URI leaves cursor null. Registering with
            // the provider's content resolver ties this cursor to uri, so a later notifyChange on
            // the same uri marks it as changed.
            if (cursor != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }

            // Null for an unmatched URI, so callers of ContentResolver.query must handle a null
            // cursor as well as an empty one.
            return cursor;
        }

        /**
         * Inserts one row into the matched table and returns the request URI with the new row id
         * appended. For example, …/topic with id 42 gives …/topic/42. Each case fetches the
         * table's ModelAdapter through FlowManager.getTableClassForName, so the table name must be
         * one DBFlow knows for smi_db. The adapter's insert conflict action is converted into the
         * integer algorithm that insertWithOnConflict takes, so the conflict rule declared for the
         * table's model applies here too. The returned URI carries an id segment, so it matches
         * none of this provider's patterns.
         */
        @Override
        public final Uri insert(Uri uri, ContentValues contentValues) {
            ModelAdapter modelAdapter;
            long id;
            switch(MATCHER.match(uri)) {
                case SubscribedSessionLink_CONTENT_URI:
                    // The adapter is read only for its conflict action. The ContentValues are
                    // written as given and never pass through the model class, so no model-level
                    // defaults or conversions are applied.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_session_link"));
                    // The null second argument is the null-column hack, so an empty ContentValues
                    // cannot produce a row. The conflict algorithm decides what happens when a row
                    // collides with a unique or primary key, for example replacing the old row or
                    // ignoring the new one.
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_session_link",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    // notifyChange runs without looking at id, so observers of uri are told even
                    // when the insert reported -1. The null observer argument means no registered
                    // observer is skipped.
                    getContext().getContentResolver().notifyChange(uri, null);
                    // withAppendedId adds the id as the last path segment. For example, id 7 gives
                    // …/subscribed_session_link/7, and a reported -1 gives
                    // …/subscribed_session_link/-1.
                    return ContentUris.withAppendedId(uri, id);
                case Stats_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "stats"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "stats",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Member_CONTENT_URI:
                    // Same sequence as the first case: adapter lookup by table name, insert with
                    // that adapter's conflict rule, notification on uri, then the id URI. Only the
                    // table name literal differs between cases.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "member"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "member",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case UnlockedCorporateProgram_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "unlocked_corporate_program"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "unlocked_corporate_program",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Category_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "category"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "category",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramDetailsView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_details_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_details_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SelectedMember_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "selected_member"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "selected_member",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramAccentsView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_accents_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_accents_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SessionTrendCount_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "session_trending_count"));
                    // The table name passed to FlowManager and to insertWithOnConflict is
                    // session_trending_count, the same text as the registered path.
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "session_trending_count",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case UserFavorites_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "user_favorites"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "user_favorites",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case OfflineStatus_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "offline_status"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "offline_status",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramCategoryLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_category_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_category_link",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SubscribedProgramView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_program_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_program_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Topic_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "topic"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "topic",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Language_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "language"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "language",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramTopicLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_topic_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_topic_link",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case AggregatedStats_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "aggregated_stats"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "aggregated_stats",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case StepTracker_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "tracked_steps"));
                    // Both the adapter lookup and the insert use tracked_steps, so the StepTracker
                    // code reaches that table.
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "tracked_steps",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Step_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "step"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "step",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Session_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "session"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "session",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SessionTracker_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "tracked_session"));
                    // Both the adapter lookup and the insert use tracked_session for the
                    // SessionTracker code.
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "tracked_session",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Module_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "module"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "module",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case FeaturedProgram_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "featured_program"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "featured_program",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramLastCompletedView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_last_completed_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_last_completed_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Program_CONTENT_URI:
                    // The returned …/program/<id> cannot be queried back through this provider. To
                    // read the new row, query /program with a selection on its key instead.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SubscribedProgramLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_program_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_program_link",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramFilterView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_filter_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_filter_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case OutOfDateOfflineDataView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "out_of_date_offline_data_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "out_of_date_offline_data_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SubscribedSessionView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_sessions_view"));
                    // The plural subscribed_sessions_view is used for the adapter lookup and the
                    // insert alike.
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_sessions_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramAccentLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_accent_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_accent_link",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case SessionsUpNextView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "sessions_up_next_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "sessions_up_next_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ProgramDetailsSubQueryView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_details_sub_query_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_details_sub_query_view",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case ModuleSessionLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "module_session_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "module_session_link",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
                case Accent_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "accent"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "accent",
                            null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(uri, id);
            }
            // Reached only when no case returned, which means an unmatched URI. insert throws
            // IllegalStateException here, while getType and delete throw IllegalArgumentException
            // for the same input, and query returns null.
            throw new IllegalStateException("Unknown Uri" + uri);
        }

        /**
         * Handles one ContentValues per call, not an array. It overrides the protected hook of
         * BaseContentProvider and returns 1 when the insert gave a positive row id, otherwise 0,
         * so the results of several calls can be added up into a row count. Conflict handling and
         * notification are the same as in insert, but no result URI is built. Example: an insert
         * returning id 12 yields 1, and one returning -1 yields 0.
         */
        @Override
        @SuppressWarnings("ConstantConditions")
        protected final int bulkInsert(Uri uri, ContentValues values) {
            // Starts at 0 and is set once by the matched case. The default branch throws, so 0 is
            // returned only when the insert did not give a positive id.
            int rowsInserted = 0;
            ModelAdapter modelAdapter;
            long id;
            switch(MATCHER.match(uri)) {
                case SubscribedSessionLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_session_link"));
                    // Uses the insert conflict action, as insert does, so a row that would break a
                    // unique key is handled by the same algorithm in both paths.
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_session_link",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    // Notifies on every call, before the id is checked, so n calls send n
                    // notifications for the same uri, including for rows that were not written.
                    getContext().getContentResolver().notifyChange(uri, null);
                    // The test is strictly greater than zero. A reported -1 counts as 0, and so
                    // does any row id of 0 or below.
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Stats_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "stats"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "stats",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Member_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "member"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "member",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case UnlockedCorporateProgram_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "unlocked_corporate_program"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "unlocked_corporate_program",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Category_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "category"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "category",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramDetailsView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_details_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_details_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SelectedMember_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "selected_member"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "selected_member",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramAccentsView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_accents_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_accents_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SessionTrendCount_CONTENT_URI:
                    // Writes to session_trending_count, the table named by the registered path.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "session_trending_count"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "session_trending_count",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case UserFavorites_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "user_favorites"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "user_favorites",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case OfflineStatus_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "offline_status"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "offline_status",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramCategoryLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_category_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_category_link",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SubscribedProgramView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_program_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_program_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Topic_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "topic"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "topic",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Language_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "language"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "language",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramTopicLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_topic_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_topic_link",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case AggregatedStats_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "aggregated_stats"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "aggregated_stats",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case StepTracker_CONTENT_URI:
                    // Writes to tracked_steps for the StepTracker code.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "tracked_steps"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "tracked_steps",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Step_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "step"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "step",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Session_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "session"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "session",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SessionTracker_CONTENT_URI:
                    // Writes to tracked_session for the SessionTracker code.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "tracked_session"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "tracked_session",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Module_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "module"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "module",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case FeaturedProgram_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "featured_program"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "featured_program",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramLastCompletedView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_last_completed_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_last_completed_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Program_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SubscribedProgramLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_program_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_program_link",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramFilterView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_filter_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_filter_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case OutOfDateOfflineDataView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "out_of_date_offline_data_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "out_of_date_offline_data_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SubscribedSessionView_CONTENT_URI:
                    // Writes to the plural subscribed_sessions_view.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_sessions_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "subscribed_sessions_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramAccentLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_accent_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_accent_link",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case SessionsUpNextView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "sessions_up_next_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "sessions_up_next_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ProgramDetailsSubQueryView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_details_sub_query_view"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "program_details_sub_query_view",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case ModuleSessionLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "module_session_link"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "module_session_link",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                case Accent_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "accent"));
                    id = FlowManager.getDatabase("smi_db").getWritableDatabase().insertWithOnConflict(
                            "accent",
                            null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
                    getContext().getContentResolver().notifyChange(uri, null);
                    rowsInserted = id > 0 ? 1 : 0;
                    break;
                // An unmatched URI throws IllegalStateException before anything is written or
                // notified.
                default:
                    throw new IllegalStateException("Unknown Uri" + uri);
            }
            // Either 0 or 1, never more, because each call inserts at most one row.
            return rowsInserted;
        }

        /**
         * Deletes the rows of the matched table that satisfy selection, with selectionArgs bound
         * in order to its ? placeholders, and returns how many were removed. A null selection
         * removes every row of that table, because the URI itself never narrows the target. A
         * notification is sent only when at least one row was removed, so a delete that matches
         * nothing leaves open cursors alone. Delete has no conflict action, so unlike insert and
         * update it needs no ModelAdapter lookup.
         */
        @Override
        public final int delete(Uri uri, String selection, String[] selectionArgs) {
            // Widened to long to hold the result, then narrowed back to int on return. The default
            // branch throws, so the initial 0 is never returned on its own.
            long count = 0;
            switch(MATCHER.match(uri)) {
                case SubscribedSessionLink_CONTENT_URI:
                    // Arguments are table, where clause and where arguments. A where clause with
                    // two ? marks needs a selectionArgs array of exactly two strings.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "subscribed_session_link",
                            selection, selectionArgs);
                    // Zero removed rows sends nothing. Three removed rows sends one notifyChange
                    // for uri, not one per row.
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Stats_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "stats",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Member_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "member",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case UnlockedCorporateProgram_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "unlocked_corporate_program",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Category_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "category",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramDetailsView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_details_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SelectedMember_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "selected_member",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramAccentsView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_accents_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SessionTrendCount_CONTENT_URI:
                    // Deletes from session_trending_count, the table for the path of the same
                    // name.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "session_trending_count",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case UserFavorites_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "user_favorites",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case OfflineStatus_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "offline_status",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramCategoryLink_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_category_link",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SubscribedProgramView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "subscribed_program_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Topic_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "topic",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Language_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "language",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramTopicLink_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_topic_link",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case AggregatedStats_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "aggregated_stats",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case StepTracker_CONTENT_URI:
                    // Deletes from tracked_steps for the StepTracker code.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "tracked_steps",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Step_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "step",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Session_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "session",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SessionTracker_CONTENT_URI:
                    // Deletes from tracked_session for the SessionTracker code.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "tracked_session",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Module_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "module",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case FeaturedProgram_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "featured_program",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramLastCompletedView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_last_completed_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Program_CONTENT_URI:
                    // With a null selection this empties the whole program table. There is no
                    // id-based form of the URI that limits the delete to one row.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SubscribedProgramLink_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "subscribed_program_link",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramFilterView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_filter_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case OutOfDateOfflineDataView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "out_of_date_offline_data_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SubscribedSessionView_CONTENT_URI:
                    // Deletes from the plural subscribed_sessions_view.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "subscribed_sessions_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramAccentLink_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_accent_link",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SessionsUpNextView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "sessions_up_next_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramDetailsSubQueryView_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "program_details_sub_query_view",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ModuleSessionLink_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "module_session_link",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Accent_CONTENT_URI:
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().delete(
                            "accent",
                            selection, selectionArgs);
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                // An unmatched URI throws IllegalArgumentException, the same exception getType
                // uses, whereas insert and update throw IllegalStateException.
                default:
                    throw new IllegalArgumentException("Unknown URI" + uri);
            }
            // The number of rows removed, or 0 when the selection matched nothing.
            return (int) count;
        }

        /**
         * Applies values to the rows of the matched table that satisfy selection, and returns the
         * number changed. It uses the conflict action that the table's ModelAdapter declares for
         * updates, through getUpdateOnConflictAction, which is separate from the insert one. Like
         * delete, it notifies only when the count is above zero, and a null selection updates
         * every row. Unlike the other dispatching overrides here it is not final, so a subclass
         * may replace it.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Holds the changed-row count. The default branch throws, so the starting 0 is never
            // returned by itself.
            long count = 0;
            ModelAdapter modelAdapter;
            switch(MATCHER.match(uri)) {
                case SubscribedSessionLink_CONTENT_URI:
                    // The adapter is looked up only for its update conflict action. The values are
                    // applied as given, without going through the model class.
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_session_link"));
                    // Arguments are table, new column values, where clause, its arguments and the
                    // conflict algorithm code. When a changed row would break a unique key, that
                    // algorithm decides the outcome, for example replacing the other row, skipping
                    // the change or aborting.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("subscribed_session_link",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    // No notification when nothing changed. When five rows changed, one
                    // notifyChange goes out for uri.
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Stats_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "stats"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("stats",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Member_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "member"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("member",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case UnlockedCorporateProgram_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "unlocked_corporate_program"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("unlocked_corporate_program",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Category_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "category"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("category",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramDetailsView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_details_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_details_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SelectedMember_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "selected_member"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("selected_member",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramAccentsView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_accents_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_accents_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SessionTrendCount_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "session_trending_count"));
                    // Updates session_trending_count, the table for the path of the same name.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("session_trending_count",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case UserFavorites_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "user_favorites"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("user_favorites",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case OfflineStatus_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "offline_status"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("offline_status",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramCategoryLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_category_link"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_category_link",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SubscribedProgramView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_program_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("subscribed_program_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Topic_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "topic"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("topic",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Language_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "language"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("language",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramTopicLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_topic_link"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_topic_link",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case AggregatedStats_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "aggregated_stats"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("aggregated_stats",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case StepTracker_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "tracked_steps"));
                    // Updates tracked_steps for the StepTracker code.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("tracked_steps",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Step_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "step"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("step",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Session_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "session"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("session",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SessionTracker_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "tracked_session"));
                    // Updates tracked_session for the SessionTracker code.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("tracked_session",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Module_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "module"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("module",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case FeaturedProgram_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "featured_program"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("featured_program",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramLastCompletedView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_last_completed_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_last_completed_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Program_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program"));
                    // Without a selection every program row receives the same values. Limit the
                    // update to specific rows through selection and selectionArgs.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SubscribedProgramLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_program_link"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("subscribed_program_link",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramFilterView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_filter_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_filter_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case OutOfDateOfflineDataView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "out_of_date_offline_data_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("out_of_date_offline_data_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SubscribedSessionView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "subscribed_sessions_view"));
                    // Updates the plural subscribed_sessions_view.
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("subscribed_sessions_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramAccentLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_accent_link"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_accent_link",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case SessionsUpNextView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "sessions_up_next_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("sessions_up_next_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ProgramDetailsSubQueryView_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "program_details_sub_query_view"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("program_details_sub_query_view",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case ModuleSessionLink_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "module_session_link"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("module_session_link",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                case Accent_CONTENT_URI:
                    modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("smi_db", "accent"));
                    count = FlowManager.getDatabase("smi_db").getWritableDatabase().updateWithOnConflict("accent",
                            values, selection, selectionArgs,
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
                    if (count > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                // An unmatched URI throws IllegalStateException before any write or notification.
                default:
                    throw new IllegalStateException("Unknown Uri" + uri);
            }
            // The number of rows the update changed, narrowed to int.
            return (int) count;
        }

        /**
         * Tells the DBFlow base class which database backs this provider. It must equal the smi_db
         * literal used in every FlowManager call above, because those calls never read this
         * method.
         */
        @Override
        public final String getDatabaseName() {
            return "smi_db";
        }
    }
