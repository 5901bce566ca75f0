/*
 * Hosts the sign-in flow for an account manager request. It shows one panel fragment at a time in
 * a frame and reacts to the callbacks those panels send. Panels move from the intro to login,
 * account creation, email request or password reset through fragment transactions, and a parallel
 * stack of titles sets the toolbar title as the back stack grows and shrinks. A completed login
 * stores its tokens in the account manager, builds the result bundle and moves to the initial sync
 * panel, and the end of the sync, successful or not, closes the activity. finish() then hands the
 * result bundle to the waiting authenticator response, or reports a cancel error when no result
 * was set.
 */
package com.veltedor.app.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.fragment.AuthenticatorFragment;
import com.veltedor.app.fragment.CreateAccountFragment;
import com.veltedor.app.fragment.InitialSyncFragment;
import com.veltedor.app.fragment.IntroFragment;
import com.veltedor.app.fragment.LoginFragment;
import com.veltedor.app.fragment.RequestEmailFragment;
import com.veltedor.app.fragment.ResetPasswordFragment;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.app.widget.SpinnerProgressLayout;

import java.util.Arrays;
import java.util.Stack;

public class AuthenticatorActivity extends AppCompatActivity implements AuthenticatorFragment.OnAuthenticatorAction, FragmentManager.OnBackStackChangedListener {

    public final static String EXTRA_ACCOUNT_TYPE = "com.veltedor.app.auth.VelteDorAuthenticator.ACCOUNT_TYPE";
    public final static String EXTRA_ACCOUNT_NAME = "com.veltedor.app.auth.VelteDorAuthenticator.EXTRA_ACCOUNT_NAME";
    public final static String EXTRA_AUTH_TOKEN_TYPE = "com.veltedor.app.auth.VelteDorAuthenticator.EXTRA_AUTH_TOKEN_TYPE";
    public final static String RESULT_LOGIN_BYPASS = "com.veltedor.app.auth.VelteDorAuthenticator.RESULT_LOGIN_BYPASS";
    private static final String EXTRA_AUTH_RESPONSE = "com.veltedor.app.auth.VelteDorAuthenticator.EXTRA_AUTH_RESPONSE";

    private static final int REQUEST_CODE_PLAY = 11;

    @BindView(R.id.frameLayoutPanel)
    FrameLayout mFrameLayoutPanel;

    @BindView(R.id.spinnerProgressLayout)
    SpinnerProgressLayout mSpinnerProgressLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set once in onCreate from whether an account already exists; onLoginComplete uses it to
     * choose between creating an account and updating the existing one.
     */
    private boolean mIsNewAccount;
    /**
     * Titles of the shown panels, kept in step with the fragment back stack to update the toolbar title
     */
    private Stack<String> mTitleStack;

    /**
     * Taken from the intent in onCreate and kept non-null only until finish() reports to it.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Result handed to the response in finish(). It is set by a completed login or by the bypass
     * request, and null means the flow is reported as canceled.
     */
    private Bundle mResultBundle = null;

    /**
     * Back stack size seen at the last change. onBackStackChanged compares it with the new size to
     * tell a pop from a push.
     */
    private int mCurrentBackStackCount = 0;

