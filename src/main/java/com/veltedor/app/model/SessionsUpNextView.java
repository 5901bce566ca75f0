/*
 * Defines a read-only database view that pairs each user's subscribed program with the next
 * session to play, along with its module, the program's progress, a favorite flag and an offline
 * status. QUERY holds the select that builds the view. SessionsUpNextView_View turns QUERY into
 * the view's creation SQL and fills instances from cursor rows through the package-private
 * setters. CONTENT_URI lets content-provider queries reach the same rows. The getters expose the
 * columns, and getFormattedDuration and getSessionDetails derive display values from them.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;
import com.veltedor.app.util.DBFlowPropertiesBuilder;
import com.veltedor.app.util.TimeFormatter;

@SuppressWarnings("unused")
public class SessionsUpNextView extends BaseProviderModelView<SessionsUpNextView> {

    /**
     * The view's name, also used as the path of CONTENT_URI. It must stay equal to the adapter's
     * getViewName and to SessionsUpNextView_ViewTable.VIEW_NAME.
     */
    public static final String NAME = "sessions_up_next_view";
    /**
     * Content URI for the view under the sync provider authority. It is built from NAME, so the
     * URI path and the view name stay the same, and getQueryUri returns it.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);
    /**
     * The select starts from ProgramLastCompletedView. Its inner joins keep only programs the same
     * user is subscribed to, and only where the subscription's next-session link points at an
     * existing module-session link, module and session, so subscriptions without one drop out.
     * Offline status and favorites are left-joined, so their columns are NULL when nothing
     * matches. A favorite only matches with favorite_status 0 for that module and session. Columns
     * are qualified with their table because the joined tables share names such as id, title and
     * user_id.
     */
    public static final Query QUERY = new Select(DBFlowPropertiesBuilder.newInstance()
            .addProperties(Session_Table.getAllColumnProperties(), true)
            .addProperty(ProgramLastCompletedView_ViewTable.id.as("program_id").withTable())
            .addProperty(ModuleSessionLink_Table.mModuleContainer_id.as("module_id").withTable())
            .addProperty(Module_Table.title.as("module_title").withTable())
            .addProperty(ModuleSessionLink_Table.implied_session_order.withTable())
            .addProperty(ProgramLastCompletedView_ViewTable.title.as("program_title").withTable())
            .addProperty(ProgramLastCompletedView_ViewTable.user_id.withTable())
            .addProperty(ProgramLastCompletedView_ViewTable.program_last_played.withTable())
            .addProperty(ProgramLastCompletedView_ViewTable.program_type_id.withTable())
            .addProperty(SubscribedProgramLink_Table.completed_session_count.withTable())
            .addProperty(ProgramLastCompletedView_ViewTable.session_count.withTable())
            .addProperty(UserFavorites_Table.id.as("favorite_id").withTable())
            .addProperty(OfflineStatus_Table.status.as("offline_status").withTable())
            .build())
            .from(ProgramLastCompletedView.class)
            .innerJoin(SubscribedProgramLink.class)
            .on(ConditionGroup.clause()
                    .and(SubscribedProgramLink_Table.mProgramContainer_id.withTable().eq(ProgramLastCompletedView_ViewTable.id.withTable()))
                    .and(SubscribedProgramLink_Table.user_id.withTable().eq(ProgramLastCompletedView_ViewTable.user_id.withTable())))
            .innerJoin(ModuleSessionLink.class)
            .on(ModuleSessionLink_Table._id.withTable().eq(SubscribedProgramLink_Table.mNextSessionLinkContainer__id.withTable()))
            .innerJoin(Module.class)
            .on(Module_Table.id.withTable()
                    .eq(ModuleSessionLink_Table.mModuleContainer_id.withTable()))
            .innerJoin(Session.class)
            .on(Session_Table.id.withTable()
                    .eq(ModuleSessionLink_Table.mSessionContainer_id.withTable()))
            .leftOuterJoin(OfflineStatus.class)
            .on(OfflineStatus_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
            .leftOuterJoin(UserFavorites.class)
            .on(ConditionGroup.clause()
                    .and(UserFavorites_Table.mModuleContainer_id.withTable().eq(ModuleSessionLink_Table.mModuleContainer_id.withTable()))
                    .and(UserFavorites_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
                    .and(UserFavorites_Table.favorite_status.withTable().eq(0)));

    private long mId;
    private String mTitle;
    private String mDescription;
    private int mDurationSeconds;
    private long mLanguageId;
    private long mAccentId;
    private long mSessionType;
    private long mMeditationType;
    private long mProgramId;
    private String mProgramTitle;
    private long mModuleId;
    private String mModuleTitle;
    private int mImpliedPlayOrder;
    private long mUserId;
    private long mProgramLastPlayed;
    private long mProgramTypeId;
    private int mCompletedSessionCount;
    private int mSessionCount;
    /**
     * Starts at -1, but loadFromCursor writes 0 when favorite_id is NULL, meaning no matching
     * favorite row. So -1 only remains on instances never filled from a cursor.
     */
    private int mFavoriteId = -1;
    /**
     * Becomes 0 after loading when no OfflineStatus row joined for the session.
     */
    private int mOfflineStatus;
    private long mSize;

    public long getId() {
        return mId;
    }

    /**
     * Setters are package-private, so only code in this package, such as the adapter, fills rows.
     * setOfflineStatus and setSize further down are public.
     */
    void setId(long id) {
        mId = id;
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

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    void setDurationSeconds(int durationSeconds) {
        mDurationSeconds = durationSeconds;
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

    public int getImpliedPlayOrder() {
        return mImpliedPlayOrder;
    }

    void setImpliedPlayOrder(int impliedPlayOrder) {
        mImpliedPlayOrder = impliedPlayOrder;
    }

    public long getUserId() {
        return mUserId;
    }

    void setUserId(long userId) {
        mUserId = userId;
    }

    public long getProgramLastPlayed() {
        return mProgramLastPlayed;
    }

    void setProgramLastPlayed(long programLastPlayed) {
        mProgramLastPlayed = programLastPlayed;
    }

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
    }

    public int getCompletedSessionCount() {
        return mCompletedSessionCount;
    }

    void setCompletedSessionCount(int completedSessionCount) {
        mCompletedSessionCount = completedSessionCount;
    }

    public int getSessionCount() {
        return mSessionCount;
    }

    void setSessionCount(int sessionCount) {
        mSessionCount = sessionCount;
    }

    public int getFavoriteId() {
        return mFavoriteId;
    }

    void setFavoriteId(int favoriteId) {
        mFavoriteId = favoriteId;
    }

    /**
     * Converts seconds to milliseconds before formatting; for example, 90 seconds is passed to the
     * formatter as 90000.
     */
    public String getFormattedDuration() {
        return TimeFormatter.formatSecondsToTime(mDurationSeconds * 1000);
    }

    /**
     * Builds a new SessionDetails from this row on every call; nothing is cached.
     */
    public SessionDetails getSessionDetails() {
        return new SessionDetails(this);
    }

    /**
     * Queries through the content provider use CONTENT_URI, the same address for every instance.
     */
    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    /**
     * Always returns -1; no session last-played value is read into this view.
     */
    public long getSessionLastPlayed() {
        return -1;
    }

    public int getOfflineStatus() {
        return mOfflineStatus;
    }

    /**
     * Public, unlike the earlier setters, so code outside the package can change the offline state
     * of a loaded row.
     */
    public void setOfflineStatus(int mOfflineStatus) {
        this.mOfflineStatus = mOfflineStatus;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }
}
