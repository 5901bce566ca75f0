/*
 * Holds one row of a database view that lists each session a user is subscribed to, with its
 * module, program, play order, favorite, trend count and offline state. QUERY builds the view's
 * SQL: a subscription appears only when its session, module, that module's program and the
 * matching module-session link all exist, while favorites, trend counts and offline status are
 * outer-joined and may be missing. SubscribedSessionView_View fills the fields from a cursor
 * through the setters, matching columns by the names and aliases used in QUERY. The getters are
 * the read side, and getFormattedDuration and getSessionDetails derive values from the loaded
 * fields.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;
import com.veltedor.app.util.TimeFormatter;

public class SubscribedSessionView extends BaseProviderModelView<SubscribedSessionView> {

    /**
     * Equals what mSessionLastPlayed holds when a subscription has no last-played date, because
     * the cursor loader stores 0 when session_last_played is NULL.
     */
    public static final long SESSION_NEVER_PLAYED = 0;
    /**
     * Also the path of CONTENT_URI; SubscribedSessionView_View and SubscribedSessionView_ViewTable
     * repeat the same literal, so all three must change together.
     */
    public static final String NAME = "subscribed_sessions_view";

    /**
     * Read from the view's bare id column, which belongs to Session because the program and module
     * ids are selected under aliases.
     */
    private long mId;

    private String mTitle;

    private String mDescription;

    private int mDurationSeconds;

    private long mLanguageId;

    private long mAccentId;

    private long mSessionType;

    private long mMeditationType;

    private long mProgramId;

    /**
     * Loaded from the program_title alias, which keeps it apart from the session's own title
     * column.
     */
    private String mProgramTitle;

    private long mProgramTypeId;

    /**
     * Comes from the module-session link row, whose join condition forces it to equal the
     * subscription's module.
     */
    private long mModuleId;

    private String mModuleTitle;

    /**
     * -1 lasts only on instances not filled from a cursor; the loader writes the favorite's id, or
     * 0 when no favorite row with status 0 joins for this user, module and session.
     */
    private int mFavoriteId = -1;

    /**
     * Loaded from the implied_session_order column, so its name differs from the column it
     * mirrors.
     */
    private int mImpliedPlayOrder;

    private int mImpliedModuleOrder;

    /**
     * The subscribing user's id, taken from the subscription link's user_id; favorites are matched
     * against this same user_id.
     */
    private long mMemberId;

    private long mSessionLastPlayed;

    /**
     * 0 when the session has no trend-count row, since that join is outer.
     */
    private long mTrendCount;

    private int mOfflineStatus;

    private long mSize;

    /**
     * Provider address for this view, built from the content scheme, the sync provider's authority
     * and NAME as the path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider",
            NAME);

    // Sessions the user is subscribed to, joined with module, program, favorite and offline state
    public static final Query QUERY = SQLite.select(
            Session_Table.id.withTable(),
            Session_Table.title.withTable(),
            Session_Table.description.withTable(),
            Session_Table.duration_seconds.withTable(),
            Session_Table.accent_id.withTable(),
            Session_Table.language_id.withTable(),
            Session_Table.session_type.withTable(),
            Session_Table.meditation_type.withTable(),
            Session_Table.size.withTable(),

            Program_Table.id.as("program_id").withTable(),
            Program_Table.title.as("program_title").withTable(),
            Program_Table.program_type_id.withTable(),

            ModuleSessionLink_Table.mModuleContainer_id.as("module_id").withTable(),
            Module_Table.title.as("module_title").withTable(),
            ModuleSessionLink_Table.implied_session_order.withTable(),
            ModuleSessionLink_Table.implied_module_order.withTable(),

            UserFavorites_Table.id.as("favorite_id").withTable(),
            SubscribedSessionLink_Table.user_id.as("member_id").withTable(),
            SubscribedSessionLink_Table.date_last_played.as("session_last_played").withTable(),
            SessionTrendCount_Table.trend_count.withTable(),
            OfflineStatus_Table.status.as("offline_status"))
            .from(SubscribedSessionLink.class)
            .innerJoin(Session.class)
            .on(Session_Table.id.withTable().eq(SubscribedSessionLink_Table.mSessionContainer_id.withTable()))
            .innerJoin(Module.class)
            .on(Module_Table.id.withTable().eq(SubscribedSessionLink_Table.mModuleContainer_id.withTable()))
            .innerJoin(Program.class)
            .on(Program_Table.id.withTable().eq(Module_Table.mProgram_id.withTable()))
            .innerJoin(ModuleSessionLink.class)
            .on(ConditionGroup.clause()
                    .and(ModuleSessionLink_Table.mModuleContainer_id.withTable().eq(SubscribedSessionLink_Table.mModuleContainer_id.withTable()))
                    .and(ModuleSessionLink_Table.mSessionContainer_id.withTable().eq(SubscribedSessionLink_Table.mSessionContainer_id.withTable())))
            .leftOuterJoin(SessionTrendCount.class)
            .on(SessionTrendCount_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
            .leftOuterJoin(UserFavorites.class)
            .on(ConditionGroup.clause()
                    .and(UserFavorites_Table.user_id.withTable().eq(SubscribedSessionLink_Table.user_id.withTable()))
                    .and(UserFavorites_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable()))
                    .and(UserFavorites_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
                    .and(UserFavorites_Table.favorite_status.eq(0)))
            .leftOuterJoin(OfflineStatus.class)
            .on(OfflineStatus_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()));


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Package-private, like most setters here, so the cursor loader in this package can fill
     * view-backed fields while other packages can only read them.
     */
    void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    void setDescription(String description) {
        this.mDescription = description;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.mDurationSeconds = durationSeconds;
    }

    /**
     * Scales seconds to milliseconds before formatting, so 90 seconds passes 90000; the product is
     * int arithmetic, so it stays exact only up to 2,147,483 seconds.
     */
    public String getFormattedDuration() {
        return TimeFormatter.formatSecondsToTime(mDurationSeconds * 1000);
    }

    public long getLanguageId() {
        return mLanguageId;
    }

    void setLanguageId(long languageId) {
        mLanguageId = languageId;
    }

    public long getAccentId() {
        return mAccentId;
    }

    void setAccentId(long accentId) {
        mAccentId = accentId;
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

    public long getProgramId() {
        return mProgramId;
    }

    void setProgramId(long programId) {
        mProgramId = programId;
    }

    public String getProgramTitle() {
        return mProgramTitle;
    }

    void setProgramTitle(String programTitle) {
        mProgramTitle = programTitle;
    }

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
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

    /**
     * With no favorite this is 0 on an instance loaded from a cursor and -1 on one that was never
     * loaded.
     */
    public int getFavoriteId() {
        return mFavoriteId;
    }

    void setFavoriteId(int favoriteId) {
        mFavoriteId = favoriteId;
    }

    /**
     * Builds a new SessionDetails from this instance on every call, so repeated calls return
     * distinct objects.
     */
    public SessionDetails getSessionDetails() {
        return new SessionDetails(this);
    }

    public int getImpliedPlayOrder() {
        return mImpliedPlayOrder;
    }

    void setImpliedPlayOrder(int impliedPlayOrder) {
        mImpliedPlayOrder = impliedPlayOrder;
    }

    public int getImpliedModuleOrder() {
        return mImpliedModuleOrder;
    }

    void setImpliedModuleOrder(int impliedModuleOrder) {
        mImpliedModuleOrder = impliedModuleOrder;
    }

    public long getMemberId() {
        return mMemberId;
    }

    public void setMemberId(long memberId) {
        mMemberId = memberId;
    }

    /**
     * Returns 0, the value of SESSION_NEVER_PLAYED, when the subscription has no play date.
     */
    public long getSessionLastPlayed() {
        return mSessionLastPlayed;
    }

    void setSessionLastPlayed(long sessionLastPlayed) {
        this.mSessionLastPlayed = sessionLastPlayed;
    }

    public long getTrendCount() {
        return mTrendCount;
    }

    void setTrendCount(long trendCount) {
        mTrendCount = trendCount;
    }

    public int getOfflineStatus() {
        return mOfflineStatus;
    }

    /**
     * Public, unlike most setters here, so code outside the package can change offline status on
     * an already loaded row.
     */
    public void setOfflineStatus(int offlineStatus) {
        this.mOfflineStatus = offlineStatus;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    /**
     * Returns CONTENT_URI, tying this model to the provider path named after the view.
     */
    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
