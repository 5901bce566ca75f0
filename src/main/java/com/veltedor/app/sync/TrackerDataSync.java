/*
 * Pushes locally recorded session tracking to the server during a sync and prunes tracker rows
 * already uploaded. Each session not yet marked complete is sent on its own, with its steps folded
 * into a single tracking item. Each success marks the session complete, stamps it with this run's
 * start time, saves it and counts an update in the sync result. Once at least one session has gone
 * through, completed sessions and their steps stamped before this run are deleted.
 */
package com.veltedor.app.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.model.SessionTracker;
import com.veltedor.app.model.SessionTracker_Table;
import com.veltedor.app.model.StepTracker;
import com.veltedor.app.model.StepTracker_Table;
import com.veltedor.core.api.SessionsApiKt;
import com.veltedor.core.helper.ApiUtils;
import com.veltedor.core.model.TrackingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle syncing user tacking information
 */
class TrackerDataSync extends DataSync {

    private static final String TAG = "TrackerDataSync";

    TrackerDataSync(Context context) {
        super(context);
    }

    /**
     * @param provider   A ContentProviderClient that points to the ContentProvider for this
     *                   authority
     * @param syncResult An object for recording the results of the sync
     */
    @Override
    protected void onPerformSync(Account account, long memberID, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Taken once before any upload, so it is both the lastSync stamp of every session sent in
        // this run and the cutoff for deletion. Rows stamped now are not less than it, so they
        // survive this run and are removed by a later run that sends something.
        long localSyncTimestamp = System.currentTimeMillis();
        // Without a token, nothing is sent or deleted.
        String accessToken = getAuthToken(account, syncResult);
        if (accessToken == null) {
            return;
        }

        // Selecting on a status other than complete picks up both pending sessions and ones left
        // failed by an earlier run, so those are retried.
        List<SessionTracker> sessionTrackerList = ContentUtils.queryList(SessionTracker.CONTENT_URI, SessionTracker.class,
                ConditionGroup.clause().and(SessionTracker_Table.syncStatus.notEq(SyncAdapter.SYNC_STATUS_COMPLETE)), null);

        // push tracker data to server
        Log.d(TAG, "onPerformSync: Sending tracker data");
        // Records whether any session upload succeeded; the pruning after the loop runs only then.
        boolean sent = false;
        // Each session is posted in its own call with a one-item list, so one failure does not
        // stop the rest.
        for (int idx = 0; idx < sessionTrackerList.size(); idx++) {
            SessionTracker sessionTracker = sessionTrackerList.get(idx);
            List<TrackingItem> sessionTrackerTrackItems = new ArrayList<>();

            //session info
            TrackingItem sessionItem = new TrackingItem();

            sessionItem.setMemberId(sessionTracker.getUserId());
            sessionItem.setSessionId(sessionTracker.getSessionId());
            sessionItem.setModuleId(sessionTracker.getModuleId());
            sessionItem.setDateStarted(ApiUtils.toIsoTimestamp(sessionTracker.getStartTime()));
            // an end time of -1 means the session was never finished
            if (sessionTracker.getEndTime() != -1L) {
                sessionItem.setDateCompleted(ApiUtils.toIsoTimestamp(sessionTracker.getEndTime()));
            }

            sessionTrackerTrackItems.add(sessionItem);

            List<StepTracker> stepTrackers = ContentUtils.queryList(StepTracker.CONTENT_URI, StepTracker.class,
                    ConditionGroup.clause().and(StepTracker_Table.mSessionTracker_id.eq(sessionTracker.getId())), null);
            int totalSessionDurationSeconds = 0;
            for (int i = 0; i < stepTrackers.size(); i++) {
                StepTracker stepTracker = stepTrackers.get(i);
                long stepId = 0L;
                // steps 10 and 15 are sent with id 0 and don't count toward the session duration
                if (stepTracker.getStepId() != 10L && stepTracker.getStepId() != 15L) {
                    stepId = stepTracker.getStepId();
                    // The long is cast to int before dividing, and each step truncates on its own:
                    // steps of 1500 ms and 1500 ms add 1 + 1 = 2 seconds, not 3.
                    totalSessionDurationSeconds += (int) stepTracker.getDurationInMs() / 1000;
                }
                // Excluded steps are still reported, with id 0 and their own duration in seconds.
                sessionItem.addCompletedStep(stepId, stepTracker.isSkipped(), stepTracker.getStepTypeId(), (int) stepTracker.getDurationInMs() / 1000, stepTracker.getContent());
            }

            sessionItem.setDurationInSeconds(totalSessionDurationSeconds);

            // Send metadata to server
            try {
                // blockingAwait holds the sync thread until the request finishes and rethrows its
                // error, which sends failures into the catch below.
                SessionsApiKt.trackSessionData(getApplication().getApi().getSessionApi(), "Bearer " + accessToken, memberID, sessionTrackerTrackItems).blockingAwait();
                //item successfully sent update sync status
                sessionTracker.setSyncStatus(SyncAdapter.SYNC_STATUS_COMPLETE);
                sessionTracker.setLastSync(localSyncTimestamp);
                sessionTracker.save();
                syncResult.stats.numUpdates++;
                sent = true;
            } catch (Exception e) {
                // A failure whose cause is an AuthFailureError counts as an auth error; any other
                // is logged and counted as an IO error.
                if (e.getCause() instanceof AuthFailureError) {
                    syncResult.stats.numAuthExceptions++;
                } else {
                    Crashlytics.log(e.getMessage());
                    syncResult.stats.numIoExceptions++;
                }
                sessionTracker.setSyncStatus(SyncAdapter.SYNC_STATUS_FAILED);

                Log.e(TAG, "onPerformSync: Failed to sync tracking information", e);
            }
        }
        // After the loop, so the steps of every session queued for this run are read before old
        // tracker data goes.
        if (sent) {
            //delete old tracker data
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(SessionTracker.CONTENT_URI, SessionTracker_Table.last_sync + " < " + localSyncTimestamp
                    + " AND " + SessionTracker_Table.syncStatus + " = ?", new String[]{String.valueOf(SyncAdapter.SYNC_STATUS_COMPLETE)});
            // Steps are removed only when their session is marked complete, matched through the
            // session id subquery, and when their own last_sync is before this run.
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(StepTracker.CONTENT_URI, StepTracker_Table.last_sync + " < " + localSyncTimestamp
                    + " AND " + StepTracker_Table.mSessionTracker_id + " IN (SELECT " + SessionTracker_Table.id + " FROM " + FlowManager.getTableName(SessionTracker.class)
                    + " WHERE " + SessionTracker_Table.syncStatus + " = ?)", new String[]{String.valueOf(SyncAdapter.SYNC_STATUS_COMPLETE)});
        }
    }
}
