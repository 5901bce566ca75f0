/*
 * Base class for authenticator panels; it forwards each user action to one host callback. The host
 * registers itself through setOnAuthenticatorAction. Each protected helper calls the matching
 * interface method after a null check, so a panel can call it with no host set and nothing fails.
 * The interface also declares onSampleMeditationRequested, which no helper here calls.
 */
package com.veltedor.app.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the panels shown by the authenticator screen. Each helper passes its action on to the
 * host set through setOnAuthenticatorAction, and does nothing while no host is set.
 */
public class AuthenticatorFragment extends Fragment {

    /**
     * The single host that receives every forwarded action. Each setter call replaces it, and it
     * is null until the first call.
     */
    private OnAuthenticatorAction mOnAuthenticatorAction;

    /**
     * Passing null detaches the host, after which every helper does nothing.
     */
    public void setOnAuthenticatorAction(OnAuthenticatorAction onAuthenticatorAction) {
        mOnAuthenticatorAction = onAuthenticatorAction;
    }

    protected void switchToCreateAccount() {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onSwitchToCreateAccount();
        }
    }

    protected void switchToLogin() {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onSwitchToLogin();
        }
    }

    /**
     * The address may be null and is forwarded as given.
     */
    protected void forgotPassword(@Nullable String emailAddress) {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onForgotPassword(emailAddress);
        }
    }

    /**
     * Together with notifyChildIsNotBusy, this lets a panel ask the host to show and hide a busy
     * state. The base class keeps no count of these calls.
     */
    protected void notifyChildIsBusy() {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onSetAsBusy();
        }
    }

    protected void notifyChildIsNotBusy() {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onSetAsNotBusy();
        }
    }

    /**
     * All four values are forwarded unchanged; the unit of the expiry is whatever the caller
     * passes.
     */
    protected void notifyLoginComplete(long accountId, String accessToken, long expiry, String refreshToken) {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onLoginComplete(accountId, accessToken, expiry, refreshToken);
        }
    }

    /**
     * providerKey is the e-mail address for an e-mail sign-up, or the provider's user id.
     */
    protected void requestEmailAddress(@NonNull String firstName, @NonNull String lastName, @Nullable String emailAddress,
                                       @NonNull String providerKey, String password, int authProvider) {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onRequestEmailAddress(firstName, lastName, emailAddress, providerKey, password, authProvider);
        }
    }

    protected void notifyOnSyncComplete() {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onSyncComplete();
        }
    }

    protected void notifyOnSyncFailed() {
        if (mOnAuthenticatorAction != null) {
            mOnAuthenticatorAction.onSyncFailed();
        }
    }

    /**
     * Implemented by the host screen. Every method is a notification with no return value.
     */
    public interface OnAuthenticatorAction {
        void onSampleMeditationRequested();

        void onSwitchToCreateAccount();

        void onSwitchToLogin();

        /**
         * Receives the account id, token, expiry and refresh token in the order
         * notifyLoginComplete passes them.
         */
        void onLoginComplete(long accountId, String accountToken, long expiry, String refreshToken);

        void onForgotPassword(String emailAddress);

        void onRequestEmailAddress(@NonNull String firstName, @NonNull String lastName, @Nullable String emailAddress,
                                   @NonNull String providerKey, String password, int authProvider);

        void onSyncComplete();

        void onSyncFailed();

        void onSetAsBusy();

        void onSetAsNotBusy();
    }
}
