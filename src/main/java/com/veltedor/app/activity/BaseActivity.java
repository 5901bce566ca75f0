/*
 * Base activity that, on each resume with Play services available, checks that an account exists,
 * tries to get an auth token, and asks the server whether the latest terms were accepted. Without
 * an account it opens the launch screen. After a token request that returned no token, a later
 * resume with no cached token finishes the activity, and a result showing the terms were not
 * accepted opens the terms screen. A process-wide lifecycle observer reports user activity to the
 * server each time the app comes to the foreground. The attempt flag survives recreation through
 * saved state; the terms subscription is disposed in onPause and onDestroy, and the observer is
 * removed in onDestroy.
 */
package com.veltedor.app.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.MaterialDialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.sync.VelteDorAuthenticator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;

import timber.log.Timber;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_PLAY = 11;
    private static final String TAG_VERIFY_TERMS = "com.veltedor.app.activity.BaseActivity.TAG_VERIFY_TERMS";
    /**
     * Set when a token request starts and cleared only when a request returns a token. While it
     * stays set, a resume does not request again.
     */
    private boolean mAuthAttemptAttempted;
    private Disposable mHasAcceptedLatestAgreementDisposable;
    private ForegroundLifecycleObserver mForegroundLifecycleObserver;

    /**
     * Registered on the process lifecycle, so its ON_RESUME fires when the app as a whole returns
     * to the foreground, not when this one activity resumes.
     */
    public class ForegroundLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onAppResumed() {
            AccountManager am = AccountManager.get(getApplication());
            Account account = VelteDorAuthenticator.Companion.getAccountInstance(getApplication());
            if (account != null) {
                VelteDorApplication app = ContextKt.getApp(getApplication());
                // Sends the cached token without refreshing it. Errors are turned into completion,
                // so a failed report is silent.
                app.getApi().getSessionApi().trackUserActivity("Bearer " + am.peekAuthToken(account, getString(R.string.account_auth_token_type)), VelteDorAuthenticator.Companion.getAccountId(getApplication(), account))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onAppPaused() {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reset here, but onRestoreInstanceState runs later and overwrites it when there is saved
        // state. ThreeTen is initialised before super.onCreate so the date-time classes are ready
        // before super.onCreate restores any fragments.
        mAuthAttemptAttempted = false;
        mForegroundLifecycleObserver = new ForegroundLifecycleObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mForegroundLifecycleObserver);
        AndroidThreeTen.init(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mAuthAttemptAttempted", mAuthAttemptAttempted);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mAuthAttemptAttempted = savedInstanceState.getBoolean("mAuthAttemptAttempted", false);
        } else {
            mAuthAttemptAttempted = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int googleApiResponseCode = googleApi.isGooglePlayServicesAvailable(this);
        // The account and terms checks run only when Play services are available. Otherwise a
        // recoverable problem shows the library's error dialog and any other problem shows an
        // unsupported-device dialog; cancelling the first or confirming the second finishes the
        // activity.
        if (googleApiResponseCode == ConnectionResult.SUCCESS) {
            verifyAccountStatus();
            verifyTermsAndConditions();
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(googleApiResponseCode)) {
                googleApi.getErrorDialog(this, googleApiResponseCode, REQUEST_CODE_PLAY, (dialogInterface) -> finish()).show();
            } else {
                new MaterialDialogFragment.Builder(this)
                        .title(R.string.error_unsupported_device_title)
                        .content(R.string.error_unsupported_device_content)
                        .setOnPositiveCallback((dlg, action) -> finish())
                        .positiveText(android.R.string.ok)
                        .build()
                        .show(getSupportFragmentManager(), "GooglePlayError");
            }
        }
    }

    private void verifyTermsAndConditions() {
        final AccountManager accountManager = AccountManager.get(this);
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
        // The callback reaches the activity only through a weak reference, so a result that
        // arrives after the activity is gone starts nothing.
        WeakReference<Activity> activityRef = new WeakReference<>(this);
        if (account != null) {
            String authToken = accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type));
            long userId = VelteDorAuthenticator.Companion.getAccountId(this, account);
            VelteDorApplication app = ContextKt.getApp(this);
            mHasAcceptedLatestAgreementDisposable = app.getApi().getUserApi().hasAcceptedLatestTerms("Bearer " + authToken, userId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            latestTermsAgreeance -> {
                                Activity activity = activityRef.get();
                                if (!latestTermsAgreeance.isHasAgreedToLatest() && activity != null) {
                                    activity.startActivity(new Intent(activity, AcceptTermsActivity.class));
                                }
                            }, throwable -> Timber.e(throwable, "Failed to check latest agreements"));

        }
    }

    @Override
    protected void onPause() {
        ((VelteDorApplication) getApplication()).getNetworkRequestQueue().cancelAll(TAG_VERIFY_TERMS);
        // Disposing here keeps a terms result from arriving while the activity is paused; the next
        // resume asks again.
        if (mHasAcceptedLatestAgreementDisposable != null) {
            mHasAcceptedLatestAgreementDisposable.dispose();
        }
        super.onPause();
    }

    private void verifyAccountStatus() {
        String tokenType = getString(R.string.account_auth_token_type);
        // Example: on the first resume with an account, the flag is set and a token is requested.
        // If the request returns no token, the flag stays set, and the next resume with no cached
        // token finishes the activity. A returned token clears the flag, so later resumes request
        // again.
        if (VelteDorAuthenticator.Companion.getAccountInstance(this) == null) {
            startActivity(new Intent(this, LaunchActivity.class));
        } else if (!mAuthAttemptAttempted) {
            mAuthAttemptAttempted = true;
            // It requires login, trigger a new auth token request
            AccountManagerFuture<Bundle> authTokenBundle = VelteDorAuthenticator.Companion.getAuthToken(AccountManager.get(this), VelteDorAuthenticator.Companion.getAccountInstance(this), tokenType, null, this, null, null);
            // The returned future is resolved in GetTokenTask because its getResult blocks and
            // must stay off the main thread.
            new GetTokenTask().execute(authTokenBundle);
        } else if (VelteDorAuthenticator.Companion.peekAuthToken(this, tokenType) == null) {
            // It requires login, but we've already failed attempted authentication
            finish();
        }
    }

    private class GetTokenTask extends AsyncTask<AccountManagerFuture<Bundle>, Void, String> {
        @SuppressWarnings("ConstantConditions")
        @Override
        protected String doInBackground(AccountManagerFuture<Bundle>... params) {
            // A cancelled, failed or I/O-broken request is logged and yields null, which leaves
            // the attempt flag set.
            String token = null;
            try {
                Bundle authTokenBundle = params[0].getResult();
                token = authTokenBundle.getString(AccountManager.KEY_AUTHTOKEN);
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
            }
            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            if (token != null) {
                mAuthAttemptAttempted = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposal is repeated here, and the observer is removed because the process lifecycle
        // would otherwise keep this inner-class observer, and through it the activity, alive.
        if (mHasAcceptedLatestAgreementDisposable != null) {
            mHasAcceptedLatestAgreementDisposable.dispose();
        }
        if (mForegroundLifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mForegroundLifecycleObserver);
        }
        super.onDestroy();
    }
}
