/*
 * Records one user's run through a session as a row in tracked_session, holding a StepTracker for
 * each step in memory, keyed by step id. startSession must run first, because it creates the step
 * map that every step method and sendEvent read. Step calls then create, resume, mark skipped or
 * finish trackers, and completeSession stamps the end time. sendEvent writes the session row and
 * then each step tracker through the content provider at CONTENT_URI, and asks the sync adapter to
 * push them; getTrackedSteps reads the stored step rows back by this row's id.
 */
package com.veltedor.app.model;

import android.accounts.Account;
import android.net.Uri;

import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.sync.SyncAdapter;

import java.util.List;
import java.util.Map;

public class SessionTracker extends BaseProviderModel {

    public static final String NAME = "tracked_session";

    /**
     * Marks a start or end time that has not been set; isSessionComplete compares mEndTime against
     * it.
     */
    public static final long NO_TIME = -1;

    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider",
            "tracked_session");

    private long mId;

    private long mSessionId;

    private long mModuleId;

    private long mUserId;

    private long mStartTime = NO_TIME;

    private long mEndTime = NO_TIME;

    private int mSyncStatus = 0;

    private long mLastSync;

    /**
     * Stays null until startSession, so calling any step method or sendEvent before it throws
     * NullPointerException. Because it is keyed by step id, a step has at most one tracker per
     * session.
     */
    private ArrayMap<Long, StepTracker> mStepTrackerMap;

    /**
     * Start the entire session
     * @param userId - the id of the user starting the session
     * @param sessionDetails - the details of the session being started
     */
    public void startSession(long userId, SessionDetails sessionDetails) {
        mSessionId = sessionDetails.getId();
        mModuleId = sessionDetails.getModuleId();
        mStartTime = System.currentTimeMillis();
        mUserId = userId;
        // Calling startSession again replaces the map, which drops any trackers that were not yet
        // saved.
        mStepTrackerMap = new ArrayMap<>();
    }

    public void startStep(Step step) {
        StepTracker stepTracker;
        // A step seen before keeps its tracker: it is resumed and refreshed from the new Step
        // object rather than replaced, and then started again below.
        if (mStepTrackerMap.containsKey(step.getId())) {
            stepTracker = mStepTrackerMap.get(step.getId());
            stepTracker.resumeStep();
            stepTracker.updateStep(step);
        } else {
            stepTracker = new StepTracker(this, step);
            mStepTrackerMap.put(step.getId(), stepTracker);
        }
        stepTracker.startStep();
    }

    /**
     * Creates a tracker when the step was never started, so a step can be recorded as skipped
     * without ever having been shown.
     */
    public void setStepSkipped (Step step) {
        StepTracker stepTracker;
        if (mStepTrackerMap.containsKey(step.getId())) {
            stepTracker = mStepTrackerMap.get(step.getId());
            stepTracker.updateStep(step);
            stepTracker.setSkipped(true);
        } else {
            stepTracker = new StepTracker(this, step);
            stepTracker.setSkipped(true);
            mStepTrackerMap.put(step.getId(), stepTracker);
        }
    }

    /**
     * Follows the same create-or-update pattern as setStepSkipped, with the flag cleared.
     */
    public void setStepNotSkipped (Step step) {
        StepTracker stepTracker;
        if (mStepTrackerMap.containsKey(step.getId())) {
            stepTracker = mStepTrackerMap.get(step.getId());
            stepTracker.updateStep(step);
            stepTracker.setSkipped(false);
        } else {
            stepTracker = new StepTracker(this, step);
            stepTracker.setSkipped(false);
            mStepTrackerMap.put(step.getId(), stepTracker);
        }
    }

    /**
     * Only the in-memory entry is dropped; a tracker row that was already saved stays in the
     * database.
     */
    public void removeStep(Step step) {
        if (mStepTrackerMap.containsKey(step.getId())) {
            mStepTrackerMap.remove(step.getId());
        }
    }

    /**
     * A step with no tracker is ignored, so finishing a step that was never started or marked
     * skipped records nothing.
     */
    public void finishStep(Step step) {
        StepTracker stepTracker;
        if (mStepTrackerMap.containsKey(step.getId())) {
            stepTracker = mStepTrackerMap.get(step.getId());
            stepTracker.updateStep(step);
            stepTracker.finishStep();
        }
    }

    public void completeSession() {
        mEndTime = System.currentTimeMillis();
    }

    /**
     * Returns true once completeSession has set mEndTime to anything other than NO_TIME.
     */
    public Boolean isSessionComplete() {
        return mEndTime != NO_TIME;
    }

    public void sendEvent( Account account ) {

        // Survey steps that were never reached are tracked as skipped.
        if ( !mStepTrackerMap.containsKey( 10L )) {
            setStepSkipped( new SurveyStep(SurveyStep.SURVEY_TYPE_PRE));
        }
        // The post-survey check follows the same rule with key 15; if either key is already
        // present, its tracker is left untouched.
        if ( !mStepTrackerMap.containsKey( 15L ) ) {
            setStepSkipped( new SurveyStep(SurveyStep.SURVEY_TYPE_POST) );
        }

        // The session row is saved first so that it has its id before the step rows that refer to
        // it are written. Sync is requested only after all the rows are stored.
        save();
        for (Map.Entry<Long, StepTracker> stepTracker: mStepTrackerMap.entrySet()) {
            stepTracker.getValue().save();
        }
        SyncAdapter.requestTrackerSync(account);
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public long getModuleId() {
        return mModuleId;
    }

    public void setModuleId(long moduleId) {
        mModuleId = moduleId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public int getSyncStatus() {
        return mSyncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        mSyncStatus = syncStatus;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    /**
     * Insert, update, delete and query all return the same CONTENT_URI, so every provider
     * operation on this model goes to the tracked_session path.
     */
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

    /**
     * Queries the database on the calling thread, hence the worker-thread annotation. It matches
     * step rows whose session link equals mId, so a tracker that has not been saved, with mId
     * still 0, finds no rows.
     */
    @WorkerThread
    public List<StepTracker> getTrackedSteps() {
        return new Select().from(StepTracker.class).where(StepTracker_Table.mSessionTracker_id.eq(mId)).queryList();
    }
}
