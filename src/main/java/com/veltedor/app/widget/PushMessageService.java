/*
 * Handles incoming Firebase data messages by reading the "token" value from the payload. Four
 * known values each request a refresh of one named user data set through SyncAdapter, and one
 * value requests a member table sync. Any other value, or a missing one, is only logged.
 */
package com.veltedor.app.widget;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltedor.app.sync.SyncAdapter;

public class PushMessageService extends FirebaseMessagingService {

    public static final String TAG = "PushMessageService";

    private static final String PUSH_ALTERED_TRACKER = "tracking";
    private static final String PUSH_ALTERED_PROGRAM = "subscribeprogram";
    private static final String PUSH_ALTERED_FAVOURITE = "favourite";
    private static final String CORPORATE_ACCESS_REVOKE = "revoke";
    private static final String NEW_SUB_ACCOUNT = "subaccount";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // This is null when the payload has no "token" key. Each comparison below calls equals on
        // the constant, so a null value matches nothing and no sync is requested.
        String token = remoteMessage.getData().get("token");
        Log.d(TAG, "Received push notification: " + token);
        if (PUSH_ALTERED_FAVOURITE.equals(token)) {
            SyncAdapter.requestUserDataRefresh(this, "user_favorites");

        } else if (PUSH_ALTERED_PROGRAM.equals(token)) {
            SyncAdapter.requestUserDataRefresh(this, "subscribed_program_link");

        } else if (PUSH_ALTERED_TRACKER.equals(token)) {
            SyncAdapter.requestUserDataRefresh(this, "aggregated_stats");

        } else if (CORPORATE_ACCESS_REVOKE.equals(token)) {
            SyncAdapter.requestUserDataRefresh(this, "unlocked_corporate_program");

        } else if(NEW_SUB_ACCOUNT.equals(token)) {
            SyncAdapter.requestMemberTableSync(this);
        }

    }
}
