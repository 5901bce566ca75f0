/*
 * Holds one summary row per subscribed program and user, read from a content provider, with the
 * program's own columns, its progress and size totals, and the details of the user's next session.
 * The static QUERY defines that row by joining the program to its subscription link and then,
 * through the link's next-session reference, to that session's module, play history, favourite,
 * offline status and topics. Its column aliases are named after the next-session fields here.
 * getQueryUri hands CONTENT_URI to the base class, and getSessionDetails wraps a row for callers
 * that need session-level data.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;

/**
 * The base class takes this class as its own type argument, so its typed operations work on
 * SubscribedProgramView rows.
 */
public class SubscribedProgramView extends BaseProviderModelView<SubscribedProgramView> {
    /**
     * Used both as the last path segment of CONTENT_URI and as the name of this view.
     */
    public final static String NAME = "subscribed_program_view";

    /**
     * Built from the content scheme, the sync provider authority and NAME; getQueryUri returns
     * this same instance.
     */
    public final static Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    /**
     * The program's id, taken from Program_Table.id; together with mMemberId it identifies one
     * row, since QUERY groups by both.
     */
    private long mId;

    private long mProgramTypeId;

    private String mIconUrl;

    private long mLanguageId;

    private String mTitle;

    private String mDescription;

    private String mShortDescription;

    /**
     * Kept as the stored integer rather than a boolean; isForSubAccount returns it unchanged, so
     * callers must compare the raw value themselves.
     */
    private int mIsForSubAccount;

    /**
     * Also a raw integer flag, read from the program table and not from the subscription link.
     */
    private int mIsInProgress;

    private int mModuleCount;

    private int mSessionCount;

    /**
     * Comes from SubscribedProgramLink, so unlike the module and session counts it is specific to
     * the subscribing user.
     */
    private int mCompletedSessionCount;

    private int mTotalDuration;

    /**
     * Read from ProgramDetailsSubQueryView through a left outer join, so a program with no row
     * there yields NULL in program_size and downloaded_sessions.
     */
    private long mProgramSize;

    private int mDownloadedSessions;

    //Next session...
    private long mNextSessionId;

    /**
     * Each next-session field comes from the left outer joins that start at the subscription
     * link's next-session link, so a subscription without that link gives NULL in all of these
     * columns.
     */
    private String mNextSessionTitle;

    private String mNextSessionDescription;

    private long mNextSessionLanguageId;

    /**
     * Taken from the session row itself, like the language id above it.
     */
    private long mNextSessionAccentId;

    private long mNextSessionType;

    private int mNextSessionMeditationType;

    private long mNextSessionSize;

    /**
     * Kept as text; it matches only a SubscribedSessionLink for the same user, session and module
     * as the next session.
     */
    private String mNextSessionDateLastPlayed;

    private int mNextSessionDurationInSeconds;

    private long mNextSessionModuleId;

    /**
     * Resolved through the same ModuleSessionLink row as the session, so the module is the one
     * that contains the next session.
     */
    private String mNextSessionModuleTitle;

    /**
     * Filled only when a UserFavorites row for this user, module and session has favorite_status
     * equal to 0; otherwise the column is NULL.
     */
    private int mNextSessionFavouriteId;

    /**
     * Read from the next_session_implied_order alias, which QUERY takes from ModuleSessionLink's
     * implied_session_order column.
     */
    private int mNextSessionImpliedOrder;

    private int mNextSessionImpliedModuleOrder;

    /**
     * The offline status join matches on session id alone, with no user or module condition.
     */
    private int mNextSessionOfflineStatus;

    /**
     * The user_id of the subscription link, exposed under the member_id alias; one program
     * subscribed by two users gives two rows that differ in this value.
     */
    private long mMemberId;

    /**
     * Holds the group_concat of the program's topic ids. SQLite joins them with commas by default,
     * for example "4,9,12" for three topic links, and gives NULL when the program has no topic
     * links.
     */
    private String mTopicCommaList;

