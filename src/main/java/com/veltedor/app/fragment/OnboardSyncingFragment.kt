/*
 * Shows onboarding sync progress by subscribing, once the view exists, to the hosting
 * OnboardActivity's view model syncLoading stream and rewriting one status TextView for each
 * loading stage. On completion it requests a user data refresh and hands off to the main activity.
 * An error stage opens a retry/cancel dialog: retry asks the view model to sync again, while
 * cancel removes the stored account, if any, and finishes the activity. The host must be an
 * UpdateProgressBar, which onAttach checks, and an OnboardActivity, or the casts throw
 * ClassCastException.
 */
package com.veltedor.app.fragment

import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.MaterialDialogFragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.veltedor.app.R
import com.veltedor.app.activity.OnboardActivity
import com.veltedor.app.activity.UpdateProgressBar
import com.veltedor.app.sync.ManualDataSync
import com.veltedor.app.sync.VelteDorAuthenticator
import com.veltedor.app.sync.SyncAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Authenticating/Sync Screen
 */
class OnboardSyncingFragment : Fragment() {
    /**
     * Host activity seen as its progress bar; set in onAttach and nulled in onDetach, so the safe
     * call in onResume does nothing while detached.
     */
    private var mUpdateProgressBarListener: UpdateProgressBar? = null

    /**
     * Holds the stage subscription. It is cleared in onDestroyView, so status updates stop once
     * the view is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.syncing_status_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OnboardActivity).viewModel.syncLoading
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy (
            onNext = { state ->
                when(state) {
                    // Each loading stage fills format_loading_text with a stage label; for
                    // example, LOADING_PROGRAMS passes "Programs".
                    ManualDataSync.SyncStage.LOADING_LANGUAGES -> {
                        requireView().findViewById<TextView>(R.id.textViewStatusMessage).text = getString(R.string.format_loading_text, "Language Settings")
                    }
                    ManualDataSync.SyncStage.LOADING_MEMBER_DATA -> {
                        requireView().findViewById<TextView>(R.id.textViewStatusMessage).text = getString(R.string.format_loading_text, "Member Data")
                    }
                    ManualDataSync.SyncStage.LOADING_PROGRAMS -> {
                        requireView().findViewById<TextView>(R.id.textViewStatusMessage).text = getString(R.string.format_loading_text, "Programs")
                    }
                    ManualDataSync.SyncStage.LOADING_USER_DATA -> {
                        requireView().findViewById<TextView>(R.id.textViewStatusMessage).text = getString(R.string.format_loading_text, "User Data")
                    }
                    ManualDataSync.SyncStage.LOADING_COMPLETE -> {
                        // The refresh is requested before leaving; the nullable cast plus safe
                        // call skips navigation when the fragment no longer has an activity.
                        SyncAdapter.requestUserDataRefresh(requireContext(), null)
                        (activity as OnboardActivity?)?.startMainActivity()
                    }
                    ManualDataSync.SyncStage.ERROR -> {
                        // Only the ERROR stage leads to the dialog, and it repeats on each ERROR
                        // emission.
                        onError()
                    }
                    // Ignored, so the layout's own text stays until a loading stage arrives.
                    ManualDataSync.SyncStage.NOT_STARTED -> {}
                }
            }
        ).addTo(disposables)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is UpdateProgressBar) {
            mUpdateProgressBarListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mUpdateProgressBarListener =null
    }

    override fun onResume() {
        super.onResume()
        // Sends step 7 on every resume, including returning from the background.
        mUpdateProgressBarListener?.updateProgress(7)
    }

    private fun onError() {
        // A detached fragment has no context, so the dialog is skipped rather than built.
        if (context != null) {
            MaterialDialogFragment.Builder(context).title(R.string.error_sync_title)
                .content(R.string.error_sync_content)
                .positiveText(R.string.label_retry)
                .negativeText(android.R.string.cancel)
                .setOnPositiveCallback(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                        (requireActivity() as OnboardActivity).viewModel.retrySync(requireContext())
                        dialog.dismiss()
                    }
                }).setOnNegativeCallback(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                        // remove the account, then close the activity
                        val accountManager = AccountManager.get(requireContext())
                        // With no account found there is nothing to remove, so the else branch
                        // finishes the activity at once.
                        val account = VelteDorAuthenticator.getAccountInstance(requireContext())
                        if (account != null) {
                            @Suppress("DEPRECATION")
                            accountManager.removeAccount(account, {
                                this@OnboardSyncingFragment.activity?.finish()
                            }, Handler())
                        } else {
                            this@OnboardSyncingFragment.activity?.finish()
                        }
                    }
                })
                .build()
                .showAllowingStateLoss(childFragmentManager, "error")

        }
    }

    override fun onDestroyView() {
        // Cleared before super so no stage event touches a view that is being torn down.
        disposables.clear()
        super.onDestroyView()
    }
}
