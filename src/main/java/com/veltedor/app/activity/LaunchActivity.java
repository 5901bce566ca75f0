package com.veltedor.app.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.sync.ManualDataSync;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity that is shown when the application is launched.
 */
public class LaunchActivity extends AppCompatActivity {

  /**
   * Holds the sync subscription started by syncAccountOwner so onDestroy can dispose it. It stays
   * null when no sync has run.
   */
  Disposable mDisposable;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    /**
     * Check logged in user state and send push token to the server whenever we are likely to have changed account
     * state. I.e. whenever the launch activity is opened.
     */
    registerPushToken();

    // If this Activity has been launched through a deep link, launch DeepLinkLauncherActivity and finish this
    // Activity
    if (getIntent().hasExtra("TAP_ACTION")) {
      Intent deepLinkLauncherIntent = new Intent(this, DeepLinkLauncherActivity.class);
      deepLinkLauncherIntent.setData(Uri.parse(getIntent().getStringExtra("TAP_ACTION")));
      startActivity(deepLinkLauncherIntent);
      finish();
      return;
    }

    try {
      // Blocks onCreate for one second (1000 ms) before the account check runs.
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    // If we don't have an account then invoke the Authenticator to launch the welcome screen.
    checkForAccount();
  }

  /**
   * Sends this device's push token at most once per stored token. It returns early when no account
   * owner is loaded and skips when Preferences already holds a token. The token is stored only
   * after the request succeeds, so a failed request is tried again on the next call.
   */
  private void registerPushToken() {
    AccountOwner accountOwner = AccountOwner.Companion.load(this);
    if (!accountOwner.getHasAccount()) {
      return;
    }

    // Check if the push token has been set for this device
    Preferences preferences = new Preferences(this);
    if (preferences.getPushNotificationToken() == null) {
      Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);

      long accountId = VelteDorAuthenticator.Companion.getAccountId(this, account);
      String token = VelteDorAuthenticator.Companion.peekAuthToken(this, getString(R.string.account_auth_token_type));
      UserApi userApi = ContextKt.getApp(this).getApi().getUserApi();

      String pushToken = FirebaseInstanceId.getInstance().getToken();
      // With no Firebase token, nothing is sent and nothing is stored, so a later call tries
      // again.
      if (pushToken != null) {
        userApi
            .registerPushToken("Bearer " + token, accountId, pushToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> {
                // Store the push token so we do not make the API request again
                preferences.setPushNotificationToken(pushToken);
              },
              e -> Log.e("LaunchActivity", "Failed to register push token", e));
      }
    }
  }

  /**
   * Looks if there are any accounts registered withe smiling mind type
   * if it is found then it checks weather the user have successfully
   * logged in or not.
   * If successfully logged in, redirects them to main activity else re-syncs data with our server
   * If none found, pass to the authenticator (Smiling Mind Login / Sign up page)
   */
  private void checkForAccount() {
    // There are three paths. A device account with no loaded owner syncs first, then re-enters.
    // With no device account, the add-account flow runs and its callback re-enters. Otherwise the
    // app starts only when a selected member exists.
    AccountManager accountManager = AccountManager.get(this);
    Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
    if (!AccountOwner.Companion.load(this).getHasAccount() && account != null) {
      syncAccountOwner();
    } else if (account == null) {
      accountManager.addAccount(getString(R.string.account_type),
        getString(R.string.account_auth_token_type),
        null,
        new Bundle(),
        this,
        this::onAuthFinished,
        null);
    } else {
      // If we have no selected member, select the default member (will always be adult).
      if (SelectedMember.getInstance() == null) {
        new SelectedMember().resetToDefaultMember();
      } else {
        startAppActivity();

        // Begins the "Load"/"Launch" timer that MainActivity.completeAnalyticsTimers finishes.
        ContextKt.getAnalyticsTracker(this).beginTiming("Load", "Launch", null);
      }
    }
  }

  /**
   * Re-runs checkForAccount only on the LOADING_COMPLETE stage; all other stages are ignored.
   */
  private void syncAccountOwner() {
    ManualDataSync dataSync = new ManualDataSync(this);

    mDisposable = dataSync.syncObservable(false)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(syncStage -> {
          if (syncStage == ManualDataSync.SyncStage.LOADING_COMPLETE) {
            checkForAccount();
          }
        },
        // On error, might mean the user does not have an account on this instance any more, so invalidate
        // and delete account and prompt login/signup
        e -> {
          AccountManager accountManager = AccountManager.get(this);
          Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
          String authToken = accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type));
          accountManager.invalidateAuthToken(account.type, authToken);

          int buildNumber = Build.VERSION.SDK_INT;
          // The removeAccount overload taking an Activity exists from API 22 (LOLLIPOP_MR1), so
          // older devices use the older overload. Both re-run checkForAccount after removal, which
          // then finds no account and starts the add-account flow.
          if (buildNumber >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            accountManager.removeAccount(account, null, future -> checkForAccount(), null);
          } else {
            accountManager.removeAccount(account, future -> checkForAccount(), null);

          }
        }
      );
  }

  /**
   * Triggers checks if an account is registered and returns from the account authentication activity.
   *
   * @param future AccountManagerFuture result of the account add operation.
   */
  private void onAuthFinished(AccountManagerFuture<Bundle> future) {

    /**
     * Check logged in user state and send push token to the server when a new account has been signed up/logged in
     * from the launch activity. I.e. when the app is first installed and the user needs to sign-up or log in
     * before continuing.
     */
    registerPushToken();

    if (future.isCancelled()) {
      // Auth was cancelled. Finish the launch activity and return to home screen
      finish();
    } else {
      // Auth was not cancelled. Check for accounts.
      checkForAccount();
    }
  }

  /**
   * Both branches finish this activity, so back does not return to the launch screen. Onboarding
   * is shown until the owner has performed it.
   */
  private void startAppActivity() {
    if (!AccountOwner.Companion.load(this).getHasPerformedOnboarding()) {
      // Show onboarding activity
      startActivity(new Intent(this, OnboardActivity.class));
      finish();
    } else {
      // Show main activity
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
  }

  /**
   * Disposing stops a pending sync callback from calling checkForAccount on a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    if (mDisposable != null) {
      mDisposable.dispose();
    }

    super.onDestroy();
  }
}
