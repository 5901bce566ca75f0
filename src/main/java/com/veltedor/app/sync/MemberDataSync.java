package com.veltedor.app.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.model.Accent;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.core.model.MemberDetails;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Retrieves and stores the user details associated with the account
 */
public class MemberDataSync extends DataSync {

  private static final String TAG = "UserDataSync";

  public MemberDataSync(Context context) {
    super(context);
  }

  @Override protected void onPerformSync(Account account, long memberId, Bundle extras,
      String authority, ContentProviderClient provider, SyncResult syncResult) {

    // Only the presence of this key matters, not its value. It selects push over pull, and a pass
    // never does both.
    if (extras.containsKey("com.veltedor.app.sync.ARGS_MEMBER_TABLE_CHANGE")) {

      // Push any data changes to the backend
      pushMemberDetails(account, syncResult);
    } else {

      // Pull latest member details from backend
      pullMemberDetails(account, memberId, syncResult);
    }
  }

  /**
   * Retrieve details about a user from the backend and store them in the local database
   */
  private void pullMemberDetails(Account account, long memberId, SyncResult syncResult) {

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    // Rows saved in this pass carry this stamp. The delete below removes older synced rows, such
    // as sub accounts no longer returned.
    long syncSessionStart = System.currentTimeMillis();

    List<Member> memberList = new ArrayList<>();
    try {

      // Retrieve details for member associated with this account
      MemberDetails memberDetails =
          getApplication().getApi().getUserApi().getDetails("Bearer " + token, memberId)
              .blockingGet();

      // Store the required information returned from this network call
      Member primaryMember = new Member();
      primaryMember.setId(memberDetails.getId());
      primaryMember.setCountry(memberDetails.getCountry());
      primaryMember.setEmail(memberDetails.getEmail());
      primaryMember.setFirstName(memberDetails.getFirstName());
      primaryMember.setLastName(memberDetails.getLastName());
      primaryMember.setSchool(memberDetails.getSchool());
      primaryMember.setOrg(memberDetails.getOrganisation());
      primaryMember.setPostCode(memberDetails.getPostcode());
      primaryMember.setGender(memberDetails.getGender());
      primaryMember.setRoleId(memberDetails.getRoleId());
      primaryMember.setIsHealthProfessionalFormShown(
          memberDetails.isHealthProfessionalFormShown() ? 1 : 0);
      primaryMember.setIsSubscribed(memberDetails.isSubscribed() ? 1 : 0);
      primaryMember.setIsEducationFormShown(memberDetails.isEducationFormShown() ? 1 : 0);

      // The account owner is saved before the member rows are written, so it is kept even if the
      // bulk insert below fails.
      new AccountOwner(memberDetails.getFirstName(), memberDetails.getLastName(),
          memberDetails.getId(), memberDetails.isOnboardingComplete()).save(getContext());
      Accent accent = new Accent();

      accent.setId(memberDetails.getAccentId());

      primaryMember.setAccent(accent);
      if (memberDetails.getDateOfBirth() != null) {
        primaryMember.setDateOfBirth(memberDetails.getDateOfBirth().getTimeInMillis());
      } else {
        // -1 marks an unknown date of birth. The push paths check for it and send an empty year
        // and month.
        primaryMember.setDateOfBirth(-1L);
      }

      // The list holds this same object, so the fields set below are still written by the bulk
      // insert.
      memberList.add(primaryMember);

      // Store the last sync time associated with this element
      primaryMember.setLastSync(syncSessionStart);
      // Status 1 marks rows that match the backend. The stale-row delete only touches status-1
      // rows, so local edits still waiting to be pushed survive a pull.
      primaryMember.setSyncStatus(1);

      // Retrieve details about any sub accounts
      List<MemberDetails.SubAccount> subAccountList = memberDetails.getSubAccounts();

      for (int subAccountIndex = 0; subAccountIndex < subAccountList.size();
          subAccountIndex++) {

        MemberDetails.SubAccount subAccount = subAccountList.get(subAccountIndex);

        // Store the required information returned from this sub account
        Member member = new Member();
        member.setId(subAccount.getId());
        member.setFirstName(subAccount.getFirstName());
        member.setLastName(subAccount.getLastName());
        // Sub accounts point to the primary member as parent. The push paths send the parent id as
        // the account id in API calls.
        member.setParent(primaryMember);
        member.setLastSync(syncSessionStart);
        member.setSyncStatus(1);
        member.setGender(subAccount.getGender());
        member.setSchool(subAccount.getSchool());

        Calendar dateOfBirth = subAccount.getDateOfBirth();
        if (dateOfBirth != null) {
          member.setDateOfBirth(dateOfBirth.getTimeInMillis());
        } else {
          member.setDateOfBirth(-1L);
        }

        memberList.add(member);
      }

      // Save member details
      int bulkInserts = ContentUtils.bulkInsert(getContext().getContentResolver(),
          Member.CONTENT_URI, Member.class, memberList);

      syncResult.stats.numInserts += bulkInserts;

      // Setup the selected member against the shared model
      if (SelectedMember.getInstance(true) == null) {

        // This selected member is a shared model bound to the application
        new SelectedMember().selectMember(primaryMember);

        // One extra insert is counted only when no member was selected yet. An existing selection
        // is left as it is.
        syncResult.stats.numInserts += 1;
      }

      Crashlytics.log(
          Log.DEBUG, TAG, "pullMemberDetails(): Inserted " + bulkInserts + " Members ");

      // Clean up previous synced elements
      int bulkDeletes = getContext().getContentResolver()
          .delete(Member.CONTENT_URI, Member_Table.last_sync
              + " < " + syncSessionStart + " AND " + Member_Table.sync_status + " = 1",
              null);

      syncResult.stats.numDeletes += bulkDeletes;

      Crashlytics.log(Log.DEBUG, TAG, "pullMemberDetails(): Deleted " + bulkDeletes + " Members ");
    } catch (Exception exception) {
      if (exception.getCause() instanceof AuthFailureError) {
        syncResult.stats.numAuthExceptions += 1;
      } else {
        Crashlytics.log(exception.getMessage());
        syncResult.stats.numIoExceptions += 1;
      }
      Crashlytics.log(Log.ERROR, TAG, "pullMemberDetails(): Failed to retrieve api payload data");
    }
  }

