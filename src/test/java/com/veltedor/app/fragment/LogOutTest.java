/*
 * Signs in, plants a cached download and logs out through the settings preference. It then checks
 * that the app returns to its launch screen with no account, no account owner, no program rows and
 * no cached download, and that the sign-in screen opens last.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.AuthenticatorActivity;
import com.veltedor.app.activity.LaunchActivity;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.SettingsActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Program;
import com.veltedor.app.sync.VelteDorAuthenticator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class LogOutTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void logOutFromSettingsClearsTheAccountDataAndDownloadsAndGoesBackToTheStart() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        MainActivity main = host.waitFor(MainActivity.class);
        VelteDorApplication app = (VelteDorApplication) host.app;
        // One byte under a known key stands for a download, so its removal can be checked after
        // logout.
        app.getDiskCache().put("download.wav", new byte[]{1});
        host.click(main, R.id.textViewSettings);
        SettingsActivity settings = host.waitFor(SettingsActivity.class);

        ((SettingsPreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.frameLayoutPanel))
                .findPreference(settings.getString(R.string.key_logout)).performClick();
        // Waiting for the launch screen first gives the logout time to finish before the account,
        // database and cache are checked.
        assertNotNull(host.waitFor(LaunchActivity.class));
        assertNull(VelteDorAuthenticator.Companion.getAccountInstance(app));
        assertFalse(AccountOwner.Companion.load(app).getHasAccount());
        assertEquals(0, host.rows(Program.CONTENT_URI));
        assertNull(app.getDiskCache().get("download.wav"));
        assertNotNull(host.waitFor(AuthenticatorActivity.class));
    }
}
