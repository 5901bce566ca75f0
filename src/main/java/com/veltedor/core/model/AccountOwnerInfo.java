/*
 * Holds account owner profile data as delivered in JSON. The mapper in this package fills the
 * package-private fields. This class adds read-only getters and one derived value, the date of
 * birth as a Calendar.
 */
package com.veltedor.core.model;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.veltedor.core.helper.ApiUtils;

import java.util.Calendar;

@JsonObject
public class AccountOwnerInfo {

    @JsonField(name = "accentId")
    long mAccentId;

    @JsonField(name = "country")
    String mCountry;

    /**
     * Raw timestamp text without a zone, e.g. "1990-05-14T00:00:00", which is converted only in
     * getDateOfBirth.
     */
    @JsonField(name = "dateOfBirth")
    String mDateOfBirth;

    @JsonField(name = "email")
    String mEmail;

    @JsonField(name = "firstName")
    String mFirstName;

    @JsonField(name = "id")
    long mId;

    @JsonField(name = "isEducationFormShown")
    boolean mIsEducationFormShown;

    @JsonField(name = "isSubscribed")
    boolean mIsSubscribed;

    @JsonField(name = "language")
    String mLanguage;

    @JsonField(name = "languageId")
    int mLanguageId;

    @JsonField(name = "lastName")
    String mLastName;

    @JsonField(name = "onboardingComplete")
    boolean mOnboardingComplete;

    @JsonField(name = "organisation")
    String mOrganisation;

    @JsonField(name = "postcode")
    String mPostcode;

    @JsonField(name = "school")
    String mSchool;

    /**
     * Stays 0 when the JSON has no gender field, and 0 is also what the mapper reads for a null or
     * non-numeric value.
     */
    @JsonField(name = "gender")
    int mGender = 0;

    public long getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    @Nullable
    public Calendar getDateOfBirth() {
        // Parses on every call and returns a new Calendar, so changing it leaves this object
        // untouched. Returns null when the text is null or does not start with the
        // yyyy-MM-dd'T'HH:mm:ss pattern, and the time is read in the device's default zone.
        return ApiUtils.convertFromNonTimezoneTimestamp(mDateOfBirth);
    }

    public String getCountry() {
        return mCountry;
    }

    public int getLanguageId() {
        return mLanguageId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public boolean isEducationFormShown() {
        return mIsEducationFormShown;
    }

    public boolean isOnboardingComplete() {
        return mOnboardingComplete;
    }

    public long getAccentId() {
        return mAccentId;
    }

    public int getGender() {
        return mGender;
    }

    @Nullable
    public String getPostcode() {
        return mPostcode;
    }

    @Nullable
    public String getOrganisation() {
        return mOrganisation;
    }

    @Nullable
    public String getSchool() {
        return mSchool;
    }
}