  /**
   * This is to push local data changes on a member to the backend
   *
   * @param account of the member
   * @param syncResult from the sync request
   */
  private void pushMemberDetails(Account account, SyncResult syncResult) {

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    // Retrieve list of members that contain changes that have not been synced with backend
    List<Member> memberList =
        ContentUtils.queryList(Member.CONTENT_URI, Member.class,
            ConditionGroup.clause().and(Member_Table.sync_status.notEq(1)), null);

    // Only rows whose sync_status is not 1 reach here. Combinations not listed, such as a primary
    // marked for insert or delete, are skipped and stay pending.
    for (int memberListIndex = 0; memberListIndex < memberList.size(); memberListIndex++) {
      Member member = memberList.get(memberListIndex);

      // Member status: 0 = insert, 1 = delete, 2 = update
      if (member.isPrimary() && member.getMemberStatus() == 2) {
        updateMember(account, member, syncResult);
      } else if (!member.isPrimary() && member.getMemberStatus() == 0) {
        addSubMember(account, member, syncResult);
      } else if (!member.isPrimary() && member.getMemberStatus() == 1) {
        removeSubMember(account, member, syncResult);
      } else if (!member.isPrimary() && member.getMemberStatus() == 2) {
        updateSubMember(account, member, syncResult);
      }
    }
  }

  /**
   * Updates the member's details in the backend
   *
   * @param account of the member
   * @param syncResult results
   */
  private void updateMember(Account account, Member member, SyncResult syncResult) {

    long syncSessionStart = System.currentTimeMillis();

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    // Determine the dob factors
    String year = "";
    String month = "";
    // Calendar.MONTH is zero-based, so +1 gives 1 to 12; a March birth date sends month "3".
    // Locale.ENGLISH keeps the digits ASCII.
    if (member.getDateOfBirth() != -1L) {
      Calendar dob = Calendar.getInstance();
      dob.setTimeInMillis(member.getDateOfBirth());
      year = String.format(Locale.ENGLISH, "%d", dob.get(Calendar.YEAR));
      month = String.format(Locale.ENGLISH, "%d", dob.get(Calendar.MONTH) + 1);
    }

    try {
      getApplication().getApi().getUserApi()
          .updateDetails("Bearer " + token, member.getId(), member.getId(), member.getFirstName(),
              member.getLastName(), member.getGender(), member.getRoleId(), member.getSchool(),
              member.getOrg(), member.getPostCode(), member.getCountry(), month, year,
              member.isEducationFormShown(), member.isHealthProfessionalFormShown(),
              (member.isSubscribed() ? 1 : 0)).blockingAwait();

      // Marked synced only after the backend accepts the update. On failure the status stays
      // pending and the next push retries it.
      member.setSyncStatus(1);
      member.setLastSync(syncSessionStart);
      member.save();
      syncResult.stats.numUpdates += 1;
    } catch (Exception exception) {
      if (exception.getCause() instanceof AuthFailureError) {
        syncResult.stats.numAuthExceptions += 1;
      } else {
        Crashlytics.log(exception.getMessage());
        syncResult.stats.numIoExceptions += 1;
      }

      Log.e(TAG, "updateMember: Failed to update member" + member.getFirstName());
    }
  }

