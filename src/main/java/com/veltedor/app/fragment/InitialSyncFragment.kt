/*
 * Runs the first data sync for the signed-in account, then registers the device for push messages
 * and reports the outcome through notifyOnSyncComplete or notifyOnSyncFailed. onActivityCreated
 * schedules a periodic background sync, marks a sync as running and calls beginSync. beginSync
 * loads the AccountOwner after a sync and either runs performFullSync or goes straight to
 * registerPushToken. The "isRunning" flag in the "SyncAdapter" preferences is cleared when either
 * path ends, and onResume reads it to pick up registration. All subscriptions go into disposables,
 * which onDestroy disposes.
 */
package com.veltedor.app.fragment

import android.accounts.Account
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.MaterialDialogFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.PeriodicTask
import com.google.android.gms.gcm.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.veltedor.app.R
import com.veltedor.app.extension.app
import com.veltedor.app.model.AccountOwner
import com.veltedor.app.service.SyncRequestService
import com.veltedor.app.sync.ManualDataSync
import com.veltedor.app.sync.ManualDataSync.SyncStage.LOADING_LANGUAGES
import com.veltedor.app.sync.ManualDataSync.SyncStage.LOADING_MEMBER_DATA
import com.veltedor.app.sync.ManualDataSync.SyncStage.LOADING_PROGRAMS
import com.veltedor.app.sync.ManualDataSync.SyncStage.LOADING_USER_DATA
import com.veltedor.app.sync.VelteDorAuthenticator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class InitialSyncFragment : AuthenticatorFragment() {

    companion object {

        private const val ARG_ONLY_SYNC_ACCOUNT_DETAILS = "com.veltedor.app.InitialSyncFragment"

        fun newInstance(onlySyncAccountOwnerDetails: Boolean): InitialSyncFragment {
            val args = Bundle()
            args.putBoolean(ARG_ONLY_SYNC_ACCOUNT_DETAILS, onlySyncAccountOwnerDetails)
            val fragment = InitialSyncFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val disposables = CompositeDisposable()
    private var mAccount: Account? = null
    private var mSyncResult: SyncResult? = null
    /**
     * Set once a push-token request is sent, so onResume does not send another.
     */
    private var mPushTokenRequested = false

    /**
     * Bound by ButterKnife in onCreateView, before onActivityCreated starts any sync that writes
     * progress text to it.
     */
    @BindView(R.id.tv_loading_message) lateinit var textViewLoadingMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, its fields and its disposables when the activity is recreated,
        // which is what the early return below relies on.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.syncing_status_view, container, false)

        ButterKnife.bind(this, view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A retained instance keeps its running sync across rotation, so it is not started again.
        if (disposables.size() > 0) {
            return
        }

        // Returns the account used for the sync and for the push registration; null ends the setup
        // here.
        mAccount = VelteDorAuthenticator.getAccountInstance(context!!)

        // With no account there is nothing to sync, so the failure is reported at once besides the
        // dialog.
        if (mAccount == null) {
            onError()
            notifyOnSyncFailed()
            return
        }


        val context = requireContext()

        // The resource is in minutes and PeriodicTask wants seconds, e.g. 30 minutes gives 1800.
        val periodicSyncInSeconds = resources.getInteger(R.integer.program_sync_time_minutes) * 60L

        // setUpdateCurrent replaces any task already scheduled under this tag, so running this
        // again does not add a second periodic sync; setPersisted keeps it across reboots.
        val periodicTask = PeriodicTask.Builder()
                .setService(SyncRequestService::class.java)
                .setTag("com.veltedor.app.service.SyncRequestService.TASK_TAG_PERIODIC")
                .setPeriod(periodicSyncInSeconds)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_ANY)
                .setUpdateCurrent(true)
                .build()

        val gcmTaskManager = GcmNetworkManager.getInstance(context)
        gcmTaskManager.schedule(periodicTask)

        // Flag the sync as running until it finishes or fails
        context.getSharedPreferences("SyncAdapter", Context.MODE_PRIVATE).edit()
            .putBoolean("isRunning", true).apply()

        beginSync()
    }

    private fun beginSync() {

        // Only the LOADING_COMPLETE stage passes the filter. The AccountOwner is loaded on the io
        // thread because map sits before observeOn, and onNext then runs on the main thread.
        val observable = ManualDataSync(requireContext()).syncObservable(false)
                .filter { it == ManualDataSync.SyncStage.LOADING_COMPLETE }
                .map { AccountOwner.load(requireContext()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribeBy(
                onNext = {
                    if (it.hasPerformedOnboarding) {
                        // An onboarded owner gets the fuller sync, which clears the flag itself
                        // when it ends.
                        performFullSync()
                    }
                    else {
                        // Without onboarding no further sync runs, so the flag is cleared here
                        // before registration.
                        context!!.getSharedPreferences("SyncAdapter", Context.MODE_PRIVATE).edit().putBoolean("isRunning", false).apply()
                        registerPushToken()
                    }
                },
                onError = {
                    Log.e("TEST", "TEST", it)
                    context!!.getSharedPreferences("SyncAdapter", Context.MODE_PRIVATE).edit().putBoolean("isRunning", false).apply()
                    onError()
                }
        )
        .addTo(disposables)
    }

    private fun performFullSync() {
        // Passing true asks for the fuller sync; its stages arrive on the main thread so the
        // loading text can be set.
        val observable = ManualDataSync(requireContext()).syncObservable(true).share().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        observable.subscribeBy(
                onNext = {
                    when (it) {
                        // Each loading stage fills its label into format_loading_text; any other
                        // stage, such as LOADING_COMPLETE, leaves the text as it was.
                        LOADING_LANGUAGES -> textViewLoadingMessage.text = getString(R.string.format_loading_text, "Language Settings")
                        LOADING_PROGRAMS -> textViewLoadingMessage.text = getString(R.string.format_loading_text, "Programs")
                        LOADING_MEMBER_DATA -> textViewLoadingMessage.text = getString(R.string.format_loading_text, "Member Data")
                        LOADING_USER_DATA -> textViewLoadingMessage.text = getString(R.string.format_loading_text, "User Data")
                        else -> {}
                    }
                },
                onComplete = {
                    requireContext().getSharedPreferences("SyncAdapter", Context.MODE_PRIVATE).edit().putBoolean("isRunning", false).apply()
                    registerPushToken()
                },
                onError = {
                    Log.e("TEST", "TEST", it)
                    requireContext().getSharedPreferences("SyncAdapter", Context.MODE_PRIVATE).edit().putBoolean("isRunning", false).apply()
                    onError()
                }
        )
        .addTo(disposables)
    }

    /**
     * Picks up registration if the sync ended while paused. A missing flag reads as true (still
     * running), so registration starts only when isRunning was written false and no request was
     * made yet.
     */
    override fun onResume() {
        if (mSyncResult != null && mSyncResult!!.hasError()) {
            onError()
        }
        else {
            val stopped = context!!.getSharedPreferences("SyncAdapter", Context.MODE_PRIVATE).getBoolean("isRunning", true)

            if (!stopped && !mPushTokenRequested) {
                registerPushToken()
            }
        }
        super.onResume()
    }

    /**
     * Shows the error dialog only while attached; showAllowingStateLoss lets it appear even after
     * state was saved, and tapping OK reports the failure.
     */
    private fun onError() {
        if (context != null) {
            MaterialDialogFragment.Builder(context!!)
                    .title(R.string.error_sync_title)
                    .content(R.string.error_sync_content)
                    .positiveText(android.R.string.ok)
                    .setOnPositiveCallback { _, _ ->
                        notifyOnSyncFailed()
                    }
                    .build()
                    .showAllowingStateLoss(childFragmentManager, "error")
        }
    }

    /**
     * Sends the Firebase push token with a Bearer header built from the stored auth token; when
     * either token is missing it shows the error dialog instead. Success ends the flow with
     * notifyOnSyncComplete.
     */
    private fun registerPushToken() {
        val context = context
        if (context != null) {
            val id = VelteDorAuthenticator.getAccountId(context, mAccount)
            val type = getString(R.string.account_auth_token_type)
            val token = VelteDorAuthenticator.peekAuthToken(context, type)
            val tokenHeader = "Bearer $token"
            val pushToken = FirebaseInstanceId.getInstance().token

            if ((pushToken != null) && (token != null)) {
                mPushTokenRequested = true
                val disposable = requireContext().app
                        .api
                        .userApi
                        .registerPushToken(tokenHeader, id, pushToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                                       notifyOnSyncComplete()
                                   },
                                   {
                                        _ ->
                                        onError()
                                   })
                disposables.add(disposable)
            } else {
                onError()
            }
        }
    }

    override fun onDestroy() {
        // Cancels any sync or request still running, so no callback touches the fragment after it
        // is destroyed.
        disposables.dispose()
        super.onDestroy()
    }
}
