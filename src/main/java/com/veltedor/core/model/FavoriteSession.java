/*
 * Maps a JSON session record onto fields through LoganSquare annotations and exposes them through
 * read-only getters. The last-played date stays an unparsed string, and the duration is whole
 * seconds. The module id comes from a nested object rather than a flat field.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class FavoriteSession {
    @JsonField(name = "description")
    String mDescription;

    @JsonField(name = "dateLastPlayed")
    String mDateLastPlayed;

    @JsonField(name = "duration")
    int mDurationInSec;

    @JsonField(name = "id")
    long mId;

    @JsonField(name = "title")
    String mTitle;
    @JsonField(name = "module")
    Module mModule;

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

    public String getDateLastPlayed() {
        return mDateLastPlayed;
    }

    /**
     * Reads through the nested module object, so it throws NullPointerException if the JSON had no
     * "module" entry and mModule stayed null.
     */
    public long getModuleId() {
        return mModule.mId;
    }

    @JsonObject
    public static class Module {
        @JsonField(name = "id")
        long mId;

        public long getId() {
            return mId;
        }
    }
}
