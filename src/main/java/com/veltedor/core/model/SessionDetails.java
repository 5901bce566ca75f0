/*
 * Holds one session as read from the API: identity, text, program and module names, language and
 * accent, type codes, steps, size and two timestamps kept as raw strings. The fields are
 * package-private so the JSON mapper in the same package fills and reads them directly, while
 * callers use the getters. The two type codes arrive as nested {"id": n} objects and are unwrapped
 * by getters tagged with the IntDef sets declared here.
 */
package com.veltedor.core.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.veltedor.core.helper.ApiUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This POJO contains details of a session
 */
@JsonObject
public class SessionDetails {

    // The number of ms in one day
    public static final long DAY_IN_MILLISECONDS = 86400000;

    /**
     * This defines the sessionTypeId passed by the API
     */
    @IntDef({SESSION_TYPE_MEDITATION, SESSION_TYPE_LESSON, SESSION_TYPE_ACTIVITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionType {}

    /**
     * Session type codes step by ten; getSessionTypeId returns the nested sessionTypeId object's
     * id, which is expected to be one of these.
     */
    public static final int SESSION_TYPE_MEDITATION = 10;
    public static final int SESSION_TYPE_LESSON = 20;
    public static final int SESSION_TYPE_ACTIVITY = 30;

    /**
     * This defines the meditationTypeId passed by the API
     */
    @IntDef({MEDITATION_TYPE_IMAGE, MEDITATION_TYPE_AUDIO, MEDITATION_TYPE_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MeditationType {}

    /**
     * Meditation type codes reuse 10, 20 and 30, so they are only meaningful through
     * getMeditationTypeId.
     */
    public static final int MEDITATION_TYPE_IMAGE = 10;
    public static final int MEDITATION_TYPE_AUDIO = 20;
    public static final int MEDITATION_TYPE_VIDEO = 30;

    /** Unique id of this resource.  */
    @JsonField(name = "id")
    long mId;

    /** Human readable title  */
    @JsonField(name = "title")
    String mTitle;

    /** Human readable description  */
    @JsonField(name = "description")
    String mDescription;

    /** Duration of this resource in seconds  */
    @JsonField(name = "duration")
    int mDurationInSec;

    /** The name of the program that contains the module.  */
    @JsonField(name = "program")
    String mProgramName;

    /** The name of the module that contains the session.  */
    @JsonField(name = "module")
    String mModuleName;

    /** Language of this resource.  */
    @JsonField(name = "language")
    SimpleLanguage mLanguage;

    /** Accent of this resource.  */
    @JsonField(name = "accent")
    SimpleAccent mDefaultAccent;

    /** Numerical order of this resource within the module.  */
    @JsonField(name = "sortOrder")
    int mSortOrder;

    @JsonField(name = "sessionTypeId")
    SessionTypeId mSessionTypeId;

    @JsonField(name = "meditationTypeId")
    MeditationTypeId mMeditationTypeId;

    /**
     * Starts as an empty list, so an instance whose JSON lacks steps returns an empty list; an
     * explicit non-array value makes the mapper set it to null.
     */
    @JsonField(name = "steps")
    List<StepDetails> mSteps = new ArrayList<>();

    @JsonField(name = "size")
    long mSize;

    /**
     * Kept as the text received and converted to a Calendar only inside getDateLastPlayed, on each
     * call.
     */
    @JsonField(name = "dateLastPlayed")
    String mDateLastPlayed;

    @JsonField(name = "dateLastAffected")
    String mDateLastAffected;

    /**
     * Wraps the numeric code because the JSON carries it as an object with a single id key.
     */
    @JsonObject
    static class SessionTypeId {
        @JsonField(name = "id")
        int mId;

        public int getId() { return mId; }
    }

    @JsonObject
    static class MeditationTypeId {
        @JsonField(name = "id")
        int mId;

        public int getId() { return mId; }
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getDurationInSec() {
        return mDurationInSec;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public SimpleLanguage getLanguage() {
        return mLanguage;
    }

    public SimpleAccent getDefaultAccent() {
        return mDefaultAccent;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public List<StepDetails> getSteps() {
        return mSteps;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * Returns null when the string is absent, when conversion gives null, or when the instant is
     * at most DAY_IN_MILLISECONDS (24 × 60 × 60 × 1000 = 86,400,000) after the epoch. For example,
     * a value converting to 3,600,000 ms is dropped, while one converting to 86,400,001 ms is
     * kept.
     */
    @Nullable
    public Calendar getDateLastPlayed() {

        if (mDateLastPlayed == null) {
            return null;
        } else {

            Calendar date = ApiUtils.convertFromIsoTimestamp(mDateLastPlayed);

            if (date != null) {
                long dateInMs = date.getTimeInMillis();
                if (dateInMs <= DAY_IN_MILLISECONDS) {
                    date = null;
                }
            }
            return date;
        }
    }

    /**
     * Applies the same epoch-day cut-off as getDateLastPlayed and builds a new Calendar on every
     * call.
     */
    public Calendar getDateLastAffected() {

        if (mDateLastAffected == null) {
            return null;
        } else {

            Calendar date = ApiUtils.convertFromIsoTimestamp(mDateLastAffected);

            if (date != null) {
                long dateInMs = date.getTimeInMillis();
                if (dateInMs <= DAY_IN_MILLISECONDS) {
                    date = null;
                }
            }
            return date;
        }
    }

    /**
     * Reads mSessionTypeId without a null check, so it must be called only once the JSON has
     * supplied a sessionTypeId object.
     */
    @SessionType
    public int getSessionTypeId() {
        return mSessionTypeId.getId();
    }

    /**
     * Has the same precondition for the meditationTypeId object.
     */
    @MeditationType
    public int getMeditationTypeId() {
        return mMeditationTypeId.getId();
    }
}
