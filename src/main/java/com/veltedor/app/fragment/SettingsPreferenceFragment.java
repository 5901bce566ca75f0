/*
 * Builds the settings screen from XML and wires its preferences to handlers for logout, licenses,
 * wifi-only downloads, the tracker switch and clearing downloads, and shows the app version as a
 * title. On creation it asks the onboarding API for the current account's age restriction. The
 * outcome is saved in shared preferences as "getCandidateRestriction" and sets the tracker switch,
 * and onTrackerSettingChanged later reads that flag to accept or reject toggles. Logout removes
 * the account and wipes tokens, sync tasks, the database, caches, downloads and preferences, then
 * relaunches LaunchActivity from the account-removal callback. onDestroy disposes the pending
 * restriction request.
 */
package com.veltedor.app.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.MaterialDialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import au.com.dormefen.licensehelper.library.LicenseHelper;
import au.com.dormefen.localdownloadmanager.LocalDownloadManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.LaunchActivity;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Database;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.service.SyncRequestService;
import com.veltedor.app.sync.VelteDorAuthenticator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class SettingsPreferenceFragment extends PreferenceFragmentCompat {

    private static final String TAG = "SettingsPreferenceF";

    /**
     * Tracker switch found under "key_tracker_setting"; the restriction check sets its checked
     * state.
     */
    public SwitchPreferenceCompat turnoff_survey;
    /**
     * Kept so onDestroy can dispose the request before its callbacks reach the switch of a
     * destroyed fragment.
     */
    private Disposable restrictionDisposable;

    @Override
    public void onDestroy() {
        if (restrictionDisposable != null) {
            restrictionDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        addPreferencesFromResource(R.xml.setting_preferences);
        // Tracker choice saved by onTrackerSettingChanged; it is applied to the switch only if the
        // restriction check succeeds.
        Boolean OnSetTrack=PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("getTrackerSetting",false);
        turnoff_survey=(SwitchPreferenceCompat) findPreference("key_tracker_setting");


        findPreference(getString(R.string.key_logout)).
                setOnPreferenceClickListener(preference -> onLogOut());

        findPreference(getString(R.string.key_licenses)).
                setOnPreferenceClickListener(preference -> onShowLicenses());


        findPreference(getString(R.string.key_version)).setTitle(
                getString(R.string.format_version, getAppVersion()));

        // The switch supplies a Boolean value; returning true from the handler accepts the change.
        findPreference(getString(R.string.key_wifi_only)).
                setOnPreferenceChangeListener((preference, newValue) -> onDownloadNetworkChanged((boolean) newValue));

        // When onTrackerSettingChanged returns false, the switch keeps its previous state.
        findPreference(getString(R.string.key_tracker_setting)).
                setOnPreferenceChangeListener((preference, newValue) -> onTrackerSettingChanged((boolean) newValue));

        findPreference(getString(R.string.key_clear_downloads)).
                setOnPreferenceClickListener(preference -> onClearDownloads());

        // The account, member id and cached token feed the restriction request below.
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(getContext());
        long memberId = VelteDorAuthenticator.Companion.getAccountId(getContext(), account);
        String authToken = VelteDorAuthenticator.Companion.peekAuthToken(getContext(), getString(R.string.account_auth_token_type));

        // One editor is shared by both subscription callbacks, and each commits right after its
        // put.
        SharedPreferences.Editor prefs= android.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).edit();



        // A failed restriction check forces the tracker setting on
        restrictionDisposable = ContextKt.getApp(getContext()).getApi().getOnboardApi()
                .getCandidateAgeRestriction("Bearer " + authToken,memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(candidateRestriction -> {
                    // On success the restriction flag is cleared and the saved tracker choice is
                    // restored; onTrackerSettingChanged reads this flag.
                    prefs.putBoolean("getCandidateRestriction", (false));
                    turnoff_survey.setChecked(OnSetTrack);prefs.commit();

                    Log.d("success", "");
                }, e -> {

                    // Setting the flag true makes onTrackerSettingChanged reject every later
                    // toggle until a check succeeds.
                    prefs.putBoolean("getCandidateRestriction", (true));
                    turnoff_survey.setChecked(true);prefs.commit();

                    Timber.e(e, "Failed to check latest agreements");
                });



    }

    private boolean onClearDownloads(){
        LocalDownloadManager manager = new LocalDownloadManager(getContext());

        // Nothing is deleted until the user confirms. The positive callback clears the disk cache
        // and all downloads, then removes the offline-status rows.
        new MaterialDialogFragment.Builder(getContext())
                .title(R.string.label_clear_downloads)
                .content(R.string.content_clear_all_downloads)
                .positiveText(R.string.label_continue)
                .setOnPositiveCallback((dialog, which) -> {
                    ((VelteDorApplication)getActivity().getApplication())
                            .getDiskCache().clear();

                    manager.removeAllDownloads();
                    // Null selection and args delete every OfflineStatus row, keeping that table
                    // in step with the emptied download store.
                    getContext().getContentResolver().delete(OfflineStatus.CONTENT_URI,
                            null,
                            null);
                })
                .negativeText(android.R.string.cancel)
                .build().show(getChildFragmentManager(),"confirmation_dialog");

        // The click counts as handled even if the dialog is later cancelled.
        return true;
    }
    private boolean onShowLicenses(){
        LicenseHelper licenseHelper = new LicenseHelper(this);
        licenseHelper.setTheme(R.style.AppTheme_Base_Light);
        licenseHelper.doFinishAppOnUpNavigation(true);
        licenseHelper.displayLicenses();
        return true;
    }

    private String getAppVersion(){
        // If the package lookup fails, the empty default is returned and the version title shows
        // no version name.
        String versionName = "";
        try {
            versionName = getContext().getPackageManager().
                    getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }
    @SuppressLint("CheckResult")
    private boolean onLogOut(){

        AccountManager am = null;
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(getContext());
        // Fetched before the account check and used only to unregister push below.
        String regToken = FirebaseInstanceId.getInstance().getToken();

        // Logout only proceeds when an account exists. Otherwise nothing is cleared, yet the click
        // still reports handled.
        if (account !=null) {

            long memberId = VelteDorAuthenticator.Companion.getAccountId(getContext(), account);
            String authToken = VelteDorAuthenticator.Companion.peekAuthToken(getContext(), getString(R.string.account_auth_token_type));
            am = AccountManager.get(getContext());

            AccountOwner owner= AccountOwner.Companion.load(getContext());
            owner.clear(getContext());
            // Push unregistration runs in the background and is not awaited; its errors are only
            // logged, so the local teardown goes ahead either way.
            if (regToken != null) {
                ContextKt.getApp(getContext()).getApi().getUserApi().unregisterPushToken("Bearer " + authToken,memberId,regToken)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> { },
                                Timber::e);
            }

            String type = getString(R.string.account_auth_token_type);
            // The cached token is read and invalidated so AccountManager stops handing it out.
            String token = am.peekAuthToken(account, type);

            am.invalidateAuthToken(account.type, token);

            // API 22 and later use the overload with an Activity argument (null here); older
            // versions use the two-callback form. In both cases the null handler posts the
            // callback to the main thread, so onLogoutFinished runs only after this method's
            // teardown below has finished.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

                am.removeAccount(account, null, future -> {

                    onLogoutFinished();

                }, null);
            } else {

                am.removeAccount(account, future -> {
                    onLogoutFinished();
                }, null);
            }


            Log.d(TAG, "onReceive: Removing account data");

            // Cancels scheduled SyncRequestService tasks so none run against the reset database.
            GcmNetworkManager.getInstance(getContext()).cancelAllTasks(SyncRequestService.class);

            // After the database reset, the SelectedMember model cache and its static cache are
            // cleared too, so no stale member stays in memory.
            FlowManager.getDatabase(Database.class).reset(getContext());
            FlowManager.getModelAdapter(SelectedMember.class).
                    getModelCache().clear();
            SelectedMember.clearCache();

            new LocalDownloadManager(getContext()).removeAllDownloads();

            ((VelteDorApplication)getActivity().getApplication()).getDiskCache().clear();

            // App preferences are cleared last, just before the analytics event.
            new Preferences(getContext()).clear();

            ContextKt.getAnalyticsTracker(getContext()).logEvent(
                    "logout_user_initiated",
                    "Logout",
                    "UserInitiated",
                    null, null);
        }
        // Returns true whether or not an account existed.
        return true;
    }
    private boolean onDownloadNetworkChanged(boolean selected){
        // The new value goes straight to the download manager; returning true lets the switch save
        // it.
        new LocalDownloadManager(getContext()).setWifiOnlyDownload(selected);
        return true;
    }

    private  boolean onTrackerSettingChanged(boolean selected){
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        // This value is staged only; it is committed solely in the unrestricted branch, and
        // otherwise the editor is dropped.
        editor.putBoolean("getTrackerSetting", (selected));
        if( !prefs.getBoolean("getCandidateRestriction",false) ){
            // Turning tracking off also resets "getSkipCount" to 0.
            if (!selected){ editor.putInt("getSkipCount", (0));  }
            editor.commit();
            return true;
        }
        else{
            // While restricted, false rejects the change, so neither the switch nor the saved
            // choice moves.
            return false;
        }

    }


    private void onLogoutFinished(){
        Intent i = new Intent(getContext(), LaunchActivity.class);
        // NEW_TASK together with CLEAR_TASK starts LaunchActivity in a fresh task and finishes the
        // existing activities.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

}
