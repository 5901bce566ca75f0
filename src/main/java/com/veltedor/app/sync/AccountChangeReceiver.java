package com.veltedor.app.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.model.Database;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.service.SyncRequestService;

import java.io.File;

/**
 * The broadcast receiver listens for changes in account(s) and cleans up all data for the app if
 * all accounts are removed
 */
public class AccountChangeReceiver extends BroadcastReceiver {

  private static final String TAG = "AccountChangeReceiver";

  @Override public void onReceive(Context context, Intent intent) {

    if (intent.getAction().equals(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION)) {

      // On account changed, determine if we still have any accounts associated
      AccountManager accountManager = AccountManager.get(context);
      // Only accounts of this app's own type count. Adding or removing accounts of other types
      // still fires this broadcast but never starts the purge.
      Account[] accountArray =
          accountManager.getAccountsByType(context.getString(R.string.account_type));

      // If no accounts associated, purge all data stored in the application
      if (accountArray.length == 0) {

        Log.d(TAG, "onReceive: Removing account data");

        // Cancel all background GCM sync tasks
        GcmNetworkManager.getInstance(context).cancelAllTasks(SyncRequestService.class);

        // Delete sql lite database data
        FlowManager.getDatabase(Database.class).reset(context);

        // Clear local member model cache
        FlowManager.getModelAdapter(SelectedMember.class).getModelCache().clear();
        // Both the DBFlow model cache and SelectedMember's own cache are cleared, so no member
        // from the removed account stays in memory after the database reset.
        SelectedMember.clearCache();

        // Delete the app cache
        deleteCache(context);

        // Clear the shared preferences linked with this account
        Preferences preferences = new Preferences(context);
        preferences.clear();
      }
    }
  }

  /**
   * Deletes the application cache directory.
   */
  private void deleteCache(Context context) {

    Log.d(TAG, "deleteCache: Removing app cache");

    // This stays false when the cache dir is missing or deletion throws, so both cases are logged
    // as a failure.
    boolean result = false;
    try {
      File dir = context.getCacheDir();
      if (dir != null && dir.isDirectory()) {
        result = deleteDir(dir);
      }
    } catch (Exception e) {
      // We failed to delete the cache directory
    }
    if (!result) {
      Log.w(TAG, "deleteCache: Failed to remove app cache");
    } else {
      Log.d(TAG, "deleteCache: Successfully removed app cache");
    }
  }

  /**
   * A recursive call to delete all the files in the directory that is passed in as a parameter
   */
  private boolean deleteDir(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }

    // A directory is deleted only after all its children are. The first child that fails stops the
    // walk and returns false, and the remaining entries stay. Plain files skip the loop and are
    // deleted directly.
    return dir != null && dir.delete();
  }
}
