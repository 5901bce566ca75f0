package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.SettingsActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.OfflineStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import au.com.dormefen.licensehelper.library.LicenseActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class SettingsTest {

    @Rule
    public AppHost host = new AppHost();

    // These fields are set by open(), which each test must call before tap or tracker.
    private SettingsActivity settings;
    private SettingsPreferenceFragment fragment;
    private SharedPreferences prefs;

    private void open(boolean restricted) throws Exception {
        MainActivity main = host.signInToMain();
        if (restricted) {
            // a member with no onboarded age range is not a candidate for the tracker
            host.<Map<?, ?>>serverState("onboarding").clear();
        }
        main.findViewById(R.id.textViewSettings).performClick();
        settings = host.waitFor(SettingsActivity.class);
        fragment = (SettingsPreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.frameLayoutPanel);
        prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // The key is present once the check has finished in either direction, so waiting for its
        // presence rather than its value serves both tests.
        host.waitUntil("restriction check", () -> prefs.contains("getCandidateRestriction"));
    }

    /** Clicks the settings row with this title, as a person taps it. */
    private void tap(int title) {
        // Only rows the list has laid out are its children, so a title scrolled off screen is not
        // found and the helper throws.
        RecyclerView list = fragment.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(android.R.id.title);
            if (text != null && text.getText().toString().equals(settings.getString(title))) {
                row.performClick();
                // An always-true condition still idles the main looper once for 10 ms, which lets
                // the click's posted work run.
                host.waitUntil("tap", () -> true);
                return;
            }
        }
        throw new AssertionError("no row " + settings.getString(title));
    }

    private SwitchPreferenceCompat tracker() {
        return fragment.findPreference(settings.getString(R.string.key_tracker_setting));
    }

    @Test
    public void wifiOnlyTrackerClearDownloadsLicencesAndVersion() throws Exception {
        open(false);
        // The default here is true, so reading false proves that false was stored.
        assertFalse(prefs.getBoolean("getCandidateRestriction", true));
        assertEquals("Version 1.0", fragment.findPreference(settings.getString(R.string.key_version)).getTitle().toString());

        tap(R.string.mobile_download_warning_opt_one);
        // Wi-Fi only is kept in the download manager's own preference file, not in the default
        // preferences.
        assertTrue(settings.getSharedPreferences("localdownloadmanager", 0).getBoolean("wifi_only", false));

        tap(R.string.label_tracker_setting);
        assertTrue(tracker().isChecked());
        assertTrue(prefs.getBoolean("getTrackerSetting", false));

        // One finished download row gives clearing something to remove, so the count must go from
        // 1 to 0.
        OfflineStatus download = new OfflineStatus();
        download.setSession(1);
        download.setTag("session-1");
        download.setStatus(OfflineStatus.STATUS_COMPLETE);
        download.save();
        assertEquals(1, host.rows(OfflineStatus.CONTENT_URI));
        tap(R.string.label_clear_downloads);
        // The confirmation is a dialog fragment under this tag; only its positive button starts
        // the clearing, which the test then waits for.
        MaterialDialog confirm = (MaterialDialog) ((androidx.fragment.app.DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("confirmation_dialog")).getDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        host.waitUntil("downloads cleared", () -> host.rows(OfflineStatus.CONTENT_URI) == 0);

        tap(R.string.label_licenses);
        Intent licences = shadowOf(settings).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), licences.getComponent().getClassName());
    }

    @Test
    public void theTrackerSwitchIsRefusedWhileTheMemberIsRestricted() throws Exception {
        open(true);
        assertTrue(prefs.getBoolean("getCandidateRestriction", false));
        // Even while restricted, the switch shows as checked.
        assertTrue(tracker().isChecked());

        tap(R.string.label_tracker_setting);
        assertTrue(tracker().isChecked());
        // The tap leaves the switch as it was and writes no tracker key at all.
        assertFalse(prefs.contains("getTrackerSetting"));
    }
}
