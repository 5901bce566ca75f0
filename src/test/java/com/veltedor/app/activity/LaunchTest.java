/*
 * Robolectric tests of the app's first screens, driven through the AppHost rule with the account
 * and content resolver shadows installed. With no account, the launch lands on
 * AuthenticatorActivity, which shows its intro pager and a visible create-account button. Signing
 * in with the seed account lets the syncs finish, and then MainActivity appears.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class LaunchTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void withNoAccountTheIntroShows() {
        host.launch();
        AuthenticatorActivity auth = host.waitFor(AuthenticatorActivity.class);
        assertNotNull(auth.findViewById(R.id.viewPagerIntro));
        assertTrue(auth.findViewById(R.id.buttonCreateAccount).isShown());
    }

    @Test
    public void signInWithTheSeedAccountSyncsAndOpensTheApp() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        // The syncs are awaited before MainActivity is looked for, so the main screen opens on
        // data that has already been pulled.
        host.waitForSyncs();
        assertNotNull(host.waitFor(MainActivity.class));
    }
}
