package com.veltedor.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Looper;

import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Program;
import com.veltedor.app.service.SyncRequestService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class SyncTest {

    private static final String AUTHORITY = "com.veltedor.app.sync.provider";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void thePeriodicTaskRequestsASyncThatRefillsTheTables() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        host.app.getContentResolver().delete(Program.CONTENT_URI, null, null);
        assertEquals(0, host.rows(Program.CONTENT_URI));
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(host.app);
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, AUTHORITY, true);
        int requests = status.syncRequests;

        // The period the first sync scheduled passes; the task manager starts the task's service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(
                host.app.getResources().getInteger(R.integer.program_sync_time_minutes)));
        Intent task = shadowOf(host.app).getNextStartedService();
        while (!SyncRequestService.class.getName().equals(task.getComponent().getClassName())) {
            task = shadowOf(host.app).getNextStartedService();
        }
        Robolectric.buildService(SyncRequestService.class, task).create().startCommand(0, 1);
        host.waitUntil("the sync request", () -> status.syncRequests > requests);
        host.waitForSyncs();
        assertEquals(3, host.rows(Program.CONTENT_URI));
    }

    @Test
    public void launchSyncsAMissingAccountOwnerBeforeOpeningTheApp() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        host.waitFor(MainActivity.class);
        AccountOwner.Companion.load(host.app).clear(host.app);

        host.launch();
        assertNotNull(host.waitFor(MainActivity.class));
        assertTrue(AccountOwner.Companion.load(host.app).getHasAccount());
    }
}
