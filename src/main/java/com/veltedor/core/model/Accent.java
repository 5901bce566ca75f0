/*
 * Holds one accent as read from JSON: its id, active flag, name and nested language, whose fields
 * the mapper in this package sets directly.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Accent {

    @JsonField(name = "id")
    long mId;

    @JsonField(name = "isActive")
    boolean mIsActive;

    @JsonField(name = "language")
    Language mLanguage;

    @JsonField(name = "name")
    String mName;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public long getLanguageId() {
        // Requires a parsed language, because mLanguage stays null when the JSON lacked it or held
        // null.
        return mLanguage.mId;
    }

    @JsonObject
    public static class Language {

        @JsonField(name = "id")
        long mId;

    }


}
