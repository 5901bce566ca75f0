/*
 * Shows the latest terms page in a WebView and blocks the user until they either accept or log
 * out. Confirming with the box ticked sends the acceptance with the stored auth token and closes
 * the activity on success. Cancelling asks for confirmation, then unregisters the push token,
 * invalidates the token, removes the account, wipes local sync tasks and database, and restarts at
 * the launch screen once removal completes.
 */
package com.veltedor.app.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Database;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.service.SyncRequestService;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.model.TermsAndConditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class AcceptTermsActivity extends AppCompatActivity {

    private static final String TAG = "NewTermsAndConditions";

    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.checkboxTerms) CheckBox mCheckboxTerms;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Kept so onDestroy can cancel a pending acceptance request.
     */
    private Disposable submissionDisposable = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updated_terms_view);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TermsAndConditions termsAndConditions = new TermsAndConditions();
        mWebView.loadUrl(termsAndConditions.getTermsAndConditionsUrl(this));
    }

    @OnClick(R.id.buttonConfirm)
    public void onConfirmTerms() {
        // Without the tick, only a dialog is shown and nothing is submitted.
        if (mCheckboxTerms.isChecked()) {
            // The activity finishes once the acceptance has been submitted
            acceptTermsAndConditions();
        } else {
            final MaterialDialogFragment dialog = new MaterialDialogFragment.Builder(FlowManager.getContext())
                    .title(R.string.label_terms_not_accepted_title)
                    .content(R.string.content_terms_not_accepted_by_confirm)
                    .positiveText(android.R.string.ok)
                    .build();
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    private void acceptTermsAndConditions() {
        AccountManager accountManager = AccountManager.get(this);
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
        // The header uses the token already held by AccountManager, without fetching a new one,
        // and the same account id fills both id arguments. The call runs on the io scheduler, and
        // the result comes back on the main thread, where success finishes the activity; errors
        // are only logged, so the screen stays open.
        submissionDisposable = ContextKt.getApp(this).getApi().getUserApi().acceptLatestTerms("Bearer "+ accountManager.peekAuthToken(account, this.getString(R.string.account_auth_token_type)), VelteDorAuthenticator.Companion.getAccountId(this, account), VelteDorAuthenticator.Companion.getAccountId(this, account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finish, Timber::e);
    }

    @OnClick(R.id.buttonCancel)
    public void onCancel() {
        // Only the positive button leads to onLogOut; cancel just closes the dialog.
        new MaterialDialogFragment.Builder(this)
                .title(R.string.label_terms_logout_title)
                .content(R.string.content_terms_logout)
                .positiveText(R.string.label_logout)
                .negativeText(android.R.string.cancel)
                .setOnPositiveCallback((dialog, which) -> onLogOut())
                .build().show(getSupportFragmentManager(), "Dialog");
    }

    @SuppressLint({"MissingPermission", "CheckResult"})
    public void onLogOut() {
        final Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
        // Read before the account check, so it is fetched even when no account exists.
        final String pushToken = FirebaseInstanceId.getInstance().getToken();

        // Without an account, nothing is cleared and no navigation happens.
        if (account != null) {

            final long clientId = VelteDorAuthenticator.Companion.getAccountId(FlowManager.getContext(), account);
            final String token = VelteDorAuthenticator.Companion.peekAuthToken(FlowManager.getContext(), getString(R.string.account_auth_token_type));
            final AccountManager accountManager = AccountManager.get(FlowManager.getContext());

            // The unregister call is fire-and-forget: its result is ignored and errors are only
            // logged, so logout goes on regardless.
            if (pushToken != null) {
                ContextKt.getApp(FlowManager.getContext()).getApi().getUserApi().unregisterPushToken("Bearer " + token, clientId, pushToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                        }, Timber::e);
            }

            final String oldToken = accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type));
            // Invalidating stops AccountManager from handing the old cached token out again.
            accountManager.invalidateAuthToken(account.type, oldToken);

            // API 22 added the removeAccount overload taking an Activity; both branches end in
            // onLogoutFinished.
            if (Build.VERSION.SDK_INT >= 22) {
                accountManager.removeAccount(account, null, future -> onLogoutFinished(), null);
            } else {
                accountManager.removeAccount(account, future -> onLogoutFinished(), null);
            }
            Log.d(TAG, "onReceive: Removing account data");
            // Local cleanup runs right after removal is requested, not in its callback: sync tasks
            // are cancelled, the database reset and the member caches cleared.
            GcmNetworkManager.getInstance(FlowManager.getContext()).cancelAllTasks(SyncRequestService.class);
            FlowManager.getDatabase(Database.class).reset(FlowManager.getContext());
            FlowManager.getModelAdapter(SelectedMember.class).getModelCache().clear();
            SelectedMember.clearCache();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled
    }

    private void onLogoutFinished() {
        Intent intent = new Intent(FlowManager.getContext(), LaunchActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack so this screen cannot be returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the success callback from calling finish on a destroyed activity.
        if (submissionDisposable != null) {
            submissionDisposable.dispose();
        }
        super.onDestroy();
    }

}
