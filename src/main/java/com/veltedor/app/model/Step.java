/*
 * Describes one step of a meditation session as a model backed by a content provider: its type,
 * display content, media locations, duration, order and accent. Every insert, update, delete and
 * query goes through the same provider URI. A helper builds that URI with session and accent
 * filters for listing steps. Integer constants stand for step types and for where an image sits
 * relative to text, and the IntDef annotations let lint check callers that pass them.
 */
package com.veltedor.app.model;

import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents a meditation step
 */
public class Step extends BaseProviderModel<Step> {
    /**
     * Path segment that matches the one used to build CONTENT_URI.
     */
    public static final String NAME = "step";

    /**
     * Step type codes, compared against the long value held in mTypeId. StepTracker, for example,
     * records a meditation step (900) as audio (60).
     */
    public static final int STEP_TYPE_PRE_SURVEY = 10;
    public static final int STEP_TYPE_POST_SURVEY = 15;
    public static final int STEP_TYPE_IMAGE = 20;
    public static final int STEP_TYPE_IMAGE_AND_TEXT = 40;
    public static final int STEP_TYPE_TEXT = 30;
    public static final int STEP_TYPE_VIDEO = 50;
    public static final int STEP_TYPE_AUDIO = 60;
    public static final int STEP_TYPE_MEDITATION = 900;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STEP_TYPE_AUDIO, STEP_TYPE_MEDITATION, STEP_TYPE_POST_SURVEY, STEP_TYPE_PRE_SURVEY, STEP_TYPE_IMAGE, STEP_TYPE_IMAGE_AND_TEXT, STEP_TYPE_TEXT, STEP_TYPE_VIDEO})
    public @interface StepType {}


    /**
     * Layout codes for an image relative to text, stored in mTextDirection.
     */
    public static final int DIRECTION_IMAGE_LAST = 1;
    public static final int DIRECTION_IMAGE_FIRST = 2;
    public static final int DIRECTION_IMAGE_NONE = 3;

    /**
     * Query parameter keys appended by buildStepListByAccentUri. Any code that reads the URI must
     * use these same keys.
     */
    public static final String URI_PARAM_SESSION_ID = "session_id";
    public static final String URI_PARAM_DEFAULT_ACCENT_ID = "default_accent_id";
    public static final String URI_PARAM_SPECIFIED_ACCENT_ID = "specified_accent_id";

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIRECTION_IMAGE_FIRST, DIRECTION_IMAGE_LAST, DIRECTION_IMAGE_NONE})
    public @interface TextDirection {}

    /**
     * Authority and path are fixed here, so every instance of this model reads and writes through
     * one provider path.
     */
    @NonNull
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", "step");

    private long mId;
    /**
     * Holds one of the STEP_TYPE codes, widened to long.
     */
    private long mTypeId;
    private String mTitle;
    private int mOrder;
    private String mContent;
    private String mStreamingUrl;
    private String mAssetUrl;
    private String mThumbnailUrl;
    private int mDurationSeconds;
    private long mSize;
    private Session mSession;
    private long mLastSync;
    /**
     * Holds one of the DIRECTION codes. It stays 0, which matches none of them, until it is set.
     */
    private int mTextDirection;
    private long mAccentId;

    /**
     * All four CRUD URIs return the same CONTENT_URI, so the operation is chosen by the provider
     * call and not by the URI.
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

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getTypeId() {
        return mTypeId;
    }

    public void setTypeId(long typeId) {
        this.mTypeId = typeId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getStreamingUrl() {
        return mStreamingUrl;
    }

    public void setStreamingUrl(String streamingUrl) {
        this.mStreamingUrl = streamingUrl;
    }

    public String getAssetUrl() {
        return mAssetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.mAssetUrl = assetUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.mDurationSeconds = durationSeconds;
    }

    public long getAccentId() {
        return mAccentId;
    }

    public void setAccentId(long accentId) {
        this.mAccentId = accentId;
    }

    public int getTextDirection() {
        return mTextDirection;
    }

    public void setTextDirection(@TextDirection int textDirection) {
        this.mTextDirection = textDirection;
    }

    /**
     * Package-private, so only classes in this package can read or attach the owning session.
     */
    Session getSession() {
        return mSession;
    }

    void setSession(Session session) {
        this.mSession = session;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        this.mLastSync = lastSync;
    }

    @SuppressWarnings("WeakerAccess")
    public static Uri buildStepListByAccentUri(long sessionId, long defaultAccentId, long accentId) {
        return CONTENT_URI.buildUpon()
                          .appendQueryParameter(URI_PARAM_SESSION_ID, Long.toString(sessionId))
                          .appendQueryParameter(URI_PARAM_DEFAULT_ACCENT_ID, Long.toString(defaultAccentId))
                          .appendQueryParameter(URI_PARAM_SPECIFIED_ACCENT_ID, Long.toString(accentId))
                          .build();
    }
}
