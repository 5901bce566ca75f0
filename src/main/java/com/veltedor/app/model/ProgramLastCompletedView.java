/*
 * Describes a SQL view that joins each program to its modules, sessions, subscriptions and played
 * sessions. The view reduces the result to one row per program and subscribed user, carrying the
 * latest play date. ProgramLastCompletedView_View turns QUERY into the view's creation SQL and
 * fills these fields through the package-level setters in loadFromCursor. getQueryUri returns
 * CONTENT_URI so rows can be queried through a content provider.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;
import com.veltedor.app.util.DBFlowPropertiesBuilder;

public class ProgramLastCompletedView extends BaseProviderModelView<ProgramLastCompletedView> {
    /**
     * Used to build CONTENT_URI; ProgramLastCompletedView_View.getViewName returns the same
     * literal.
     */
    public static final String NAME = "program_last_completed_view";

    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider",
            ProgramLastCompletedView.NAME);

    /**
     * The joins run Program to Module by program id, then ModuleSessionLink by module, Session,
     * SubscribedProgramLink and finally SubscribedSessionLink, which must match session, module
     * and the same user. Since all are inner joins, a program appears only when some session in it
     * has such a link. Grouping by program id and user id gives one row per pair, with
     * MAX(date_last_played) as program_last_played. Example: user 7 played two sessions of program
     * 3 at 100 and 250, giving one row with id 3, user_id 7 and program_last_played 250.
     */
    public static final Query QUERY =
            new Select(DBFlowPropertiesBuilder
                                    .newInstance()
                                    .addProperties(Program_Table.getAllColumnProperties(), true)
                                    .addProperty(Method.max(SubscribedSessionLink_Table.date_last_played.withTable()).as("program_last_played"))
                                    .addProperty(SubscribedProgramLink_Table.user_id.withTable())
                                    .build()
                    )
                    .from(Program.class)
                    .innerJoin(Module.class)
                    .on(Module_Table.mProgram_id.withTable().eq(Program_Table.id.withTable()))
                    .innerJoin(ModuleSessionLink.class)
                    .on(ModuleSessionLink_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable()))
                    .innerJoin(Session.class)
                    .on(Session_Table.id.withTable().eq(ModuleSessionLink_Table.mSessionContainer_id.withTable()))
                    .innerJoin(SubscribedProgramLink.class) // Only need the ones you've subscribed to
                    .on(SubscribedProgramLink_Table.mProgramContainer_id.withTable().eq(Program_Table.id.withTable()))
                    .innerJoin(SubscribedSessionLink.class) // For each subscription, get completed session info
                    .on(ConditionGroup.clause()
                            .and(SubscribedSessionLink_Table.mSessionContainer_id.withTable()
                                    .eq(Session_Table.id.withTable()))
                            .and(SubscribedSessionLink_Table.mModuleContainer_id.withTable()
                                    .eq(Module_Table.id.withTable()))
                            .and(SubscribedSessionLink_Table.user_id.withTable()
                                    .eq(SubscribedProgramLink_Table.user_id.withTable())))
                    .groupBy(Program_Table.id.withTable(),
                            SubscribedProgramLink_Table.user_id.withTable())
                    ;

    private long mId;
    public long getId() { return mId; }
    /**
     * The setters are package-private, so only classes in this package, such as the view adapter,
     * can fill a row.
     */
    void setId(long id) { this.mId = id; }


    private long mProgramTypeId;
    public long getProgramTypeId() { return mProgramTypeId; }
    void setProgramTypeId(long programTypeId) { this.mProgramTypeId = programTypeId; }


    private long mLanguageId;
    public long getLanguageId() { return mLanguageId; }
    void setLanguageId(long languageId) { this.mLanguageId = languageId; }


    private String mTitle;
    public String getTitle() { return mTitle; }
    void setTitle(String title) { this.mTitle = title; }


    private String mDescription;
    public String getDescription() { return mDescription; }
    void setDescription(String description) { this.mDescription = description; }


    private boolean mIsForSubAccount;
    public boolean isForSubAccount() { return mIsForSubAccount; }
    void setForSubAccount(boolean forSubAccount) { this.mIsForSubAccount = forSubAccount; }


    private boolean mIsInProgress;
    public boolean isInProgress() { return mIsInProgress; }
    void setInProgress(boolean inProgress) { this.mIsInProgress = inProgress; }


    private int mModuleCount;
    public int getModuleCount() { return mModuleCount; }
    void setModuleCount(int moduleCount) { this.mModuleCount = moduleCount; }


    private int mSessionCount;
    public int getSessionCount() { return mSessionCount; }
    void setSessionCount(int sessionCount) { this.mSessionCount = sessionCount; }


    private int mTotalDuration;
    public int getTotalDuration() { return mTotalDuration; }
    void setTotalDuration(int totalDuration) { this.mTotalDuration = totalDuration; }


    private long mLastSync;
    public long getLastSync() { return mLastSync; }
    void setLastSync(long lastSync) { this.mLastSync = lastSync; }


    /**
     * Holds the MAX(date_last_played) result for this program and user; the adapter stores 0 when
     * that column is NULL or absent.
     */
    private long mProgramLastPlayed;
    public long getProgramLastPlayed() { return mProgramLastPlayed; }
    void setProgramLastPlayed(long programLastPlayed) { this.mProgramLastPlayed = programLastPlayed; }


    /**
     * Subscriber id taken from SubscribedProgramLink; together with the program id it forms the
     * grouping key of QUERY.
     */
    private long mUserId;
    public long getUserId() { return mUserId; }
    void setUserId(long userId) { this.mUserId = userId; }

    /**
     * Returns the shared static CONTENT_URI, the same for every instance.
     */
    @Override
    public Uri getQueryUri() { return CONTENT_URI; }


}
