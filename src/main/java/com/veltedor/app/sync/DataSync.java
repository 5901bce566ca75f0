/*
 * Base class for account sync jobs; subclasses supply onPerformSync. performSync looks up the
 * member id for the account, then gets an auth token, and runs the subclass sync only when a token
 * came back. getAuthToken turns authenticator failures into a null token and an auth-exception
 * count. Subclasses use the shared context, checkForEmptyDataset and getApplication while syncing.
 */
package com.veltedor.app.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;

import java.io.IOException;
import java.util.List;

public abstract class DataSync {

  private static final String TAG = "DataSync";

  private final Context mContext;

  public DataSync(Context context) {

    mContext = context;
  }

  public void performSync(Account account, Bundle extras, String authority,
      ContentProviderClient provider, SyncResult syncResult) {

    // Retrieve the member id associated with this account
    long memberId = VelteDorAuthenticator.Companion.getAccountId(mContext, account);

    // Retrieve a session token associated with the account
    String authToken = getAuthToken(account, syncResult);

    // Sync data if the authentication token retrieved is valid
    if (authToken != null) {
      onPerformSync(account, memberId, extras, authority, provider, syncResult);
    }
  }

  protected abstract void onPerformSync(Account account, long memberId, Bundle extras,
      String authority, ContentProviderClient provider, SyncResult syncResult);

  /**
   * Retrieve the authentication token associated with the account sync request
   *
   * @return auth token, or null if authentication failed
   */
  protected String getAuthToken(Account account, @Nullable SyncResult syncResult) {

    AccountManager accountManager = AccountManager.get(mContext);
    AccountManagerFuture<Bundle> future =
        VelteDorAuthenticator.Companion.getAuthToken(accountManager, account, mContext.getString(R.string.account_auth_token_type),
            null, false, null, null);
    String token = null;
    try {
      // getResult blocks until the authenticator answers, so this must run on a background sync
      // thread.
      Bundle bundle = future.getResult();
      // Bundle.getString returns null if the key is absent, which callers treat as a failed
      // authentication.
      token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
      Log.e(TAG, "getAuthToken: Authentication for member is invalid", e);

      // syncResult is nullable so the token can be fetched outside a sync run; the failure is only
      // counted when there is a result to record it in.
      if (syncResult != null) {
        syncResult.stats.numAuthExceptions += 1;
      }
    }

    return token;
  }

  public void checkForEmptyDataset(String dataName, List dataList) throws DatasetEmptyException {
    // Throwing here skips a subclass's bulk insert and stale-row delete, so an empty server list
    // cannot wipe every local row.
    if (dataList.size() == 0) {
      throw new DatasetEmptyException(dataName);
    }
  }

  /**
   * Accesses the singleton application object
   */
  protected VelteDorApplication getApplication() {

    // Assumes the app's Application class is VelteDorApplication; any other class throws
    // ClassCastException.
    return (VelteDorApplication) getContext().getApplicationContext();
  }

  Context getContext() {

    return mContext;
  }

  /**
   * A non-static inner class, so it is created through an enclosing DataSync instance, as
   * checkForEmptyDataset does.
   */
  public class DatasetEmptyException extends Exception {

    public DatasetEmptyException(String dataName) {
      super(dataName + "was empty");
    }
  }
}
