/*
 * Runs end-to-end sync tests inside the AppHost rule against the local VelteDorServer, with the
 * account manager and content resolver replaced by the host shadows. Each test signs in with the
 * seed account and waits for the first syncs. It then changes something (deletes rows, clears the
 * account owner, stops the server or stores tracker sessions) and checks what the next sync or
 * launch leaves behind. ShadowContentResolver's per-account status for the sync authority is how a
 * test sees that a sync was requested.
 */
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
import com.veltedor.app.model.Category;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionTracker;
import com.veltedor.app.model.SessionTracker_Table;
import com.veltedor.app.model.StepTracker;
import com.veltedor.app.model.StepTracker_Table;
import com.veltedor.app.model.Topic;
import com.veltedor.app.service.SyncRequestService;
import com.veltedor.server.VelteDorServer;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class SyncTest {

    // The sync authority whose request counts the tests read from ShadowContentResolver.
    private static final String AUTHORITY = "com.veltedor.app.sync.provider";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void thePeriodicTaskRequestsASyncThatRefillsTheTables() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        // Deleting every program locally makes a refill visible: the count drops to 0, and only a
        // later sync can bring rows back.
        host.app.getContentResolver().delete(Program.CONTENT_URI, null, null);
        assertEquals(0, host.rows(Program.CONTENT_URI));
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(host.app);
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, AUTHORITY, true);
        // The request count is taken before the period passes, so the wait below can tell that one
        // more request was made.
        int requests = status.syncRequests;

        // The period the first sync scheduled passes; the task manager starts the task's service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(
                host.app.getResources().getInteger(R.integer.program_sync_time_minutes)));
        // getNextStartedService hands out the started intents one at a time in order, so the loop
        // consumes entries until it reaches the SyncRequestService intent.
        Intent task = shadowOf(host.app).getNextStartedService();
        // Implicit intents (the ads identifier service that the Facebook SDK starts once per run) have no component.
        while (task.getComponent() == null || !SyncRequestService.class.getName().equals(task.getComponent().getClassName())) {
            task = shadowOf(host.app).getNextStartedService();
        }
        // The service is created and started by hand with the task's intent and start id 1,
        // because Robolectric only records startService calls.
        Robolectric.buildService(SyncRequestService.class, task).create().startCommand(0, 1);
        // Waits until the service's request raises syncRequests above the count taken before.
        host.waitUntil("the sync request", () -> status.syncRequests > requests);
        host.waitForSyncs();
        // The requested sync brings back 3 program rows from the server.
        assertEquals(3, host.rows(Program.CONTENT_URI));
    }

    @Test
    public void launchSyncsAMissingAccountOwnerBeforeOpeningTheApp() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        host.waitFor(MainActivity.class);
        // Clearing the stored AccountOwner while the account stays signed in leaves an install
        // with no owner record.
        AccountOwner.Companion.load(host.app).clear(host.app);

        host.launch();
        assertNotNull(host.waitFor(MainActivity.class));
        // The launch reached MainActivity and getHasAccount is true again, so the owner was synced
        // before the app opened.
        assertTrue(AccountOwner.Companion.load(host.app).getHasAccount());
    }

    @Test
    public void aProgramSyncWithTheServerUnreachableKeepsTheStoredTopicsAndCategories() throws IOException {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        int topics = host.rows(Topic.CONTENT_URI);
        int categories = host.rows(Category.CONTENT_URI);
        // At least one topic and more than one category must be stored, so that an unchanged count
        // afterwards means rows were kept rather than never loaded.
        assertTrue(topics > 0 && categories > 1);

        // With the server stopped, the program sync requested next cannot reach it.
        host.server.stop();
        SyncAdapter.requestProgramDataSync(host.app);
        host.waitForSyncs();
        // A new server is started on the default port and put back into host.server, so later use
        // of the host finds a running server.
        host.server = VelteDorServer.start(VelteDorServer.DEFAULT_PORT);

        assertEquals(topics, host.rows(Topic.CONTENT_URI));
        assertEquals(categories, host.rows(Category.CONTENT_URI));
    }

    @Test
    public void aTrackerSyncKeepsTheSessionTheServerRefusedWithItsSteps() throws Exception {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        long owner = SelectedMember.getInstance().getMemberId();
        // The second session's member is not one of the account's, so the server refuses it (403).
        long[] members = {owner, owner + 1_000_000};
        SessionTracker[] sessions = new SessionTracker[2];
        for (int i = 0; i < 2; i++) {
            sessions[i] = new SessionTracker();
            sessions[i].setUserId(members[i]);
            // Both sessions share the session, module and step ids; only the user id differs, so
            // the server's answer depends on the member alone.
            sessions[i].setSessionId(111);
            sessions[i].setModuleId(11);
            sessions[i].setStartTime(System.currentTimeMillis() - 60_000);
            sessions[i].setEndTime(System.currentTimeMillis());
            sessions[i].save();
            StepTracker step = new StepTracker();
            step.setSessionTracker(sessions[i]);
            step.setStepId(1113);
            step.setStepTypeId(40);
            step.setDurationInMs(60_000);
            step.save();
        }
        SyncAdapter.requestTrackerSync(VelteDorAuthenticator.Companion.getAccountInstance(host.app));
        host.waitForSyncs();

        // The server's "tracking" state holds one entry: only the owner's session was accepted.
        assertEquals(1, host.<List<?>>serverState("tracking").size());
        // The refused session and its step stay for the next sync; the sent session's step goes.
        assertNotNull(new Select().from(SessionTracker.class).where(SessionTracker_Table.id.eq(sessions[1].getId())).querySingle());
        assertEquals(1, new Select().from(StepTracker.class)
                .where(StepTracker_Table.mSessionTracker_id.eq(sessions[1].getId())).queryList().size());
        // The accepted session's step is deleted once it has been sent.
        assertEquals(0, new Select().from(StepTracker.class)
                .where(StepTracker_Table.mSessionTracker_id.eq(sessions[0].getId())).queryList().size());
    }
}
