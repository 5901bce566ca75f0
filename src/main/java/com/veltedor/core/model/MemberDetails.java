/*
 * Holds a member's profile and the list of sub-accounts linked to it, as read from and written to
 * JSON by the LoganSquare mapper in this package. Fields are package-private so the mapper can
 * assign them directly; callers read them through getters. Dates of birth are kept as the raw
 * string from JSON and turned into a Calendar only when a getter asks for one.
 */
package com.veltedor.core.model;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.veltedor.core.helper.ApiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@JsonObject
public class MemberDetails {
	@JsonField(name = "email") String mEmail;
	@JsonField(name = "firstName") String mFirstName;
	@JsonField(name = "id") long mId;
	@JsonField(name = "isEducationFormShown") boolean mIsEducationFormShown;
	@JsonField(name = "isHealthProfessionalFormShown") boolean mIsHealthProfessionalFormShown;
	@JsonField(name = "isSubscribed") boolean mIsSubscribed;
	@JsonField(name = "lastName") String mLastName;
	@JsonField(name = "organisation") String mOrganisation;
	@JsonField(name = "postcode") String mPostcode;
	@JsonField(name = "school") String mSchool;
	@JsonField(name = "country") String mCountry;
	@JsonField(name = "dateOfBirth") String mDateOfBirth;
	/**
	 * Numeric fields keep 0 when their key is absent from the JSON.
	 */
	@JsonField(name = "roleId") int mRoleId = 0;
	@JsonField(name = "gender") int mGender = 0;
	@JsonField(name = "onboardingComplete") boolean mOnboardingComplete;
	/**
	 * Starts as an empty list, which stays if the key is absent; the mapper replaces it with null
	 * when the JSON value is not an array, and the list may contain null entries for null array
	 * elements.
	 */
	@JsonField(name = "subAccounts") List<SubAccount> mSubAccountList = new ArrayList<>();
	@JsonField(name = "language") String mLanguage;
	@JsonField(name = "languageId") int mLanguageId;
	@JsonField(name = "accentId") long mAccentId;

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

	/**
	 * Returns the stored list itself, so it can be null and changes to it change this object.
	 */
	public List<SubAccount> getSubAccounts() {
		return mSubAccountList;
	}

	public boolean isSubscribed() {
		return mIsSubscribed;
	}

	/**
	 * Converted by ApiUtils.convertFromNonTimezoneTimestamp on each call; the annotation marks
	 * that the result may be null.
	 */
	@Nullable public Calendar getDateOfBirth() {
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

	public int getRoleId() {
		return mRoleId;
	}

	public boolean isHealthProfessionalFormShown() {
		return mIsHealthProfessionalFormShown;
	}

	@Nullable public String getPostcode() {
		return mPostcode;
	}

	@Nullable public String getOrganisation() {
		return mOrganisation;
	}

	@Nullable public String getSchool() {
		return mSchool;
	}

	/**
	 * One sub-account as nested in the subAccounts array, with its own mapper; parentId is read
	 * from JSON and not set from the enclosing object.
	 */
	@JsonObject
	public static class SubAccount {

		@JsonField(name = "firstName") String mFirstName;
		@JsonField(name = "id") long mId;
		@JsonField(name = "lastName") String mLastName;
		@JsonField(name = "parentId") long mParentId;
		@JsonField(name = "dateOfBirth") String mDateOfBirth;
		@JsonField(name = "school") String mSchool;
		@JsonField(name = "gender") int mGender = 0;

		public long getId() {
			return mId;
		}

		public String getFirstName() {
			return mFirstName;
		}

		public String getLastName() {
			return mLastName;
		}

		public long getParentId() {
			return mParentId;
		}

		/**
		 * Like the member's date of birth, kept as a string and converted on each call.
		 */
		@Nullable public Calendar getDateOfBirth() {
			return ApiUtils.convertFromNonTimezoneTimestamp(mDateOfBirth);
		}

		@Nullable public String getSchool() {
			return mSchool;
		}

		@Nullable public int getGender() {
			return mGender;
		}
	}
}
