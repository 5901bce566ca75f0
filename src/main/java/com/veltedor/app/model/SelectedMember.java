/*
 * Keeps one current member record, stored as a row of the selected_member table behind the sync
 * content provider and mirrored in a static in-memory copy. getInstance loads that row on first
 * use or on a forced refresh. When the provider returns nothing, it falls back to copying the
 * first Member row. Each public setter writes its field and then queues a background save.
 * selectMember and resetToDefaultMember copy a whole Member into the stored row and swap the
 * static copy. To see values written elsewhere, callers need clearCache or getInstance(true).
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BackgroundRunner;

import java.util.List;

public class SelectedMember extends BaseProviderModel<SelectedMember> {

    /**
     * Provider URI built from the provider authority and NAME. All four get*Uri overrides return
     * it, so provider inserts, updates, deletes and queries for this model all target the same
     * path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", SelectedMember.NAME);

    public static final String NAME = "selected_member";

    /**
     * Process-wide copy returned by getInstance. It is null until the first load or after
     * clearCache, and resetToDefaultMember and selectMember replace it.
     */
    private static SelectedMember sSelectedMember;

    /**
     * An average Gregorian year of 365.2425 days in milliseconds, used only as the divisor in
     * getAgeInYears.
     */
    public final long MILLISECONDS_IN_YEAR = 31556952000L;

    private long mId;

    private long mMemberId;

    private String mFirstName;

    private String mLastName;

    private int mIsPrimary;

    private long mDateOfBirth;

    private String mEmail;

    private int mIsEducationFormShown;

    private int mIsHealthProfessionalFormShown;
    
    public SelectedMember() {

    }

    public static void clearCache() {
        sSelectedMember = null;
    }

    public static SelectedMember getInstance() {
        return getInstance(false);
    }

    /**
     * Queries the provider with an empty condition group, so whichever row it returns becomes the
     * cached copy. With no row, a blank instance is cached first and resetToDefaultMember may then
     * replace it. If the Member table is also empty, the blank instance, with null names and zero
     * values, stays cached.
     */
    public static SelectedMember getInstance(boolean forceRefresh) {
        if (forceRefresh || sSelectedMember == null) {
            SelectedMember selectedMember = ContentUtils.querySingle(CONTENT_URI, SelectedMember.class, ConditionGroup.clause(), null);
            if (selectedMember != null) {
                sSelectedMember = selectedMember;
            } else {
                sSelectedMember = new SelectedMember();
                sSelectedMember.resetToDefaultMember();
            }
        }

        return sSelectedMember;
    }

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public long getMemberId() {
        return mMemberId;
    }

    void setMemberId(long memberId) {
        this.mMemberId = memberId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
        updateSelectedMember();
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
        updateSelectedMember();
    }

    public int getIsPrimary() {
        return mIsPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        mIsPrimary = isPrimary;
        updateSelectedMember();
    }

    public long getDateOfBirth() {
        return mDateOfBirth;
    }

    public void setDateOfBirth(long dateOfBirth) {
        mDateOfBirth = dateOfBirth;
        updateSelectedMember();
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
        updateSelectedMember();
    }

    /**
     * True when the stored flag is 1, and also true for any member whose isPrimary is not 1. For
     * example, isPrimary 0 with flag 0 still gives true.
     */
    public boolean isEducationFormShown() {
        return mIsEducationFormShown == 1 || mIsPrimary != 1;
    }

    public int getIsEducationFormShown() {
        return mIsEducationFormShown;
    }

    public void setIsEducationFormShown(int isEducationFormShown) {
        mIsEducationFormShown = isEducationFormShown;
        updateSelectedMember();
    }

    /**
     * Same rule as isEducationFormShown: a non-primary member always counts as having seen the
     * form.
     */
    public boolean isHealthProfessionalFormShown() {
        return mIsHealthProfessionalFormShown == 1 || mIsPrimary != 1;
    }

    public int getIsHealthProfessionalFormShown() {
        return mIsHealthProfessionalFormShown;
    }

    public void setIsHealthProfessionalFormShown(int isHealthProfessionalFormShown) {
        mIsHealthProfessionalFormShown = isHealthProfessionalFormShown;
        updateSelectedMember();
    }

    /**
     * Returns whole years, truncated by integer division. A date of birth of 0 is treated as unset
     * and yields 0. Example: a birth 20.9 average years ago gives 20.
     */
    public int getAgeInYears() {
        if (mDateOfBirth == 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - mDateOfBirth) / MILLISECONDS_IN_YEAR);
    }

    /**
     * Runs save on a BackgroundRunner, so the caller returns before the row is written. Several
     * quick setter calls each schedule their own save.
     */
    public void updateSelectedMember() {
        new BackgroundRunner(this::save).execute();
    }

    /**
     * Copies the first Member row returned by the query into the existing selected_member row, or
     * into a new row with id 0 when none exists. Each setter here queues a background save, and
     * the explicit save then writes synchronously on the calling thread. The static copy is
     * swapped only after that write. Nothing changes when the Member table is empty, and the
     * instance this method is called on is never modified.
     */
    public void resetToDefaultMember() {
        List<Member> members = new Select().from(Member.class).queryList();
        if (members.size() > 0) {
            final Member member = members.get(0);
            SelectedMember selectedMember = new Select().from(SelectedMember.class).querySingle();
            if (selectedMember == null) {
                selectedMember = new SelectedMember();
                selectedMember.setId(0);
            }
            selectedMember.setMemberId(member.getId());
            selectedMember.setFirstName(member.getFirstName());
            selectedMember.setLastName(member.getLastName());
            selectedMember.setEmail(member.getEmail());
            selectedMember.setIsPrimary(member.isPrimary() ? 1 : 0);
            selectedMember.setDateOfBirth(member.getDateOfBirth());
            selectedMember.setIsEducationFormShown(member.getIsEducationFormShown());
            selectedMember.setIsHealthProfessionalFormShown(member.getIsHealthProfessionalFormShown());
            selectedMember.save();

            sSelectedMember = selectedMember;
        }
    }

    /**
     * Does the same copy as resetToDefaultMember, but all of it, including the static swap, runs
     * on a BackgroundRunner. Until that work finishes, getInstance keeps returning the previous
     * copy.
     */
    public void selectMember(final Member member) {
        new BackgroundRunner(() -> {
            SelectedMember selectedMember = new Select().from(SelectedMember.class).querySingle();
            if (selectedMember == null) {
                selectedMember = new SelectedMember();
                selectedMember.setId(0);
            }
            selectedMember.setMemberId(member.getId());
            selectedMember.setFirstName(member.getFirstName());
            selectedMember.setLastName(member.getLastName());
            selectedMember.setEmail(member.getEmail());
            selectedMember.setIsPrimary(member.isPrimary() ? 1 : 0);
            selectedMember.setDateOfBirth(member.getDateOfBirth());
            selectedMember.setIsEducationFormShown(member.getIsEducationFormShown());
            selectedMember.setIsHealthProfessionalFormShown(member.getIsHealthProfessionalFormShown());
            selectedMember.save();

            sSelectedMember = selectedMember;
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
}