  /**
   * Submits an update to a sub member to the back end
   *
   * @param account for the member
   * @param member that has changes
   * @param syncResult of the sync
   */
  private void updateSubMember(Account account, Member member, SyncResult syncResult) {

    // The stamp is taken before the token is fetched and becomes the row's last sync time on
    // success.
    long syncSessionStart = System.currentTimeMillis();

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    // Proceed with DOB setup
    String year = "";
    String month = "";
    if (member.getDateOfBirth() != -1L) {
      Calendar dob = Calendar.getInstance();
      dob.setTimeInMillis(member.getDateOfBirth());
      year = String.format(Locale.ENGLISH, "%d", dob.get(Calendar.YEAR));
      month = String.format(Locale.ENGLISH, "%d", dob.get(Calendar.MONTH) + 1);
    }

    try {

      getApplication().getApi()
          .getUserApi()
          .updateSubAccountDetails("Bearer " + token, member.getParent().getId(),
              member.getParent().getId(), member.getId(), member.getFirstName(),
              member.getLastName(), member.getGender(), member.getSchool(), month, year)
          .blockingAwait();

      member.setSyncStatus(1);
      member.setLastSync(syncSessionStart);

      member.save();

      syncResult.stats.numUpdates += 1;
    } catch (Exception exception) {
      // Every failure here counts as an IO exception, auth failures included.
      syncResult.stats.numIoExceptions += 1;
      Log.e(TAG, "updateSubMember: Failed to update member" + member.getFirstName());
    }
  }

  /**
   * Removes a sub member from main account in the backend
   *
   * @param account of the primary member
   * @param member requesting to remove
   */
  private void removeSubMember(Account account, Member member, SyncResult syncResult) {

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    try {

      getApplication().getApi().getUserApi()
          .removeSubAccount("Bearer " + token, member.getParent().getId(), member.getId())
          .blockingAwait();

      // The local row is deleted only after the backend removal succeeds. On failure it stays
      // pending for the next push.
      member.delete();

      syncResult.stats.numDeletes += 1;
    } catch (Exception exception) {
      syncResult.stats.numIoExceptions += 1;
      Log.e(TAG, "removeSubMember: Failed to remove member" + member.getFirstName());
    }
  }

  /**
   * Adds a sub member to main account in the backend; if it fails the member is marked with
   * an error sync status
   *
   * @param account of the primary member
   * @param member requesting to add
   */
  private void addSubMember(Account account, Member member, SyncResult syncResult) {

    long syncSessionStart = System.currentTimeMillis();

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    // Proceed with DOB setup
    String year = "";
    String month = "";

    if (member.getDateOfBirth() != -1L) {
      Calendar dob = Calendar.getInstance();
      dob.setTimeInMillis(member.getDateOfBirth());
      year = String.format(Locale.ENGLISH, "%d", dob.get(Calendar.YEAR));
      month = String.format(Locale.ENGLISH, "%d", dob.get(Calendar.MONTH) + 1);
    }
    try {

      MemberDetails.SubAccount subAccount = getApplication().getApi().getUserApi()
          .addSubAccount("Bearer " + token, member.getParent().getId(), member.getParent().getId(),
              member.getFirstName(), member.getLastName(), member.getGender(), member.getSchool(),
              month, year).subscribeOn(Schedulers.io())
          .blockingGet();

      // Override the local member id with the new id from backend if there is a difference
      if (member.getId() != subAccount.getId()) {

        // The backend returns its own id for the new sub account. When that id differs from the
        // local one, a new row with the backend id replaces the local row.
        Member newMember = new Member();
        newMember.setId(subAccount.getId());
        newMember.setFirstName(subAccount.getFirstName());
        newMember.setLastName(subAccount.getLastName());
        newMember.setParent(member.getParent());
        newMember.setLastSync(syncSessionStart);
        newMember.setSyncStatus(1);
        newMember.setDateOfBirth(member.getDateOfBirth());
        newMember.setGender(member.getGender());
        newMember.setSchool(member.getSchool());

        // Delete the previous local member
        member.delete();

        // Save the newly modified member
        newMember.save();
        syncResult.stats.numInserts += 1;
        syncResult.stats.numDeletes += 1;
      } else {
        member.setSyncStatus(1);
        member.setLastSync(syncSessionStart);
        member.save();
        syncResult.stats.numInserts += 1;
      }
    } catch (Exception exception) {
      // -1 still differs from 1, so the row stays in the pending query. Its member status is
      // unchanged, so the add is tried again on the next push.
      member.setSyncStatus(-1);
      member.save();
      if (exception.getCause() instanceof AuthFailureError) {
        syncResult.stats.numAuthExceptions += 1;
      } else {
        Crashlytics.log(exception.getMessage());
        syncResult.stats.numIoExceptions += 1;
      }
    }
  }
}
