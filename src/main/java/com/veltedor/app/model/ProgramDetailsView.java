/*
 * Exposes one read-only row per program, module and session, joining a program's modules, their
 * session links, sessions, a per-program subquery view, optional offline status and optional
 * corporate unlock rows. Rows are reached through a content provider URI, which can carry program
 * and user query parameters. The getters expose the selected columns, and the setters fill them
 * in. subscribe and unsubscribe work on a BackgroundRunner: they read existing subscription rows,
 * write or mark SubscribedProgramLink and SubscribedSessionLink rows, and then request a push of
 * subscribed programs through SyncAdapter.
 */
package com.veltedor.app.model;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.util.BackgroundRunner;
import com.veltedor.app.util.BaseProviderModelView;

import java.util.List;

public class ProgramDetailsView extends BaseProviderModelView<ProgramDetailsView> {

    /**
     * Used as the last path segment of CONTENT_URI.
     */
    public static final String NAME = "program_details_view";

    /**
     * The keys of the two query parameters that getProgramDetailsForUser appends to CONTENT_URI.
     */
    public static final String URI_PARAM_USER_ID = "user_id";
    public static final String URI_PARAM_PROGRAM_ID = "program_id";
    /**
     * Built from the content scheme, the sync provider authority and NAME. getQueryUri returns it
     * with no parameters.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri(
            "content://",
            "com.veltedor.app.sync.provider",
            NAME
    );

    /**
     * Appends the program first and the user second. For program 7 and user 42 this gives
     * CONTENT_URI followed by ?program_id=7&user_id=42.
     */
    public static Uri getProgramDetailsForUser(long program_id, long accessible_by_user) {
        return ProgramDetailsView.CONTENT_URI.buildUpon()
                .appendQueryParameter(URI_PARAM_PROGRAM_ID, Long.toString(program_id))
                .appendQueryParameter(URI_PARAM_USER_ID, Long.toString(accessible_by_user))
                .build();
    }

    private static final String TAG = "ProgramDetailsView";

