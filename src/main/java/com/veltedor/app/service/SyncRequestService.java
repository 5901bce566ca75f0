package com.veltedor.app.service;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.sync.VelteDorAuthenticator;

/**
 * This GCM service handles requesting sync when the sync adapter is needed to keep local data up
 * to date.
 */
public class SyncRequestService extends GcmTaskService {
    private static final String TAG = "SyncRequestService";

    public static final String TASK_TAG_PERIODIC = "com.veltedor.app.service.SyncRequestService.TASK_TAG_PERIODIC";

    @Override
    public int onRunTask(TaskParams taskParams) {
        Log.d(TAG, "onRunTask: Periodic sync requested");

        // Creates sync request for the account. Using an expedited sync makes the update occur
        // immediately, rather than wait for the next network connection
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(this);
        if (account != null) {
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            // SYNC_EXTRAS_MANUAL makes the request ignore the account's auto-sync setting and any
            // backoff.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

            ContentResolver.requestSync(
                    account,
                    "com.veltedor.app.sync.provider",
                    settingsBundle);

            return GcmNetworkManager.RESULT_SUCCESS;
        } else {
            // The account may not exist for some reason, report this run as failed
            Log.w(TAG, "onRunTask: Account was not found, aborting scheduled sync");
            // A failure is not retried on its own. The periodic task runs again at its next
            // period.
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }

    @Override
    public void onInitializeTasks() {
        Integer minutes = getResources().getInteger(R.integer.program_sync_time_minutes);
        // The minutes are widened to long before multiplying: 60 minutes gives 3,600 s.
        // setUpdateCurrent replaces an existing task with this tag instead of adding a second one.
        // setPersisted keeps the task across reboots.
        long seconds = minutes * 60L;

        // Creates a periodic sync request for smiling mind programs
        PeriodicTask periodic = new PeriodicTask.Builder()
                .setService(SyncRequestService.class)
                .setTag(TASK_TAG_PERIODIC)
                .setPeriod(seconds)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_ANY)
                .setUpdateCurrent(true)
                .build();

        // Schedule the periodic task
        GcmNetworkManager
                .getInstance(FlowManager.getContext())
                .schedule(periodic);
    }
}