    /**
     * Packs the account type, name, token type and authenticator response into the extras that
     * onCreate and getAccountType read back.
     */
    public static Intent buildIntent(Context context, String accountType, String accountName, String authTokenType, AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        intent.putExtra(EXTRA_ACCOUNT_NAME, accountName);
        intent.putExtra(EXTRA_AUTH_TOKEN_TYPE, authTokenType);
        intent.putExtra(EXTRA_AUTH_RESPONSE, response);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_panel_view);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        mTitleStack = new Stack<>();

        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(EXTRA_AUTH_RESPONSE);
        // Tells the account manager that the request is still being handled here, so it keeps
        // waiting for the onResult or onError sent from finish().
        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }

        mToolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));

        Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
        mIsNewAccount = (account == null);

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // A fresh start shows the intro panel and pushes its title as the base of the title stack.
        // That first add is not put on the back stack, so the intro title sits below every title
        // pushed later.
        if (savedInstanceState == null) {
            mTitleStack.push(getString(R.string.title_intro));
            getSupportFragmentManager().beginTransaction().add(mFrameLayoutPanel.getId(), new IntroFragment()).commit();
        } else {
            // After recreation the fragment manager restores the panels itself, so only the titles
            // and the current back stack count need rebuilding. Without the count, the first
            // change would be compared with 0 and misread.
            String[] stack = savedInstanceState.getStringArray("titleStack");
            if (stack != null) {
                mTitleStack.addAll(Arrays.asList(stack));
            }
            mCurrentBackStackCount = getSupportFragmentManager().getBackStackEntryCount();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int googleApiResponseCode = googleApi.isGooglePlayServicesAvailable(this);
        // A recoverable Play services problem shows the library's error dialog, and cancelling
        // that dialog finishes the activity. Any other failure shows an unsupported-device dialog
        // whose OK button finishes it.
        if ((googleApiResponseCode != ConnectionResult.SUCCESS) && GooglePlayServicesUtil.isUserRecoverableError(googleApiResponseCode)) {
            googleApi.getErrorDialog(this, googleApiResponseCode, REQUEST_CODE_PLAY, (dialogInterface) -> finish()).show();
        } else if (googleApiResponseCode != ConnectionResult.SUCCESS) {
            new MaterialDialogFragment.Builder(this)
                    .title(R.string.error_unsupported_device_title)
                    .content(R.string.error_unsupported_device_content)
                    .setOnPositiveCallback((materialDialogFragment, dialogAction) -> finish())
                    .positiveText(android.R.string.ok)
                    .build()
                    .show(getSupportFragmentManager(), "GooglePlayError");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments are wired to this activity as they attach, which also covers panels the
        // fragment manager re-creates after recreation.
        if (fragment instanceof AuthenticatorFragment) {
            ((AuthenticatorFragment) fragment).setOnAuthenticatorAction(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts like the back key, including the running-sync guard in
            // onBackPressed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String getAccountType() {
        return getIntent().getStringExtra(EXTRA_ACCOUNT_TYPE);
    }

    @Override
    public void onSampleMeditationRequested() {
        // Records a result that marks the login as bypassed and creates no account. The activity
        // stays open, and the bundle is delivered only when finish() runs.
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(RESULT_LOGIN_BYPASS, true);
        mResultBundle = resultBundle;
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportActionBar() == null) {
            return;
        }
        // The up arrow shows only while there is an entry to pop. A count smaller than last time
        // means a panel was popped, so its title is dropped. For example, going from intro to
        // login takes the count from 0 to 1 and shows the login title; pressing back returns the
        // count to 0, pops that title and shows the intro title again.
        int currentCount = getSupportFragmentManager().getBackStackEntryCount();
        getSupportActionBar().setDisplayHomeAsUpEnabled(currentCount != 0);
        if (currentCount < mCurrentBackStackCount) {
            mTitleStack.pop();
        }

        getSupportActionBar().setTitle(mTitleStack.peek());
        mCurrentBackStackCount = currentCount;
    }

    @Override
    public void onSwitchToCreateAccount() {
        // Each panel switch pushes its title before committing, so onBackStackChanged, which runs
        // after the commit, finds the new title on top. A state-loss commit lets the switch go
        // through even after instance state was saved.
        mTitleStack.push(getString(R.string.title_create_account));
        getSupportFragmentManager().beginTransaction()
                .replace(mFrameLayoutPanel.getId(), new CreateAccountFragment())
                .addToBackStack("CreateAccount")
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onLoginComplete(long accountId, String accountToken, long expiry, String refreshToken) {
        AccountManager accountManager = AccountManager.get(this);
        Bundle userData = new Bundle();
        userData.putString(VelteDorAuthenticator.Companion.getKEY_REFRESH_TOKEN(), refreshToken);
        userData.putString(VelteDorAuthenticator.Companion.getKEY_ACCOUNT_ID(), Long.toString(accountId));

        String accountName;
        // A new account gets the fixed name "Account" and the intent's account type. On API 22 and
        // later any account with that name and type is removed first, so the add does not meet an
        // existing entry. The refresh token, account id and auth token are then stored on the
        // account.
        if (mIsNewAccount) {
            Account account = new Account("Account", getAccountType());
            accountName = account.name;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(account);
            }
            accountManager.addAccountExplicitly(account, "", Bundle.EMPTY);
            accountManager.setUserData(account, VelteDorAuthenticator.Companion.getKEY_REFRESH_TOKEN(), refreshToken);
            accountManager.setUserData(account, VelteDorAuthenticator.Companion.getKEY_ACCOUNT_ID(), Long.toString(accountId));
            accountManager.setAuthToken(account, getString(R.string.account_auth_token_type), accountToken);
        } else {
            // For an existing account, the same three values overwrite those stored on the account
            // found through the authenticator.
            Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
            accountName = account.name;
            accountManager.setUserData(account, VelteDorAuthenticator.Companion.getKEY_REFRESH_TOKEN(), refreshToken);
            accountManager.setUserData(account, VelteDorAuthenticator.Companion.getKEY_ACCOUNT_ID(), Long.toString(accountId));
            accountManager.setAuthToken(account, getString(R.string.account_auth_token_type), accountToken);
        }

        // The result uses the account manager's standard keys and nests the refresh token and
        // account id as user data. It waits in mResultBundle until finish().
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, getAccountType());
        result.putString(AccountManager.KEY_AUTHTOKEN, accountToken);
        result.putBundle(AccountManager.KEY_USERDATA, userData);
        mResultBundle = result;

        switchToSyncStatus();
    }

    private void switchToSyncStatus() {
        // The sync panel replaces the current one without a back stack entry, so back cannot
        // return from it to the login form.
        mTitleStack.push(getString(R.string.title_load_data));
        getSupportFragmentManager().beginTransaction()
                .replace(mFrameLayoutPanel.getId(), new InitialSyncFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onForgotPassword(String emailAddress) {
        mTitleStack.push(getString(R.string.title_reset_password));
        getSupportFragmentManager().beginTransaction()
                .replace(mFrameLayoutPanel.getId(), ResetPasswordFragment.newInstance(emailAddress))
                .addToBackStack("RestPassword")
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestEmailAddress(@NonNull String firstName, @NonNull String lastName, @Nullable String phoneNumber, @NonNull String country, String errorDescription, int errorCode) {
        mTitleStack.push(getString(R.string.title_create_account));
        getSupportFragmentManager().beginTransaction()
                .replace(mFrameLayoutPanel.getId(), RequestEmailFragment.newInstance(
                        firstName,
                        lastName,
                        country,
                        phoneNumber,
                        errorDescription,
                        errorCode))
                .addToBackStack("RequestEmail")
                .commitAllowingStateLoss();
    }

    @Override
    public void onSyncComplete() {
        finish();
    }

    @Override
    public void onSyncFailed() {
        AccountManager accountManager = AccountManager.get(FlowManager.getContext());
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
        // The account is removed first and the activity finishes in the removal callback, so
        // finish() runs only after removal completes. With no account, it finishes at once.
        if (account != null) {
            accountManager.removeAccount(account, future -> finish(), new Handler());
        } else {
            finish();
        }
    }

    @Override
    public void onSetAsBusy() {
        mSpinnerProgressLayout.setBusy(true);
    }

    @Override
    public void onSetAsNotBusy() {
        mSpinnerProgressLayout.setBusy(false);
    }

    @Override
    public void onSwitchToLogin() {
        mTitleStack.push(getString(R.string.title_login));
        getSupportFragmentManager().beginTransaction()
                .replace(mFrameLayoutPanel.getId(), new LoginFragment())
                .addToBackStack("login")
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the SyncAdapter preferences flag a running sync, which keeps the
        // user on the current panel until the sync ends. Otherwise the spinner is cleared before
        // the normal back handling pops a panel or closes the activity.
        SharedPreferences syncPrefs = (FlowManager.getContext()).getSharedPreferences("SyncAdapter", MODE_PRIVATE);
        if (syncPrefs.getBoolean("isRunning", false)) {
            return;
        }

        mSpinnerProgressLayout.setBusy(false);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Titles are saved bottom to top, the order Stack.toArray gives, so addAll in onCreate
        // rebuilds them in the same order.
        outState.putStringArray("titleStack", mTitleStack.toArray(new String[mTitleStack.size()]));
    }

    @Override
    public void finish() {
        // Reports only once: the response is cleared after use, so a later finish() call goes
        // straight to the superclass.
        if (mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
