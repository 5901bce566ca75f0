package com.veltedor.app.widget;

import android.accounts.Account;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.api.UserApi;

import timber.log.Timber;

/**
 * Called when the instance id is refreshed.
 */

public class PushMessagingInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "PushMessageInstance";

    @Override
    public void onTokenRefresh() {
        Preferences preferences = new Preferences(this);

        String oldToken = preferences.getPushNotificationToken();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Stored before the login check, so the new token is kept locally even when no account is
        // signed in.
        preferences.setPushNotificationToken(token);

        Account account = VelteDorAuthenticator.Companion.getAccountInstance(FlowManager.getContext());
        // -1 means there is no account.
        long userId = VelteDorAuthenticator.Companion.getAccountId(FlowManager.getContext(), account);
        String authToken = VelteDorAuthenticator.Companion.peekAuthToken(FlowManager.getContext(), getString(R.string.account_auth_token_type));

        // Not logged in, no-op
        if (userId == -1 || authToken == null || token == null) {
            return;
        }

        UserApi userApi = ContextKt.getApp(FlowManager.getContext()).getApi().getUserApi();
        // blockingAwait blocks this thread until both calls finish. Registration starts only after
        // unregistering succeeds, and a failure from either call lands in the catch.
        try {
            // First remove the old token, then add the new one.
            userApi.unregisterPushToken("Bearer " + authToken, userId, oldToken)
                    .andThen(userApi.registerPushToken("Bearer " + authToken, userId, token)).blockingAwait();

            preferences.setPushNotificationToken(token);
        } catch (Exception e) {
            // Failed to update the remote server with the changed device token. No token is kept,
            // so LaunchActivity registers the new one on its next start.
            preferences.setPushNotificationToken(null);
            Timber.e(e, " Failed to refresh token");
        }
    }
}
