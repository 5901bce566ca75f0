package com.veltedor.app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handles syncing of member, program, user and tracking data with the server.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Constants below are bundle keys read by onPerformSync. Only a key's presence is checked,
     * never its value, except for the table name that UserDataSync receives.
     */
    private static final String TAG = "SyncAdapter";
    /**
     * Request the given table is synced against the server
     */
    public static final String ARGS_MEMBER_TABLE_CHANGE = "com.veltedor.app.sync.ARGS_MEMBER_TABLE_CHANGE";
    /**
     * Request the given table is synced against the server
     */
    public static final String ARGS_PROGRAM_TABLE_SYNC = "com.veltedor.app.sync.ARGS_PROGRAM_TABLE_SYNC";
    /**
     * Request the given table is synced against the server
     */
    static final String ARGS_USER_TABLE_CHANGE = "com.veltedor.app.sync.ARGS_USER_TABLE_CHANGE";
    /**
     * Request all user data be downloaded from the server again
     */
    static final String ARGS_REFRESH_USER_DATA = "com.veltedor.app.sync.ARGS_REFRESH_USER_DATA";

    /**
     * Request the given table is synced against the server
     */
    static final String ARGS_TRACKING_TABLE_CHANGE = "com.veltedor.app.sync.ARGS_TRACKING_TABLE_CHANGE";
    /**
     * Request the sync adapter sync all the meta data from the server, do this sync first
     */
    static final String ARGS_SYNC_META_DATA = "com.veltedor.app.sync.SyncAdapter.ARGS_SYNC_META";
    /**
     * Request the sync adapter to ignore this request
     */
    public static final String ARGS_FORCE_DISABLE_SYNC = "com.veltedor.app.sync.ARGS_FORCE_DISABLE_SYNC";
    /**
     * Define a sync has error'd
     */
    public static final int SYNC_STATUS_FAILED = -1;
    /**
     * Define a sync has not been requested yet
     */
    public static final int SYNC_STATUS_PENDING = 0;
    /**
     * Define a sync has been completed successfully
     */
    public static final int SYNC_STATUS_COMPLETE = 1;
    /**
     * Constant value for adding tracker sync operation
     */
    public static final int OP_ADDED = 0;
    /**
     * Constant value for removing tracker sync operation
     */
    public static final int OP_REMOVED = 1;

    private final DataSync mMemberDataSync;
    private final DataSync mLanguageDataSync;
    private final DataSync mUserDataSync;
    private final DataSync mProgramDataSync;
    private final DataSync mTrackingDataSync;
    private RequestQueue mRequestQueue;
    private boolean mDoDisableSync = false;

    /**
     * Builds one DataSync per data set; onPerformSync chooses which of them run for a given
     * request.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.stop();
        mMemberDataSync = new MemberDataSync(getContext());
        mLanguageDataSync = new LanguageDataSync(getContext());
        mUserDataSync = new UserDataSync(getContext());
        mProgramDataSync = new ProgramDataSync(getContext());
        mTrackingDataSync = new TrackerDataSync(getContext());
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mMemberDataSync = new MemberDataSync(getContext());
        mLanguageDataSync = new LanguageDataSync(getContext());
        mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.stop();
        mUserDataSync = new UserDataSync(getContext());
        mProgramDataSync = new ProgramDataSync(getContext());
        mTrackingDataSync = new TrackerDataSync(getContext());
    }


    /**
     * With no account the request is only logged and dropped; nothing is queued for later.
     */
    public static void requestProgramDataSync(Context context) {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
        if (account == null) {
            Log.e(TAG, "requestMemberTableSync: Unable to request sync as there are no accounts");
            return;
        }

        Bundle args = new Bundle();
        // MANUAL makes the framework run the sync even when auto-sync is off or backoff applies,
        // and EXPEDITED puts it at the front of the queue. Every request helper below sets both.
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ARGS_PROGRAM_TABLE_SYNC, true);
        // All requests use this one authority, so onPerformSync tells them apart only by the extra
        // keys.
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
    }

    public static void requestMetaDataSync(Context context) {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
        if (account == null) {
            Log.e(TAG, "requestMemberTableSync: Unable to request sync as there are no accounts");
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ARGS_SYNC_META_DATA, true);
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
    }

    /**
     * Request the sync adapter immediately syncs this change to the server
     *
     * @param context The context to use when accessing the sync adapter
     */
    public static void requestMemberTableSync(Context context) {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
        if (account == null) {
            Log.e(TAG, "requestMemberTableSync: Unable to request sync as there are no accounts");
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // The "member" value is not read here; onPerformSync only tests that the key exists.
        args.putString(ARGS_MEMBER_TABLE_CHANGE, "member");
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
    }

    /**
     * Request the sync adapter immediately syncs this change to the server
     *
     * @param context The context to use when accessing the sync adapter
     */
    public static void requestUserDataRefresh(Context context, String tableName) {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
        if (account == null) {
            Log.e(TAG, "requestMemberTableSync: Unable to request sync as there are no accounts");
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // Both keys are set. onPerformSync routes either one to the user data sync, and the table
        // name travels on to it in extras.
        args.putBoolean(ARGS_REFRESH_USER_DATA, true);
        args.putString(ARGS_USER_TABLE_CHANGE, tableName);
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
}

    /**
     * Request the sync adapter immediately syncs the favourites table to the server
     *
     * @param context The context to use when accessing the sync adapter
     */
    public static void requestFavouritesTablePush(Context context) {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
        if (account == null) {
            Log.e(TAG, "requestMemberTableSync: Unable to request sync as there are no accounts");
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putString(ARGS_USER_TABLE_CHANGE, "user_favorites");
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
    }

    /**
     * Request the sync adapter immediately syncs the subscribed program link table to the server
     *
     * @param context The context to use when accessing the sync adapter
     */
    public static void requestSubscribedProgramPush(Context context) {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(context);
        if (account == null) {
            Log.e(TAG, "requestMemberTableSync: Unable to request sync as there are no accounts");
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putString(ARGS_USER_TABLE_CHANGE, "subscribed_program_link");
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
    }

    /**
     * Request the sync adapter kick off a tracker sync
     *
     * @param account The account to sync
     */
    public static void requestTrackerSync(Account account) {
        // Unlike the other helpers, this takes the account directly and does not check it for
        // null.
        Bundle args = new Bundle();
        args.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        args.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        args.putBoolean(ARGS_TRACKING_TABLE_CHANGE, true);
        ContentResolver.requestSync(account, "com.veltedor.app.sync.provider", args);
    }

    /**
     * Run the sync adapter for the specified authority
     *
     * @param account    The account to sync
     * @param extras     Instructions for which collections to sync
     * @param authority  The authority of the sync request
     * @param provider   A ContentProviderClient that points to the ContentProvider for this authority
     * @param syncResult An object for recording the results of the sync
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.d(TAG, "onPerformSync: onPerformSync called");
        // This latches. Once any request carries ARGS_FORCE_DISABLE_SYNC, this adapter instance
        // skips every later sync, and nothing here clears the flag.
        if (mDoDisableSync || extras.containsKey(ARGS_FORCE_DISABLE_SYNC)) {
            Log.e(TAG, "onPerformSync: Sync is disabled");
            mDoDisableSync = true;
            return;
        }

        // Checks run in priority order and each branch returns. A bundle holding several keys runs
        // only the first match, e.g. meta data plus member change syncs languages only.
        if (extras.containsKey(ARGS_SYNC_META_DATA)) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Syncing languages");
            mLanguageDataSync.performSync(account, extras, authority, provider, syncResult);
            return;
        }

        // A member change also runs the user data sync, after the member sync.
        if (extras.containsKey(ARGS_MEMBER_TABLE_CHANGE)) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Syncing member table");
            mMemberDataSync.performSync(account, extras, authority, provider, syncResult);
            mUserDataSync.performSync(account, extras, authority, provider, syncResult);
            return;
        }

        if (extras.containsKey(ARGS_USER_TABLE_CHANGE) || extras.containsKey(ARGS_REFRESH_USER_DATA)) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Syncing user data");
            mUserDataSync.performSync(account, extras, authority, provider, syncResult);
            return;
        }

        // Trackers are pushed before the user data sync runs.
        if (extras.containsKey(ARGS_TRACKING_TABLE_CHANGE)) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Syncing tracking data");
            mTrackingDataSync.performSync(account, extras, authority, provider, syncResult);
            mUserDataSync.performSync(account, extras, authority, provider, syncResult);
            return;
        }

        if (extras.containsKey(ARGS_PROGRAM_TABLE_SYNC)) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Syncing program data");
            mProgramDataSync.performSync(account, extras, authority, provider, syncResult);
        } else {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Performing full sync");
            performFullSync(account, extras, authority, provider, syncResult);
        }
    }

    /**
     * Perform a full sync
     *
     * @param account    The account to sync
     * @param extras     Instructions for which collections to sync
     * @param authority  The authority of the sync request
     * @param provider   A ContentProviderClient that points to the ContentProvider for this authority
     * @param syncResult An object for recording the results of the sync
     */
    private void performFullSync(Account account, Bundle extras, String authority, ContentProviderClient provider, final SyncResult syncResult) {
        // Languages and members always run. Each later stage is skipped once syncResult holds an
        // error from any earlier stage, so a member failure also stops program, user and tracker
        // syncs.
        try {
            // Sync Meta Data
            mLanguageDataSync.performSync(account, extras, authority, provider, syncResult);
            // Sync Member data
            mMemberDataSync.performSync(account, extras, authority, provider, syncResult);
            // Sync Program data
            if (!syncResult.hasError()) {
                mProgramDataSync.performSync(account, extras, authority, provider, syncResult);
            } else {
                Log.e(TAG, "performFullSync: Error has occurred syncing meta data, aborting sync before program data sync");
            }
            // Sync User data
            if (!syncResult.hasError()) {
                mUserDataSync.performSync(account, extras, authority, provider, syncResult);
            } else {
                Log.e(TAG, "performFullSync: Error has occurred syncing meta data, aborting sync before program user data sync");
            }
            // Sync Tracker data
            if (!syncResult.hasError()) {
                mTrackingDataSync.performSync(account, extras, authority, provider, syncResult);
            } else {
                Log.e(TAG, "performFullSync: Error has occurred syncing user data, aborting sync before tracker data sync");
            }
            if (syncResult.hasError()) {
                // Asks the framework to run a full sync again, since later stages may not have
                // run.
                syncResult.fullSyncRequested = true;
            } else {
                //sync is success!
                Log.d(TAG, "performFullSync: End full sync");
            }
            return;
        } catch (Exception e) {
            Crashlytics.logException(e);
            // Any exception thrown from a stage ends the full sync, and it is counted as an I/O
            // error so the result reports failure.
            syncResult.stats.numIoExceptions++;
        }
    }

    /**
     * Source-only annotation for the SYNC_STATUS_* values; it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncStatus {
    }

    /**
     * Source-only annotation for the OP_* values; it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncOperation {
    }
}
