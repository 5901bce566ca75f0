/*
 * Holds a program's data as received from JSON: scalar fields, id-only nested objects for
 * language, topics, categories and accents, a module and session pair for what comes next, and a
 * list of modules. Fields marked with JsonField are filled and read by the matching mapper, which
 * accesses the package-private fields directly. The subscription flag is kept only in memory.
 * Instances also travel between Android components as a Parcelable, which carries only the id,
 * title, description and icon URL.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@JsonObject
@SuppressWarnings("unused")
public class Program implements Parcelable {

    /**
     * These constants are ints while getProgramTypeId returns a long. Compare them by equality,
     * because the values are not in declaration order (15 comes between 10 and 20).
     */
    public static final int PROGRAM_TYPE_FREE = 10;
    public static final int PROGRAM_TYPE_PAID = 20;
    public static final int PROGRAM_TYPE_CORPORATE = 30;
    public static final int PROGRAM_TYPE_HEALTH_PROFESSIONAL = 15;
    public static final int PROGRAM_TYPE_EDUCATION = 40;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, because a Parcel
        // stores values by position. A field added here must be read at the same place there.
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mIconUrl);
    }

    /**
     * Fields the parcel does not carry, such as the lists, language, program type and flags, come
     * back as null, 0 or false.
     */
    public Program(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mDescription = in.readString();
        mIconUrl = in.readString();
    }

    public Program() {

    }

    @JsonField(name = "id")
    long mId;
    @JsonField(name = "title")
    String mTitle;
    @JsonField(name = "description")
    String mDescription;
    @JsonField(name = "shortDescription")
    String shortDescription;
    @JsonField(name = "programTypeId")
    long mProgramTypeId;
    @JsonField(name = "language")
    Language mLanguage;
    @JsonField(name = "sessionsCompleted")
    int mCompletedSessionCount;
    @JsonField(name = "upNext")
    NextSession mNextSession;
    @JsonField(name = "topics")
    List<Topic> mTopics;
    @JsonField(name = "categories")
    List<Category> mCategories;
    @JsonField(name = "modules")
    List<Module> mModules;
    @JsonField(name = "isForSubAccount")
    boolean mIsForSubAccount;
    @JsonField(name = "isPriority")
    boolean mIsPriority;
    @JsonField(name = "accents")
    List<Accent> mAccents;
    @JsonField(name = "iconUrl")
    String mIconUrl;

    /**
     * This flag is kept out of both the JSON and the parcel, so it reads false after a parse or a
     * parcel round trip until it is set again.
     */
    private boolean mUserHasSubscribed = false;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProgramType {}

    @JsonObject
    public static class Topic {
        public long getId() {
            return mId;
        }

        @JsonField(name = "id")
        long mId;
    }

    @JsonObject
    public static class Category {
        public long getId() {
            return mId;
        }

        @JsonField(name = "id")
        long mId;
    }

    /**
     * Language has no getter, so getLanguageId and the Language mapper read mId directly.
     */
    @JsonObject
    public static class Language {
        @JsonField(name = "id")
        long mId;
    }

    @JsonObject
    public static class NextSession {
        public long getSessionId() {
            return mSessionId;
        }

        public long getModuleId() {
            return mModuleId;
        }


        @JsonField(name = "sessionId")
        long mSessionId;
        @JsonField(name = "moduleId")
        long mModuleId;
    }

    @JsonObject
    public static class Accent {
        @JsonField(name = "id")
        long mId;
        public long getId() {
            return mId;
        }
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

    public String getShortDescription(){ return shortDescription; };

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    /**
     * This dereferences mLanguage, so it needs a parsed language. A Program built by the empty
     * constructor or from a parcel has none.
     */
    public long getLanguageId() {
        return mLanguage.mId;
    }

    public int getCompletedSessionCount() {
        return mCompletedSessionCount;
    }

    public NextSession getNextSession() {
        return mNextSession;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this Program. It is
     * null when the JSON had no array.
     */
    public List<Topic> getTopics() {
        return mTopics;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public List<Module> getModules() {
        return mModules;
    }

    // Not a JSON field, so it isn't serialized.
    public void setUserHasSubscribed(boolean userHasSubscribed) {
        mUserHasSubscribed = userHasSubscribed;
    }

    public boolean hasUserSubscribed() {
        return mUserHasSubscribed;
    }

    public boolean isForSubAccount() {
        return mIsForSubAccount;
    }

    public boolean isPriority() {
        return mIsPriority;
    }

    public List<Accent> getAccents() {
        // A missing list is reported as a new empty list that is not stored, so items added to it
        // are not kept. For the same reason the serializer always writes an accents array.
        if (mAccents == null) {
            return new ArrayList<>();
        } else {
            return mAccents;
        }
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    /** Creator class as required by Parcelable */
    public static final Parcelable.Creator<Program> CREATOR = new Parcelable.Creator<Program>() {
        // Delegates to the Parcel constructor, so it reads exactly the four values that
        // writeToParcel wrote.
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

}
