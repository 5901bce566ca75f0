/*
 * Program is a DBFlow table model whose insert, update, delete and query calls all go through one
 * content URI; a few of its fields are filled only in memory, for display. It also drives
 * subscription. subscribe and unsubscribe each run on a BackgroundRunner and read the program's
 * ordered sessions from ProgramDetailsView. They write or flag a SubscribedProgramLink row, add or
 * remove per-session SubscribedSessionLink rows through the content resolver, then ask SyncAdapter
 * to push subscribed programs. Both take the user id as an argument and use this object's id, so
 * the id must be set before either is called.
 */
package com.veltedor.app.model;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.IntDef;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.util.BackgroundRunner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A program row stored in the smi_db database (Database) and reached through the sync content provider;
 * subscription changes are recorded locally and then pushed by SyncAdapter.
 */
@Table(database = Database.class)
public class Program extends BaseProviderModel<Program> {

    /**
     * The URI combines the sync provider authority with NAME, and all four get*Uri overrides
     * return this one value.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", Program.NAME);

    private static final String TAG = "Program Model";
    public static final String NAME = "program";

    /**
     * Values annotated with ProgramType are limited to the four constants below. With SOURCE
     * retention, only lint checks this, never the runtime.
     */
    @IntDef({
            PROGRAM_TYPE_FREE,
            PROGRAM_TYPE_PAID,
            PROGRAM_TYPE_CORPORATE,
            PROGRAM_TYPE_EDUCATION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProgramType{}

    public static final int PROGRAM_TYPE_FREE = 10;
    public static final int PROGRAM_TYPE_PAID = 20;
    public static final int PROGRAM_TYPE_CORPORATE = 30;
    public static final int PROGRAM_TYPE_EDUCATION = 40;

    @PrimaryKey
    private long mId;
    @Column
    private long mProgramTypeId;
    @Column
    private long mLanguageId;
    @Column
    private String mTitle;
    /**
     * Only this column and is_priority have explicit names; the other columns take DBFlow's
     * default names derived from their fields.
     */
    @Column(name = "description")
    private String mDescription;
    @Column
    private String shortDescription;
    @Column
    private boolean mIsForSubAccount;

    @Column(name = "is_priority")
    private boolean mIsPriority;

    //Non-db fields
    private boolean mIsInProgress;
    private int mModuleCount;
    private int mSessionCount;
    private int mTotalDuration;
    private String mIconUrl;

    /**
     * Unlike the fields just above, this one is stored as a column.
     */
    @Column
    private long mLastSync;

    public Program() { }

    /**
     * Copies only the server fields listed here; lastSync and the in-memory display fields keep
     * their defaults.
     */
    public Program(com.veltedor.core.model.Program response) {
        setId(response.getId());
        setTitle(response.getTitle());
        setIsPriority(response.isPriority());
        setDescription(response.getDescription());
        setShortDescription(response.getShortDescription());
        setProgramTypeId(response.getProgramTypeId());
        setLanguageId(response.getLanguageId());
        setForSubAccount(response.isForSubAccount());
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    @ProgramType
    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    public void setProgramTypeId(@ProgramType long programTypeId) {
        this.mProgramTypeId = programTypeId;
    }

    public long getLanguageId() {
        return mLanguageId;
    }

    public void setLanguageId(long languageId) {
        this.mLanguageId = languageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public boolean isForSubAccount() {
        return mIsForSubAccount;
    }

    public void setForSubAccount(boolean forSubAccount) {
        this.mIsForSubAccount = forSubAccount;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.mIsInProgress = inProgress;
    }

    public int getModuleCount() {
        return mModuleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.mModuleCount = moduleCount;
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

    public void setTotalDuration(int totalDuration) {
        this.mTotalDuration = totalDuration;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    /**
     * The relation lives on the Module side; Program keeps no list of its modules.
     */
    public void associateModule(Module module) {
        module.setProgram(this);
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        this.mLastSync = lastSync;
    }

    public boolean isPriority() {
        return mIsPriority;
    }

    public void setIsPriority(boolean isPriority) {
        this.mIsPriority = isPriority;
    }

    public void subscribe(long userId) {
        new BackgroundRunner(() -> {
            // The check only considers links whose sync_operation is 0, so a link that unsubscribe
            // has flagged with 1 is not treated as an existing subscription here.
            final SubscribedProgramLink existingAssignment = new Select()
                    .from(SubscribedProgramLink.class)
                    .where(SubscribedProgramLink_Table.user_id.eq(userId))
                    .and(SubscribedProgramLink_Table.mProgramContainer_id.eq(mId))
                    .and(SubscribedProgramLink_Table.sync_operation.eq(0))
                    .querySingle();
            if(existingAssignment != null) {
                Log.w(TAG, "addToUser: Attempting to addToUser to a program that the user is already subscribed to, ignoring");
                return;
            }

            // Rows are sorted ascending by module order, then by session order, so index 0 is the
            // first session of the first module.
            final List<ProgramDetailsView> programDetails = new Select().from(ProgramDetailsView.class)
                    .where(ProgramDetailsView_ViewTable.id.eq(mId))
                    .orderBy(ProgramDetailsView_ViewTable.implied_module_order, true)
                    .orderBy(ProgramDetailsView_ViewTable.implied_session_order, true)
                    .queryList();

            // A program with no sessions in the view gets no link at all, and no push is
            // requested.
            if(programDetails.size() == 0) {
                return;
            }

            final ProgramDetailsView headEntry = programDetails.get(0);
            // The module-session link of the first entry becomes the subscription's next session.
            final ModuleSessionLink headEntryLink = new Select()
                    .from(ModuleSessionLink.class)
                    .where(ModuleSessionLink_Table.mModuleContainer_id.eq(headEntry.getModuleId()))
                    .and(ModuleSessionLink_Table.mSessionContainer_id.eq(headEntry.getSessionId()))
                    .querySingle();

            // The new subscription starts with zero completed sessions, and its sync status and
            // operation are both 0.
            final SubscribedProgramLink link = new SubscribedProgramLink();
            link.setCompletedSessionCount(0);
            link.setUserId(userId);
            link.setProgram(this);
            link.setNextSessionLink(headEntryLink);
            link.setSyncStatus(0);
            link.setSyncOperation(0);
            link.save();

            List<SubscribedSessionLink> links = new ArrayList<>();
            // One session link is created per view row, each with dateLastPlayed 0. For example, 3
            // modules of 4 sessions each give 12 links.
            for(int index = 0; index < programDetails.size(); index++) {
                final ProgramDetailsView entry = programDetails.get(index);
                SubscribedSessionLink sessionLink = new SubscribedSessionLink();
                sessionLink.setDateLastPlayed(0);
                sessionLink.setUserId(userId);
                sessionLink.setSession(entry.getSessionId());
                sessionLink.setModule(entry.getModuleId());
                links.add(sessionLink);
            }

            // All session links go in through one bulk insert via the provider, and only then is
            // the push requested.
            ContentUtils.bulkInsert(FlowManager.getContext().getContentResolver(), SubscribedSessionLink.CONTENT_URI, SubscribedSessionLink.class, links);
            SyncAdapter.requestSubscribedProgramPush(FlowManager.getContext());
        }).execute();


    }

    public void unsubscribe(long userId) {
        new BackgroundRunner(() -> {
            // Unlike subscribe's check, this query has no sync_operation filter, so it finds the
            // link whichever operation it carries.
            final SubscribedProgramLink existingAssignment = new Select()
                    .from(SubscribedProgramLink.class)
                    .where(SubscribedProgramLink_Table.user_id.eq(userId))
                    .and(SubscribedProgramLink_Table.mProgramContainer_id.eq(mId))
                    .querySingle();
            if(existingAssignment == null) {
                Log.w(TAG, "unsubscribe: Attempting to unsubscribe from a program that is not subscribed, ignoring");
                return;
            }

            // The program link is kept and flagged with operation 1 and status 0 instead of being
            // deleted; setProgram reattaches this instance before the save.
            existingAssignment.setSyncOperation(1);
            existingAssignment.setSyncStatus(0);
            existingAssignment.setProgram(this);
            existingAssignment.save();

            List<ProgramDetailsView> programDetails = new Select().from(ProgramDetailsView.class)
                    .where(ProgramDetailsView_ViewTable.id.eq(mId))
                    .orderBy(ProgramDetailsView_ViewTable.implied_module_order, true)
                    .orderBy(ProgramDetailsView_ViewTable.implied_session_order, true)
                    .queryList();

            // With no session rows, the program link stays flagged, no session links are removed
            // and no push is requested.
            if(programDetails.size() == 0) {
                return;
            }

            // The two lists run in parallel, one entry per view row, so ids can repeat; inside an
            // IN clause, repeats have no effect.
            List<Long> sessionIds = new ArrayList<>();
            List<Long> moduleIds = new ArrayList<>();
            for(int index = 0; index < programDetails.size(); index++) {
                sessionIds.add(programDetails.get(index).getSessionId());
                moduleIds.add(programDetails.get(index).getModuleId());
            }

            // Module and session ids are matched as two separate sets, not as pairs. For example,
            // from rows (m1,s1) and (m2,s2), a stored link (m1,s2) for this user also matches.
            final ConditionGroup condition =
                    ConditionGroup.clause()
                    .and(SubscribedSessionLink_Table.user_id.eq(userId))
                    .and(Condition.column(SubscribedSessionLink_Table.mModuleContainer_id.getNameAlias()).in(moduleIds))
                    .and(Condition.column(SubscribedSessionLink_Table.mSessionContainer_id.getNameAlias()).in(sessionIds));

            // The delete goes through the provider, using the condition's SQL text as the
            // selection with no arguments, and only then is the push requested.
            FlowManager.getContext().getContentResolver().delete(SubscribedSessionLink.CONTENT_URI, condition.getQuery(), null);
            SyncAdapter.requestSubscribedProgramPush(FlowManager.getContext());
        }).execute();
    }
}