    /**
     * The inner join keeps only programs that have a subscription link, and the where clause keeps
     * only links whose sync_operation is 0. The topic join multiplies rows, for example program 7
     * with users 1 and 2 and three topics gives six joined rows. Grouping by program id and user
     * collapses these to two rows, with the topics gathered by group_concat. Columns that are not
     * aggregated are read from one row of each group.
     */
    public static final Query QUERY  = SQLite.select(Program_Table.id.withTable(), Program_Table.title.withTable(), Program_Table.description.withTable()
            , Program_Table.shortDescription.withTable(), Program_Table.is_for_sub_account.withTable(), Program_Table.is_in_progress.withTable()
            , Program_Table.module_count.withTable(), Program_Table.session_count.withTable(), Program_Table.program_type_id.withTable()
            , Program_Table.icon_url.withTable(), SubscribedProgramLink_Table.completed_session_count.withTable(), Program_Table.total_duration.withTable()
            , ProgramDetailsSubQueryView_ViewTable.program_size.withTable().as("program_size")
            , ProgramDetailsSubQueryView_ViewTable.downloaded_sessions.withTable().as("downloaded_sessions")
            , Session_Table.id.as("next_session_id").withTable()
            , Session_Table.title.as("next_session_title").withTable()
            , Session_Table.description.as("next_session_description").withTable()
            , Session_Table.language_id.as("next_session_language_id").withTable()
            , Session_Table.accent_id.as("next_session_accent_id").withTable()
            , Session_Table.session_type.as("next_session_type").withTable()
            , Session_Table.meditation_type.as("next_session_meditation_type").withTable()
            , Session_Table.size.as("next_session_size").withTable()
            , SubscribedSessionLink_Table.date_last_played.as("next_session_date_last_played").withTable()
            , Session_Table.duration_seconds.as("next_session_duration_in_seconds").withTable()
            , Module_Table.id.as("next_session_module_id").withTable()
            , Module_Table.title.as("next_session_module_title").withTable()
            , UserFavorites_Table.id.as("next_session_favorite_id").withTable()
            , ModuleSessionLink_Table.implied_module_order.as("next_session_implied_module_order").withTable()
            , ModuleSessionLink_Table.implied_session_order.as("next_session_implied_order").withTable()
            , OfflineStatus_Table.status.as("next_session_offline_status").withTable()
            , SubscribedProgramLink_Table.user_id.as("member_id").withTable()
            , Method.group_concat(ProgramTopicLink_Table.mTopicContainer_id).as("topic_comma_list")
    ).from(Program.class)
            .innerJoin(SubscribedProgramLink.class).on(SubscribedProgramLink_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
            .leftOuterJoin(ModuleSessionLink.class).on(ConditionGroup.clause()
                    .and(ModuleSessionLink_Table._id.withTable().eq(SubscribedProgramLink_Table.mNextSessionLinkContainer__id.withTable())))
            .leftOuterJoin(Session.class).on(Session_Table.id.withTable().eq(ModuleSessionLink_Table.mSessionContainer_id.withTable()))
            .leftOuterJoin(Module.class).on(Module_Table.id.withTable().eq(ModuleSessionLink_Table.mModuleContainer_id.withTable()))
            .leftOuterJoin(ProgramDetailsSubQueryView.class).on(ProgramDetailsSubQueryView_ViewTable.id.withTable().eq(Program_Table.id.withTable()))
            .leftOuterJoin(SubscribedSessionLink.class).on(ConditionGroup.clause()
                    .and(SubscribedSessionLink_Table.user_id.withTable().eq(SubscribedProgramLink_Table.user_id.withTable()))
                    .and(SubscribedSessionLink_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
                    .and(SubscribedSessionLink_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable())))
            .leftOuterJoin(UserFavorites.class).on(ConditionGroup.clause()
                    .and(UserFavorites_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable()))
                    .and(UserFavorites_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
                    .and(UserFavorites_Table.favorite_status.eq(0))
                    .and(UserFavorites_Table.user_id.withTable().eq(SubscribedProgramLink_Table.user_id.withTable())))
            .leftOuterJoin(OfflineStatus.class).on(OfflineStatus_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
            .leftOuterJoin(ProgramTopicLink.class).on(ProgramTopicLink_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
            .where(SubscribedProgramLink_Table.sync_operation.eq(0))
            .groupBy(Program_Table.id.withTable(), SubscribedProgramLink_Table.user_id.withTable());

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public long getProgramTypeId()  {
        return mProgramTypeId;
    }

    void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public long getLanguageId() {
        return mLanguageId;
    }

    void setLanguageId(long languageId) {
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

    public String getShortDescription() {
        return mShortDescription;
    }

    void setShortDescription(String shortdescription) {
        mShortDescription = shortdescription;
    }

    /**
     * Returns the raw integer flag, not a boolean.
     */
    public int isForSubAccount() {
        return mIsForSubAccount;
    }

    void setForSubAccount(int isForSubAccount) {
        mIsForSubAccount = isForSubAccount;
    }

    public int isInProgress() {
        return mIsInProgress;
    }

    void setInProgress(int isInProgress) {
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

    void setSessionCount(int sessionCount) {
        mSessionCount = sessionCount;
    }

    public int getCompletedSessionCount() {
        return mCompletedSessionCount;
    }

    void setCompletedSessionCount(int completedSessionCount) {
        mCompletedSessionCount = completedSessionCount;
    }

    public int getTotalDuration() {
        return mTotalDuration;
    }

    void setTotalDuration(int totalDuration) {
        mTotalDuration = totalDuration;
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

    public long getNextSessionId() {
        return mNextSessionId;
    }

    void setNextSessionId(long nextSessionId) {
        mNextSessionId = nextSessionId;
    }

    public String getNextSessionTitle() {
        return mNextSessionTitle;
    }

    void setNextSessionTitle(String nextSessionTitle) {
        mNextSessionTitle = nextSessionTitle;
    }

    public String getNextSessionDescription() {
        return mNextSessionDescription;
    }

    void setNextSessionDescription(String nextSessionDescription) {
        mNextSessionDescription = nextSessionDescription;
    }

    public long getNextSessionLanguageId() {
        return mNextSessionLanguageId;
    }

    void setNextSessionLanguageId(long nextSessionLanguageId) {
        mNextSessionLanguageId = nextSessionLanguageId;
    }

    public long getNextSessionAccentId() {
        return mNextSessionAccentId;
    }

    void setNextSessionAccentId(long nextSessionAccentId) {
        mNextSessionAccentId = nextSessionAccentId;
    }

    public long getNextSessionType() {
        return mNextSessionType;
    }

    void setNextSessionType(long nextSessionType) {
        mNextSessionType = nextSessionType;
    }

    public int getNextSessionMeditationType() {
        return mNextSessionMeditationType;
    }

    void setNextSessionMeditationType(int nextSessionMeditationType) {
        mNextSessionMeditationType = nextSessionMeditationType;
    }

    public String getNextSessionDateLastPlayed() {
        return mNextSessionDateLastPlayed;
    }

    void setNextSessionDateLastPlayed(String nextSessionDateLastPlayed) {
        mNextSessionDateLastPlayed = nextSessionDateLastPlayed;
    }

    public int getNextSessionDurationInSeconds() {
        return mNextSessionDurationInSeconds;
    }

    void setNextSessionDurationInSeconds(int nextSessionDurationInSeconds) {
        mNextSessionDurationInSeconds = nextSessionDurationInSeconds;
    }

    /**
     * Stores the module id exposed under the next_session_module_id alias.
     */
    void setNextSessionModuleId(long moduleId) {
        mNextSessionModuleId = moduleId ;
    }

    public long getNextSessionModuleId() {
        return mNextSessionModuleId;
    }
    public String getNextSessionModuleTitle() {
        return mNextSessionModuleTitle;
    }

    void setNextSessionModuleTitle(String nextSessionModuleTitle) {
        mNextSessionModuleTitle = nextSessionModuleTitle;
    }

    public int getNextSessionFavouriteId() {
        return mNextSessionFavouriteId;
    }

    void setNextSessionFavouriteId(int favouriteId) {
        mNextSessionFavouriteId = favouriteId;
    }

    public int getNextSessionImpliedOrder() {
        return mNextSessionImpliedOrder;
    }

    void setNextSessionImpliedOrder(int impliedOrder) {
        mNextSessionImpliedOrder = impliedOrder;
    }

    public int getNextSessionImpliedModuleOrder() {
        return mNextSessionImpliedModuleOrder;
    }

    void setNextSessionImpliedModuleOrder(int impliedModuleOrder) {
        mNextSessionImpliedModuleOrder = impliedModuleOrder;
    }

    /**
     * Holds the size read from the next session's row, not the program total held in mProgramSize.
     */
    public long getNextSessionSize() {
        return mNextSessionSize;
    }

    public void setNextSessionSize(long mNextSessionSize) {
        this.mNextSessionSize = mNextSessionSize;
    }

    public int getNextSessionOfflineStatus() {
        return mNextSessionOfflineStatus;
    }

    public void setNextSessionOfflineStatus(int mNextSessionOfflineStatus) {
        this.mNextSessionOfflineStatus = mNextSessionOfflineStatus;
    }

    /**
     * The list is a single string, so callers must split it on commas to get the individual topic
     * ids.
     */
    public String getTopicCommaList() {
        return mTopicCommaList;
    }

    public void setTopicCommaList(String topicCommaList) {
        this.mTopicCommaList = topicCommaList;
    }

    /**
     * The subscriber's id; the setter is named for user_id because QUERY reads it from
     * SubscribedProgramLink.user_id.
     */
    public long getMemberId() {
        return mMemberId;
    }

    void setMemberId(long userId) {
        mMemberId = userId;
    }

    /**
     * Each call builds a new SessionDetails from this view, so two calls return separate objects.
     */
    public SessionDetails getSessionDetails() {
        return new SessionDetails(this);
    }

    /**
     * The base class queries this URI, so requests for this view go to the sync provider path that
     * ends in NAME.
     */
    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
