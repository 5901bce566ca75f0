/*
 * Describes one row per program: every Program column, the program's topic ids and category ids
 * each joined into one text value, and program_size and downloaded_sessions taken from
 * ProgramDetailsSubQueryView. QUERY builds that SELECT with left outer joins on the program id and
 * groups by Program's id. Getters are public, and getQueryUri points content-provider reads for
 * this type at CONTENT_URI.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;
import com.veltedor.app.util.DBFlowPropertiesBuilder;

@SuppressWarnings("unused")
public class ProgramFilterView extends BaseProviderModelView<ProgramFilterView> {

    /**
     * Built from the scheme, the provider authority and a path segment equal to NAME.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", "program_filter_view");
    public static final String NAME = "program_filter_view";

    /**
     * Left outer joins keep programs that have no topic links, category links or subquery row, and
     * grouping by Program's id folds the joined rows back to one per program. SQLite's
     * group_concat skips NULLs and uses a comma. For example, a program linked to topics 3 and 5
     * and to no category yields topic_comma_list "3,5", in no fixed order, and a NULL
     * category_comma_list. withTable() qualifies each id with its table because several joined
     * tables have an id column. The as() aliases give the subquery columns their plain names for
     * readers of the result.
     */
    public static final Query QUERY = SQLite
            .select(DBFlowPropertiesBuilder
                    .newInstance()
                    .addProperties(Program_Table.getAllColumnProperties(), true)
                    .addProperty(Method.group_concat(ProgramTopicLink_Table.mTopicContainer_id).as("topic_comma_list"))
                    .addProperty(Method.group_concat(ProgramCategoryLink_Table.mCategoryContainer_id).as("category_comma_list"))
                    .addProperty(ProgramDetailsSubQueryView_ViewTable.program_size.withTable().as("program_size"))
                    .addProperty(ProgramDetailsSubQueryView_ViewTable.downloaded_sessions.withTable().as("downloaded_sessions"))
                    .build())
            .from(Program.class)
            .leftOuterJoin(ProgramTopicLink.class).on(ProgramTopicLink_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
            .leftOuterJoin(ProgramCategoryLink.class).on(ProgramCategoryLink_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
            .leftOuterJoin(ProgramDetailsSubQueryView.class).on(ProgramDetailsSubQueryView_ViewTable.id.withTable().eq(Program_Table.id.withTable()))
            .groupBy(Program_Table.id.withTable());

    /**
     * Plain per-row state with no defaults of its own, so unset numbers read as 0, flags as false
     * and strings as null.
     */
    private long mProgramTypeId;
    private int mModuleCount;
    private int mSessionCount;
    private int mDownloadedSessions;
    private int mTotalDuration;
    private long mProgramSize;
    private long mId;
    private long mLanguageId;
    private String mTitle;
    private String mDescription;
    private String mShortDescription;
    private String mIconUrl;
    private long mLastSync;
    /**
     * Held as a boolean, unlike the int flags of ProgramDetailsView.
     */
    private boolean mIsPriority;
    /**
     * Ids stay as one comma-joined string, and callers split it themselves.
     */
    private String mTopicCommaList;
    private String mCategoryCommaList;
    private boolean mIsForSubAccount;

    public long getId() {
        return mId;
    }

    /**
     * Setters are package-private, so only code in com.veltedor.app.model can fill a row.
     * Callers outside the package get read-only access.
     */
    void setId(long id) {
        mId = id;
    }

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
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

    void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    void setIsPriority(boolean isPriority) {
        mIsPriority = isPriority;
    }

    public boolean isPriority() {
        return mIsPriority;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field like the ones above.
     */
    private boolean mIsInProgress;

    public String getShortDescription() {
        return mShortDescription;
    }

    void setShortDescription(String shortDescription) {
        mShortDescription = shortDescription;
    }

    public boolean isForSubAccount() {
        return mIsForSubAccount;
    }

    /**
     * The setter is named setForSubAccount while the getter is isForSubAccount. Code that matches
     * accessors by name must use these exact spellings.
     */
    void setForSubAccount(boolean forSubAccount) {
        mIsForSubAccount = forSubAccount;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    void setInProgress(boolean inProgress) {
        mIsInProgress = inProgress;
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

    public String getIconUrl() {
        return mIconUrl;
    }

    void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public long getLastSync() {
        return mLastSync;
    }

    void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    public String getTopicCommaList() {
        return mTopicCommaList;
    }

    void setTopicCommaList(String topicCommaList) {
        mTopicCommaList = topicCommaList;
    }

    public String getCategoryCommaList() {
        return mCategoryCommaList;
    }

    void setCategoryCommaList(String categoryCommaList) {
        mCategoryCommaList = categoryCommaList;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

}
