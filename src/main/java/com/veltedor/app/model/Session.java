/*
 * Holds one session's data as a DBFlow provider model: title, description, duration, type ids,
 * language, accent, size and two timestamps. Its inserts, updates, deletes and queries go to the
 * session path of the sync provider. Unlike SelectedMember, its setters only assign fields and
 * never save, so persisting changes needs an explicit save call.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class Session extends BaseProviderModel<Session> {

    /**
     * Uses the same provider authority as SelectedMember and differs only in the NAME path
     * segment.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", Session.NAME);

    public static final String NAME = "session";

    private long mId;

    private String mTitle;

    private String mDescription;

    /**
     * Duration is held in whole seconds as an int, while the other numeric fields are long.
     */
    private int mDurationSeconds;

    private long mSessionType;

    private long mMeditationType;

    private long mLanguageId;

    private long mAccentId;

    private long mSize;

    /**
     * Set only by callers; nothing in this class compares or updates this value or mLastSync.
     */
    private long mLastUpdated;

    private long mLastSync;
    public Session() {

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

    /**
     * Links a step to this session by passing this instance to the step's setSession. This model
     * keeps no list of its steps.
     */
    public void associateStep(Step step) {
        step.setSession(this);
    }

    public void setId(long dbId) {
        this.mId = dbId;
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

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public long getLanguageId() {
        return mLanguageId;
    }

    public void setLanguageId(long languageId) {
        mLanguageId = languageId;
    }

    public long getAccentId() {
        return mAccentId;
    }

    public void setAccentId(long accentId) {
        mAccentId = accentId;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.mDurationSeconds = durationSeconds;
    }

    public long getSessionType() {
        return mSessionType;
    }

    public void setSessionType(long sessionType) {
        this.mSessionType = sessionType;
    }

    public long getMeditationType() {
        return mMeditationType;
    }

    public void setMeditationType(long meditationType) {
        this.mMeditationType = meditationType;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public long getLastUpdated() {
        return mLastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.mLastUpdated = lastUpdated;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        this.mLastSync = lastSync;
    }
}
