package com.veltedor.app.model;

import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.util.BackgroundRunner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

/**
 * Description: Model for members. Mapping between Web service member table and local database Members table
 *              Maps to single row in Members table
 */
public class Member extends BaseProviderModel {

    public static final int STATUS_ADDED = 0, STATUS_DELETED = 1, STATUS_UPDATED = 2;
    static public final String NAME = "member";

    /**
     * Accepts eight or more non-whitespace characters with at least one digit; since \S covers
     * letters, the first lookahead is met by any non-space character. "abcdefg1" passes, while
     * "abcdefgh" and "abc 1234x" fail.
     */
    static public Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z\\S])(?=.*\\d)[A-Za-z\\S\\d]{8,}$");

    /**
     * This is an average Gregorian year: 365.2425 days × 86,400,000 ms = 31,556,952,000.
     */
    public final long MILLISECONDS_IN_YEAR = 31556952000L;

    /**
     * All four provider URIs return this one URI, so inserts, updates and deletes all go to the
     * same provider path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider",
            NAME);

    /**
     * -1 marks a member that has never been saved. saveMember inserts when it sees -1 and updates
     * otherwise.
     */
    private long mId = -1;

    private String mEmail;

    private String mFirstName;

    private String mLastName;

    private long mDateOfBirth;

    private String mCountry;

    private String mOrg;

    private String mSchool;

    private String mPostCode;

    private int mGender;

    private int mRoleId;

    private long mLastSync;

    /**
     * 0 marks the row as not yet synced. saveMember and deleteMember reset it to 0 before writing.
     */
    private int mSyncStatus = 0;

    @MemberStatus
    private int mMemberStatus;

    private int mIsEducationFormShown;

    private int mIsHealthProfessionalFormShown;

    private int mIsSubscribed;

    ForeignKeyContainer<Accent> mAccentContainer;

    /**
     * A null parent container is what makes a member primary. isPrimary, deleteMember and both
     * form checks test it.
     */
    ForeignKeyContainer<Member> mParentMemberContainer;

    public Member() {

    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    @Nullable
    public Member getParent() {
        if (mParentMemberContainer == null) {
            return null;
        }
        // The container holds the parent's key, and load() returns the Member for it.
        return mParentMemberContainer.load();
    }

    public void setParent(@NotNull Member parent) {
        mParentMemberContainer = FlowManager.getContainerAdapter(Member.class)
                .toForeignKeyContainer(parent);
    }

    void setParentMemberContainer(@NotNull ForeignKeyContainer<Member> parentMemberContainer) {
        mParentMemberContainer = parentMemberContainer;
    }

    /**
     * Retrieve the primary account associated with this account.
     *
     * @return Member or null.
     * */
    @Nullable
    public Member getMember() {
        // This gives the same result as getParent.
        if (mParentMemberContainer == null) {
            return null;
        }
        return mParentMemberContainer.load();
    }

    /**
     * Retrieve this accounts email address.
     *
     * @return String account email address.
     * */
    public String getEmail() {
        return mEmail;
    }

    /**
     * Set the email address for this account.
     *
     * @param email String containing email.
     */
    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Retrieve the first name connected to this account.
     *
     * @return String
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Set the firstname to be connected with this account.
     *
     * @param firstName String first name.
     */
    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    /**
     * Retrieve the last name connected to this account.
     *
     * @return String
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * Set the lastname to be connected with this account.
     *
     * @param lastName String last name.
     */
    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Set the date of birth for this account.
     *
     * @param dateOfBirth Unix timestamp.
     */
    public void setDateOfBirth(long dateOfBirth) {
        mDateOfBirth = dateOfBirth;
    }

    /**
     * Get date of birth for this account user.
     *
     * @return Unix timestamp.
     */
    public long getDateOfBirth() {
        return mDateOfBirth;
    }

    /**
     * Gets the country that this account is connected with.
     *
     * @return String
     */
    public String getCountry() {
        return mCountry;
    }

    /**
     * Set the country connected to this account.
     *
     * @param country String.
     */
    public void setCountry(String country) {
        mCountry = country;
    }

    /**
     * Retrieve the container for holding the Accent relation to this account.
     *
     * @return ForeignKeyContainer
     */
    ForeignKeyContainer<Accent> getAccentContainer() {
        return mAccentContainer;
    }

    /**
     * Set the ForeignKeyContanainer to the Accent related to this member.
     *
     * @param accentContainer ForeignKeyContainer
     */
    void setAccentContainer(ForeignKeyContainer<Accent> accentContainer) {
        mAccentContainer = accentContainer;
    }

    /**
     * Retrieve the user Accent for this account.
     *
     * @return Accent
     */
    public Accent getAccent() {
        // Requires an accent container to have been set by setAccent or setAccentContainer.
        return mAccentContainer.load();
    }

    /**
     * Set the user Accent for this member.
     *
     * @param accent Accent
     */
    public void setAccent(Accent accent) {
        mAccentContainer = FlowManager.getContainerAdapter(Accent.class)
                .toForeignKeyContainer(accent);
    }

    /**
     * Get the gender for this User.
     *
     * @return Integer
     */
    public int getGender() {
        return mGender;
    }

    /**
     * Set the user gener for this Account.
     *
     * @param gender Integer.
     */
    public void setGender(int gender) {
        mGender = gender;
    }

    /**
     * Get the school related to this account.
     *
     * @return String
     */
    public String getSchool() {
        return mSchool;
    }

    /**
     * Set the school for this account
     *
     * @param school String
     */
    public void setSchool(String school) {
        mSchool = school;
    }

    /**
     * Get the postcode for this account.
     *
     * @return String
     */
    public String getPostCode() {
        return mPostCode;
    }

    /**
     * Set the postcode related to this account.
     *
     * @param postCode String
     */
    public void setPostCode(String postCode) {
        mPostCode = postCode;
    }

    /**
     * Get the org for this member.
     *
     * @return String
     */
    public String getOrg() {
        return mOrg;
    }

    /**
     * Set the org used for this account.
     *
     * @param org String.
     */
    public void setOrg(String org) {
        mOrg = org;
    }

    /**
     * Get the role id for this account.
     *
     * @return int
     */
    public int getRoleId() {
        return mRoleId;
    }

    /**
     * Set the role id for this account.
     **/
    public void setRoleId(int roleId) {
        mRoleId = roleId;
    }

    /**
     * Get the sync status of this account.
     *
     * @return int
     */
    public int getSyncStatus() {
        return mSyncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.mSyncStatus = syncStatus;
    }

    /**
     * Retireve the status of this account. See:
     * mMemberStatus: STATUS_ADDED, STATUS_DELETED, STATUS_UPDATED.
     *
     * @return the member status.
     **/
    @MemberStatus
    public int getMemberStatus() {
        return mMemberStatus;
    }

    /**
     *  Set the status of the account. See accepted values:
     *  STATUS_ADDED, STATUS_DELETED, STATUS_UPDATED.
     **/
    public void setMemberStatus(@MemberStatus int memberStatus) {
        this.mMemberStatus = memberStatus;
    }

    int getIsEducationFormShown() {
        return mIsEducationFormShown;
    }

    /**
     * Set that the education form has been shown for this account.
     *
     * @param isEducationFormShown Integer value (0 for false, 1 for true).
     */
    public void setIsEducationFormShown(int isEducationFormShown) {
        mIsEducationFormShown = isEducationFormShown;
    }

    /**
     * Return true if the education form has been shown for this account.
     *
     * @return boolean
     */
    public boolean isEducationFormShown() {
        // A primary member always reads as having seen the form, whatever the stored flag says.
        return mIsEducationFormShown == 1 || mParentMemberContainer == null;
    }

    /**
     * Return true if the Health Professional form has been shown for this account.
     *
     * @return boolean
     */
    public boolean isHealthProfessionalFormShown() {
        // A primary member always reads as having seen the form, whatever the stored flag says.
        return mIsHealthProfessionalFormShown == 1 || mParentMemberContainer == null;
    }

    public int getIsHealthProfessionalFormShown() {
        return mIsHealthProfessionalFormShown;
    }

    /**
     * Set that the Health Professional form has been shown for this account.
     *
     * @param isHealthProfessionalFormShown Integer value (0 for false, 1 for true).
     */
    public void setIsHealthProfessionalFormShown(int isHealthProfessionalFormShown) {
        mIsHealthProfessionalFormShown = isHealthProfessionalFormShown;
    }

    /**
     * Return the subscribed state of this account.
     *
     * @return Integer.
     */
    public int getIsSubscribed() {
        return mIsSubscribed;
    }

    /**
     * Return the subscribed state of this account.
     *
     * @return true if subscribed.
     */
    public boolean isSubscribed() {
        // Only exactly 1 counts as subscribed; any other stored value reads as false.
        return mIsSubscribed == 1;
    }

    /**
     * Set the subscribed state of this account.
     *
     * @param isSubscribed Integer.
     */
    public void setIsSubscribed(int isSubscribed) {
        mIsSubscribed = isSubscribed;
    }

    /**
     * Set the subscribed state of this account.
     *
     * @param isSubscribed boolean.
     */
    public void setSubscribed(boolean isSubscribed) {
        mIsSubscribed = isSubscribed ? 1 : 0;
    }

    /**
     * Return the last sync timestamp.
     *
     * @return timestamp.
     */
    public long getLastSync() {
        return mLastSync;
    }

    /**
     * Set the last sync time.
     *
     * @param lastSync timestamp.
     */
    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    /**
     * Return true if this account has no parent account.
     *
     * @return boolean
     */
    public boolean isPrimary() {
        return mParentMemberContainer == null;
    }

    /**
     * Return age in years, or -1 when no date of birth is set.
     *
     * @return int
     */
    public int getAgeInYears() {
        // 0 is treated as no date of birth, so a birth date exactly at the epoch also reads as
        // unset.
        if (mDateOfBirth == 0) {
            return -1;
        }
        // Gives whole years, truncated: a member born 17.9 average years ago gets 17. A date in
        // the future gives 0 or a negative age.
        return (int) ((System.currentTimeMillis() - mDateOfBirth) / MILLISECONDS_IN_YEAR);
    }

    public void saveMember() {
        // The write and the sync request run off the calling thread, and the fields are changed
        // there. The member shows its new status only after the runner has run.
        new BackgroundRunner(() -> {
            //Mark the member as unsynced
            mSyncStatus = 0;
            if (mId == -1) {
                //Assign the new member a negative id, this way we can have -1 mean unset and them both save and not be inadvertently synced with the server,
                mId = -(new Select().from(Member.class).queryList().size() + 2);
                mMemberStatus = STATUS_ADDED;
                ContentUtils.insert(getUpdateUri(), this);
            } else {
                mMemberStatus = STATUS_UPDATED;
                ContentUtils.update(getUpdateUri(), this);
            }
            // Requested after the write so the sync sees the new row state.
            SyncAdapter.requestMemberTableSync(FlowManager.getContext());
        }).execute();
    }

    public void deleteMember() {
        // Checked on the calling thread before anything is written, so a primary account throws at
        // once and nothing changes.
        if (mParentMemberContainer == null) {
            throw new IllegalStateException("Can only remove sub accounts, to remove a primary account please log out");
        }
        new BackgroundRunner(() -> {
            //Mark the member as unsynced
            mSyncStatus = 0;
            // The row is not removed here; it is updated with STATUS_DELETED and a sync is
            // requested.
            mMemberStatus = STATUS_DELETED;
            ContentUtils.update(getUpdateUri(), this);
            SyncAdapter.requestMemberTableSync(FlowManager.getContext());
        }).execute();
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

    /**
     * With SOURCE retention the allowed values are checked only by tooling, not at run time, so
     * any int can still be stored.
     */
    @Retention(RetentionPolicy.SOURCE)
   @IntDef({STATUS_ADDED, STATUS_DELETED, STATUS_UPDATED})
   public @interface MemberStatus {}
}
