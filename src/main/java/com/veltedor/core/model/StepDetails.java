/*
 * Holds one step as the server returns it: id, type, title, order, text or media locations,
 * duration, accent and text placement relative to an image. The companion JSON mapper in the same
 * package fills the package-private fields, and callers read them through getters. Integer
 * constants list the known type codes and text-direction codes. Source-only IntDef annotations let
 * lint check int arguments against those codes.
 */
package com.veltedor.core.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Object for step details that are returned from server
 */

@JsonObject
public class StepDetails {

    public static final int PRE_SURVEY_STEP_ID = 10;
    public static final int POST_SURVEY_STEP_ID = 15;

    /**
     * Values carried by the textOrder key; by name they place the image last, first, or not at all
     * relative to the text.
     */
    public static final int DIRECTION_IMAGE_LAST = 1;
    public static final int DIRECTION_IMAGE_FIRST = 2;
    public static final int DIRECTION_IMAGE_NONE = 3;

    @JsonField(name = "content")
    String mContent;

    @JsonField(name = "id")
    long mId;

    @JsonField(name = "typeId")
    int mTypeId;

    @JsonField(name = "title")
    String mTitle;

    @JsonField(name = "order")
    int mOrder;

    @JsonField(name = "size")
    long mSize;

    @JsonField(name = "streamingUrl")
    String mStreamingUrl;

    @JsonField(name = "thumbnailUrl")
    String mThumbnailUrl;

    @JsonField(name = "durationInSec")
    int mDurationInSeconds;

    @JsonField(name = "accent")
    SimpleAccent mAccent;

    @JsonField(name = "assetUrl")
    String mAssetUrl;

    /**
     * Starts at DIRECTION_IMAGE_NONE, so a step whose JSON lacks textOrder still holds one of the
     * listed directions.
     */
    @JsonField(name = "textOrder")
    int mTextDirection = DIRECTION_IMAGE_NONE;

    public long getId() {
        return mId;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getOrder() {
        return mOrder;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * Null when the server response left content out or sent it as null.
     */
    @Nullable
    public String getContent() {
        return mContent;
    }

    @Nullable
    public String getStreamingUrl() {
        return mStreamingUrl;
    }

    @Nullable
    public String getAssetUrl() {
        return mAssetUrl;
    }

    /**
     * Like the annotated string getters, this returns null when thumbnailUrl was absent.
     */
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public int getDurationInSeconds() {
        return mDurationInSeconds;
    }

    public SimpleAccent getAccent() {
        return mAccent;
    }

    public int getTextDirection() {
        return mTextDirection;
    }

    /**
     * Source retention means only tooling sees the annotation; it has no runtime effect.
     */
    @IntDef({DIRECTION_IMAGE_LAST, DIRECTION_IMAGE_FIRST, DIRECTION_IMAGE_NONE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextDirection {}

    /**
     * Codes expected in mTypeId; a server value outside this list is still stored unchanged.
     */
    public static final int STEP_TYPE_TEXT = 30;
    public static final int STEP_TYPE_AUDIO = 60;
    public static final int STEP_TYPE_VIDEO = 50;
    public static final int STEP_TYPE_IMAGE_AND_TEXT = 40;
    public static final int STEP_TYPE_IMAGE = 20;
    public static final int STEP_TYPE_MEDITATION = 900;

    @IntDef({STEP_TYPE_TEXT, STEP_TYPE_AUDIO, STEP_TYPE_VIDEO, STEP_TYPE_IMAGE_AND_TEXT, STEP_TYPE_IMAGE, STEP_TYPE_MEDITATION })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepType {}
}
