/*
 * Records how a user moved through one step during a tracked session: which step it was, its type,
 * any survey content, whether it was skipped and how long it was shown. Time accumulates across
 * visits. startStep or resumeStep stamps a start time, and finishStep adds the elapsed time to the
 * running total, so a step viewed several times keeps the sum. The tracker is built from a Step or
 * refreshed with one, and it is persisted through a single content-provider URI for every
 * operation.
 */
package com.veltedor.app.model;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Database entry that holds information about how the user performed a Step
 * <p/>
 * This models step durations and content during the course of a {@link SessionTracker}
 */
@SuppressWarnings("WeakerAccess")
public class StepTracker extends BaseProviderModel {

    public static final String NAME = "tracked_steps";
    @NonNull
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    /**
     * Marker value for mStartTime meaning that no start has been stamped yet.
     */
    public static final long NO_TIME = -1L;

    private long mId;

    // The id of the step
    private long mStepId;

    // The type of this step
    private long mStepTypeId;

    // Content of the step, kept for pre/post survey steps
    private String mContent;

    // Whether the step was skipped
    private Boolean mIsSkipped = false;

    // Length in ms the user was in this step
    private long mDurationInMs = 0;

    private long mLastSync;

    /**
     * For tracking the duration a page is visible
     */
    private long mStartTime = NO_TIME;

    // The session that this tracker belongs to
    private SessionTracker mSessionTracker;

    /**
     * Leaves every field at its default, so mStartTime stays NO_TIME until startStep or resumeStep
     * runs.
     */
    public StepTracker() {
    }

    public StepTracker(@NonNull SessionTracker sessionTracker, @NonNull Step step) {
        mSessionTracker = sessionTracker;
        mStepId = step.getId();
        // A meditation step (900) is stored with the audio type (60). Every other type is kept as
        // it is.
        mStepTypeId = (step.getTypeId() == Step.STEP_TYPE_MEDITATION) ? Step.STEP_TYPE_AUDIO : step.getTypeId();
        // Only pre- and post-survey steps keep their content. For other types mContent stays null
        // here, whereas updateStep sets it to an empty string.
        if ((step.getTypeId() == Step.STEP_TYPE_PRE_SURVEY) || (step.getTypeId() == Step.STEP_TYPE_POST_SURVEY)) {
            mContent = step.getContent();
        }
    }

    /**
     * Rebinds the tracker to another step without touching the accumulated duration, the skip flag
     * or the start time, so time already counted stays in mDurationInMs.
     */
    public void updateStep(Step step){
        mStepId = step.getId();
        mStepTypeId = (step.getTypeId() == Step.STEP_TYPE_MEDITATION) ? Step.STEP_TYPE_AUDIO : step.getTypeId();
        if ((step.getTypeId() == Step.STEP_TYPE_PRE_SURVEY) || (step.getTypeId() == Step.STEP_TYPE_POST_SURVEY)) {
            mContent = step.getContent();
        }
        else{
            mContent = "";
        }
        Log.d("STEPTEST", "Updating Step " + mStepTypeId+ ".  Current Duration: " + mDurationInMs);
    }

    public void startStep(){
        mStartTime = System.currentTimeMillis();
        Log.d("STEPTEST", "Starting Step " + mStepTypeId+ ". Duration: "+mDurationInMs);
    }

    /**
     * Same as startStep apart from the log line. The total is kept, so pausing with finishStep and
     * then resuming continues the sum.
     */
    public void resumeStep(){
        mStartTime = System.currentTimeMillis();
        Log.d("STEPTEST", "Resuming Step " + mStepTypeId+ ".  Current Duration: " + mDurationInMs);
    }

    public void finishStep(){
        long endTime = System.currentTimeMillis();
        // Adds the time since the last start stamp: a start at 1000 ms and a finish at 4000 ms
        // adds 3000. This relies on startStep or resumeStep having run first, because mStartTime
        // begins as NO_TIME.
        mDurationInMs += (endTime - mStartTime);
        // Restamps the start so that a later finishStep without a new start counts only the time
        // after this call and does not count the same span twice.
        mStartTime = System.currentTimeMillis();
        Log.d("STEPTEST", "Finishing Step " + mStepTypeId+ ".  Duration: " +mDurationInMs);
    }


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getStepId() {
        return mStepId;
    }

    public void setStepId(long id) {
        this.mStepId = id;
    }

    public long getStepTypeId() {
        return mStepTypeId;
    }

    public void setStepTypeId(long stepTypeId) {
        this.mStepTypeId = stepTypeId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public Boolean isSkipped() {
        // A null flag, which the boxed Boolean allows through setSkipped, reads as false.
        return (mIsSkipped == null) ? false : mIsSkipped;
    }

    public void setSkipped(Boolean skipped) {
        mIsSkipped = skipped;
    }

    public long getDurationInMs() {
        return mDurationInMs;
    }

    public void setDurationInMs(long durationInMs) {
        mDurationInMs = durationInMs;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        this.mLastSync = lastSync;
    }

    public SessionTracker getSessionTracker() {
        return mSessionTracker;
    }

    public void setSessionTracker(SessionTracker sessionTracker) {
        mSessionTracker = sessionTracker;
    }

    /**
     * All four CRUD URIs share CONTENT_URI, so the provider call alone decides the operation.
     */
    @NonNull @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @NonNull @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @NonNull @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @NonNull @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }


}
