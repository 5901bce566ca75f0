/*
 * Collects one session's tracking record: ids, start and completion date strings, total duration
 * and an ordered list of completed or skipped steps. Callers fill it through the setters and
 * addCompletedStep, then pass it to the JSON mapper for sending to the server.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Object for sending tracking information onto server.
 */

@JsonObject(serializeNullObjects = true)
public class TrackingItem {

    @JsonField(name = "sessionId")
    long mSessionId;

    @JsonField(name = "moduleId")
    long mModuleId;

    @JsonField(name = "dateStarted")
    String mDateStarted;

    @JsonField(name = "dateCompleted")
    String mDateCompleted;

    @JsonField(name = "memberId")
    long mMemberId;

    @JsonField(name = "duration")
    int mDurationInSeconds;

    /**
     * Starts as an empty list so addCompletedStep can append to a fresh instance; parsing a
     * non-array steps value replaces it with null.
     */
    @JsonField(name = "steps")
    List<CompletedStep> mCompletedSteps = new ArrayList<>();

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public void setModuleId(long moduleId) {
        mModuleId = moduleId;
    }

    public void setDateStarted(String dateStarted) {
        mDateStarted = dateStarted;
    }

    public void setDateCompleted(String dateCompleted) {
        mDateCompleted = dateCompleted;
    }

    public void setMemberId(long memberId) {
        mMemberId = memberId;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        mDurationInSeconds = durationInSeconds;
    }

    /**
     * Builds one CompletedStep from the arguments and appends it. Steps keep their call order,
     * which is the order of the serialized array, and the same step id can be added more than
     * once.
     */
    public void addCompletedStep(long stepId, boolean isSkipped, long stepTypeId, int stepDurationInSeconds, String content) {
        CompletedStep completedStep = new CompletedStep();
        completedStep.mStepId = stepId;
        completedStep.mStepTypeId = stepTypeId;
        completedStep.mDurationInSeconds = stepDurationInSeconds;
        completedStep.mIsSkipped = isSkipped;
        completedStep.mContent = content;
        mCompletedSteps.add(completedStep);
    }

    /**
     * Static nested, so it can be created without a TrackingItem; addCompletedStep and the mapper
     * set its package-private fields.
     */
    @JsonObject(serializeNullObjects = true)
    public static class CompletedStep {

        @JsonField(name = "stepId")
        long mStepId;

        @JsonField(name = "isSkipped")
        boolean mIsSkipped;

        @JsonField(name = "stepTypeId")
        long mStepTypeId;

        @JsonField(name = "duration")
        int mDurationInSeconds;

        @JsonField(name = "content")
        String mContent;
    }
}