    /**
     * Grouping by program, module and session ids gives one row per triple. For example, a session
     * linked into two modules of a program appears twice. Inner joins drop programs with no
     * modules, modules with no session links, and programs with no ProgramDetailsSubQueryView row.
     * The left outer joins keep sessions without an OfflineStatus row and programs without unlock
     * rows, leaving those columns null. max(expiry_date) folds several unlock rows into the latest
     * expiry. In SQLite a bare column beside a single max() takes its value from the row holding
     * that max, so accessible_by_user comes from the unlock row with the latest expiry.
     */
    public static final Query QUERY = new Select(
            Program_Table.id.withTable(),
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
            .innerJoin(Module.class)
            .on(Module_Table.mProgram_id.withTable().eq(Program_Table.id.withTable()))
            .innerJoin(ModuleSessionLink.class)
            .on(ModuleSessionLink_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable()))
            .innerJoin(Session.class)
            .on(Session_Table.id.withTable().eq(ModuleSessionLink_Table.mSessionContainer_id.withTable()))
            .innerJoin(ProgramDetailsSubQueryView.class)
            .on(ProgramDetailsSubQueryView_ViewTable.id.withTable().eq(Program_Table.id.withTable()))
            .leftOuterJoin(OfflineStatus.class)
            .on(OfflineStatus_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
            .leftOuterJoin(UnlockedCorporateProgram.class)
            .on(UnlockedCorporateProgram_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
            .groupBy(Program_Table.id.withTable(), Module_Table.id.withTable(), Session_Table.id.withTable());

    /**
     * Program-level columns repeat unchanged on every row of the same program.
     */
    private long mId;
    private int mLanguageId;
    private String mTitle;
    private String mDescription;
    private int mIsForSubAccount;
    private int mIsInProgress;
    private int mModuleCount;
    private int mSessionCount;
    private int mTotalDuration;
    private long mProgramTypeId;
    private long mProgramSize;
    private int mDownloadedSessions;
    /**
     * Compared against System.currentTimeMillis in isProgramLocked, so it is read there as epoch
     * milliseconds.
     */
    private long mAccessExpiryDate;
    private long mAccessibleByUser;

    /**
     * Module columns. The two implied orders give the sort keys that subscribe uses to find the
     * first session.
     */
    private String mModuleTitle;
    private String mModuleDescription;
    private long mModuleId;
    private int mImpliedModuleOrder;
    private int mImpliedSessionOrder;

    /**
     * Session columns, filled from the aliased session_* and offline_status columns of QUERY.
     */
    private long mSessionId;
    private String mSessionTitle;
    private String mSessionDescription;
    private int mSessionDurationSeconds;
    private long mSessionLanguageId;
    private long mSessionAccentId;
    private long mSessionType;
    private long mMeditationType;
    private long mSessionSize;
    private int mOfflineStatus;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public int getLanguageId() {
        return mLanguageId;
    }

    void setLanguageId(int languageId) {
        mLanguageId = languageId;
    }

    public String getTitle() {
        return mTitle;
    }

    void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    void setDescription(String description) {
        mDescription = description;
    }

    public int getIsForSubAccount() {
        return mIsForSubAccount;
    }

    void setIsForSubAccount(int isForSubAccount) {
        mIsForSubAccount = isForSubAccount;
    }

    public int getIsInProgress() {
        return mIsInProgress;
    }

    void setIsInProgress(int isInProgress) {
        mIsInProgress = isInProgress;
    }

    public int getModuleCount() {
        return mModuleCount;
    }

    void setModuleCount(int moduleCount) {
        mModuleCount = moduleCount;
    }

    public int getSessionCount() {
        return mSessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.mSessionCount = sessionCount;
    }

    public int getTotalDuration() {
        return mTotalDuration;
    }

    void setTotalDuration(int totalDuration) {
        mTotalDuration = totalDuration;
    }

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
    }

    public long getProgramSize() {
        return mProgramSize;
    }

    void setProgramSize(long programSize) {
        mProgramSize = programSize;
    }

    public int getDownloadedSessions() {
        return mDownloadedSessions;
    }

    void setDownloadedSessions(int downloadedSessions) {
        mDownloadedSessions = downloadedSessions;
    }

    public long getAccessExpiryDate() {
        return mAccessExpiryDate;
    }

    void setAccessExpiryDate(long accessExpiryDate) {
        mAccessExpiryDate = accessExpiryDate;
    }

    public long getAccessibleByUser() {
        return mAccessibleByUser;
    }

    void setAccessibleByUser(long accessibleByUser) {
        mAccessibleByUser = accessibleByUser;
    }

    /**
     * True only when the program type id is exactly 30 and the latest expiry is already past. With
     * type 30, expiry 1000 and a current time of 5000, the program is locked. Any other type id is
     * never locked, whatever its expiry.
     */
    public boolean isProgramLocked() {
        return (mProgramTypeId == 30L && mAccessExpiryDate < System.currentTimeMillis());
    }

    public long getModuleId() {
        return mModuleId;
    }

    void setModuleId(long moduleId) {
        mModuleId = moduleId;
    }

    public String getModuleTitle() {
        return mModuleTitle;
    }

    void setModuleTitle(String moduleTitle) {
        mModuleTitle = moduleTitle;
    }

    public String getModuleDescription() {
        return mModuleDescription;
    }

    void setModuleDescription(String moduleDescription) {
        mModuleDescription = moduleDescription;
    }

    public int getImpliedModuleOrder() {
        return mImpliedModuleOrder;
    }

    void setImpliedModuleOrder(int impliedModuleOrder) {
        mImpliedModuleOrder = impliedModuleOrder;
    }

    public int getImpliedSessionOrder() {
        return mImpliedSessionOrder;
    }

    void setImpliedSessionOrder(int impliedSessionOrder) {
        mImpliedSessionOrder = impliedSessionOrder;
    }

    public long getSessionId() {
        return mSessionId;
    }

    void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public String getSessionTitle() {
        return mSessionTitle;
    }

    void setSessionTitle(String sessionTitle) {
        mSessionTitle = sessionTitle;
    }

    public String getSessionDescription() {
        return mSessionDescription;
    }

    void setSessionDescription(String sessionDescription) {
        mSessionDescription = sessionDescription;
    }

    public int getSessionDurationSeconds() {
        return mSessionDurationSeconds;
    }

    void setSessionDurationSeconds(int sessionDurationSeconds) {
        mSessionDurationSeconds = sessionDurationSeconds;
    }

    public long getSessionLanguageId() {
        return mSessionLanguageId;
    }

    void setSessionLanguageId(long sessionLanguageId) {
        mSessionLanguageId = sessionLanguageId;
    }

    public long getSessionAccentId() {
        return mSessionAccentId;
    }

    void setSessionAccentId(long sessionAccentId) {
        mSessionAccentId = sessionAccentId;
    }

    public long getSessionType() {
        return mSessionType;
    }

    void setSessionType(long sessionType) {
        mSessionType = sessionType;
    }

    public long getMeditationType() {
        return mMeditationType;
    }

    void setMeditationType(long meditationType) {
        mMeditationType = meditationType;
    }

    public long getSessionSize() {
        return mSessionSize;
    }

    public void setSessionSize(long sessionSize) {
        this.mSessionSize = sessionSize;
    }

    public int getOfflineStatus() {
        return mOfflineStatus;
    }

    public void setOfflineStatus(int offlineStatus) {
        this.mOfflineStatus = offlineStatus;
    }

    /**
     * Get details for a specific session.
     *
     * @param subscriptionView view, if any, with session detail
     * @return details for the current session.
     */
    public SessionDetails getSessionDetails(@Nullable SubscribedSessionView subscriptionView) {
        // Wraps this row together with an optional subscription view. The annotation allows null
        // for users who have no subscription row.
        return new SessionDetails(this, subscriptionView);
    }

    /**
     * Subscribe user to this program.
     */
    public void subscribe(final long userId) {
        // All work runs on the BackgroundRunner, so this method returns before anything is read or
        // saved. Callers cannot rely on the subscription existing right after the call.
        new BackgroundRunner(() -> {
            // existing subscription links for this user and program, if any
            final List<SubscribedProgramLink> acceptedSubscribedProgramLinks = ContentUtils.queryList(SubscribedProgramLink.CONTENT_URI,
                    SubscribedProgramLink.class,
                    ConditionGroup.clause()
                            .and(SubscribedProgramLink_Table.user_id.eq(userId))
                            .and(SubscribedProgramLink_Table.sync_operation.eq(0))
                            .and(SubscribedProgramLink_Table.mProgramContainer_id.eq(mId)), null);
            // Only links whose sync_operation is 0 count as existing. A link that unsubscribe has
            // marked with operation 1 does not block a new subscription.
            if (acceptedSubscribedProgramLinks.size() > 0) {
                Log.w(TAG, "addToUser: Attempting to addToUser to a program that the user is already subscribed to, ignoring");
                return;
            }

            // Reads this same view for the program, sorted ascending by implied module order and
            // then implied session order. With modules ordered 1 and 2 and sessions ordered 1 to
            // 3, the first row is module 1, session 1. The query has no user filter, so it lists
            // every module and session pair of the program.
            final List<ProgramDetailsView> sessionViews = new Select().from(ProgramDetailsView.class)
                    .where(ProgramDetailsView_ViewTable.id.eq(mId))
                    .orderBy(ProgramDetailsView_ViewTable.implied_module_order, true)
                    .orderBy(ProgramDetailsView_ViewTable.implied_session_order, true)
                    .queryList();

            // An empty result, such as a program with no sessions or no subquery row, ends the
            // task with nothing saved and no push.
            if (sessionViews.size() == 0) {
                return;
            }

            // Its module and session ids locate the starting point stored as the next session.
            final ProgramDetailsView firstProgramDetailsView = sessionViews.get(0);

            // The row came from an inner join on ModuleSessionLink, so a link with these module
            // and session ids existed when the view was read.
            final ModuleSessionLink firstModuleSessionLink = new Select()
                    .from(ModuleSessionLink.class)
                    .where(ModuleSessionLink_Table.mModuleContainer_id.eq(firstProgramDetailsView.getModuleId()))
                    .and(ModuleSessionLink_Table.mSessionContainer_id.eq(firstProgramDetailsView.getSessionId()))
                    .querySingle();

            // The program link starts with zero completed sessions. Its sync status and operation
            // of 0 mark it as a pending subscribe, the state the check above searches for.
            SubscribedProgramLink subscribedProgramLink = new SubscribedProgramLink();
            subscribedProgramLink.setCompletedSessionCount(0);
            subscribedProgramLink.setUserId(userId);
            subscribedProgramLink.setProgramId(mId);
            subscribedProgramLink.setNextSessionLink(firstModuleSessionLink);
            subscribedProgramLink.setSyncStatus(0);
            subscribedProgramLink.setSyncOperation(0);
            subscribedProgramLink.save();

            // Saves one SubscribedSessionLink for each module and session pair, with last played
            // time 0. A session linked into two modules gets two links.
            for (int i = 0; i < sessionViews.size(); i++) {
                ProgramDetailsView programDetailsView = sessionViews.get(i);

                SubscribedSessionLink subscribedSessionLink = new SubscribedSessionLink();
                subscribedSessionLink.setDateLastPlayed(0L);
                subscribedSessionLink.setUserId(userId);
                subscribedSessionLink.setSession(programDetailsView.getSessionId());
                subscribedSessionLink.setModule(programDetailsView.getModuleId());
                subscribedSessionLink.save();
            }

            // Requested only after the program and session links are saved, so the push can
            // include them.
            SyncAdapter.requestSubscribedProgramPush(FlowManager.getContext());
        }).execute();
    }

    /**
     * Unsubscribe user from this program.
     */
    public void unsubscribe(final long userId) {
        // Runs on the BackgroundRunner, so this method returns before anything changes.
        new BackgroundRunner(() -> {
            // Matches on user and program whatever the sync_operation, and takes the first match.
            // A link already marked for removal is found again and marked once more.
            final SubscribedProgramLink subscribedProgramLink = new Select()
                    .from(SubscribedProgramLink.class)
                    .where(SubscribedProgramLink_Table.user_id.eq(userId))
                    .and(SubscribedProgramLink_Table.mProgramContainer_id.eq(mId))
                    .querySingle();
            // With no link for this user and program, nothing is changed and no push is requested.
            if (subscribedProgramLink == null) {
                Log.w(TAG, "unsubscribe: Attempting to unsubscribe from a program that is not subscribed, ignoring");
                return;
            }

            // The link is kept and marked with operation 1 and status 0 rather than deleted. The
            // push can then send the removal, and subscribe's check no longer treats it as an
            // existing subscription.
            subscribedProgramLink.setSyncOperation(1);
            subscribedProgramLink.setSyncStatus(0);
            subscribedProgramLink.setProgramId(mId);
            subscribedProgramLink.save();

            // Modules come straight from the Module table by program id, so a module with no
            // session links is still visited.
            final List<Module> modules = new Select().from(Module.class)
                    .where(Module_Table.mProgram_id.eq(mId))
                    .queryList();

            // remove the session links of every module in this program
            for (Module module : modules) {
                // The delete condition matches on module id and user id. It covers only this
                // user's SubscribedSessionLink rows in that module.
                FlowManager.getContext().getContentResolver().delete(SubscribedSessionLink.CONTENT_URI,
                        ConditionGroup.clause()
                                .and(SubscribedSessionLink_Table.mModuleContainer_id.eq(module.getId()))
                                .and(SubscribedSessionLink_Table.user_id.eq(userId)).getQuery(),
                        null);
            }

            // Requested after the link is marked and the session links are deleted.
            SyncAdapter.requestSubscribedProgramPush(FlowManager.getContext());
        }).execute();
    }

    /**
     * Returns the base URI with no program or user parameters.
     */
    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
