/*
 * Tests the app's Firebase handling with the app signed in to MainActivity through AppHost and
 * backed by the local server. A data message to PushMessageService should request a sync of the
 * table it names, and that sync should pull the subscription the server reports. Token refreshes
 * and launches should leave the server's push device set holding the pair of owner id and current
 * token. serverState returns the server's own collections, so the tests edit them to set up server
 * data and read them to see what the app registered.
 */
package com.veltedor.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.sync.VelteDorAuthenticator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class PushMessageTest {

    @Rule
    public AppHost host = new AppHost();

    // The signed-in owner's user id, used to build the "owner token" entries looked for in
    // devices.
    private long owner;
    private Set<String> devices;

    @Before
    public void signIn() throws Exception {
        host.signInToMain();
        owner = AccountOwner.Companion.load(host.app).getUserId();
        // The server's set of registered push devices, held as strings of the form "owner token".
        devices = host.serverState("pushDevices");
    }

    @Test
    public void aDataMessageAsksForTheSyncOfItsTable() throws Exception {
        // the member subscribed to program 1 elsewhere, and the server says so
        host.<Map<Long, Set<Long>>>serverState("subscriptions").computeIfAbsent(owner, k -> new HashSet<>()).add(1L);
        // The message carries its kind in the "token" extra; "subscribeprogram" has to produce a
        // sync whose ARGS_USER_TABLE_CHANGE extra is subscribed_program_link, as checked below.
        Robolectric.buildService(PushMessageService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("token", "subscribeprogram")).create().startCommand(0, 1);

        Account account = VelteDorAuthenticator.Companion.getAccountInstance(host.app);
        // getStatus without the create flag returns null until a sync has been requested for this
        // account and authority.
        host.waitUntil("sync requested", () -> ShadowContentResolver.getStatus(account, "com.veltedor.app.sync.provider") != null);
        assertEquals("subscribed_program_link", ShadowContentResolver.getStatus(account, "com.veltedor.app.sync.provider")
                .syncExtras.getString("com.veltedor.app.sync.ARGS_USER_TABLE_CHANGE"));
        host.waitForSyncs();
        // After the sync exactly one SubscribedProgramLink row exists: program 1, added to the
        // server's subscriptions above.
        assertEquals(1, ContentUtils.queryList(SubscribedProgramLink.CONTENT_URI, SubscribedProgramLink.class, null, null).size());
    }

    @Test
    public void aNewPushTokenIsRegisteredWithTheServer() throws Exception {
        // The token the Firebase instance reports; each check below looks for the entry formed
        // from the owner's id and this token.
        String token = FirebaseInstanceId.getInstance().getToken();
        Preferences prefs = new Preferences(host.app);

        // LaunchActivity registers the device's token once, when none is stored
        devices.clear();
        // With both the server's devices and the stored token cleared, the launch's registration
        // is the only way the entry can appear.
        prefs.setPushNotificationToken(null);
        host.launch();
        host.waitUntil("token stored", () -> token.equals(prefs.getPushNotificationToken()));
        assertTrue(devices.contains(owner + " " + token));

        // a refreshed token replaces the old one on the server
        prefs.setPushNotificationToken("old-token");
        // The old token is stored locally and on the server, and the current one is removed, so
        // the refresh must swap them.
        devices.add(owner + " old-token");
        devices.remove(owner + " " + token);
        Robolectric.buildService(PushMessagingInstanceIdService.class,
                new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)).create().startCommand(0, 1);
        host.waitUntil("new token registered", () -> devices.contains(owner + " " + token));
        assertFalse(devices.contains(owner + " old-token"));

        // a refresh made while the server is unreachable is registered at the app's next start
        devices.clear();
        // With the server down, the refresh below cannot register the token.
        host.serverDown();
        PushMessagingInstanceIdService refresh = Robolectric.buildService(PushMessagingInstanceIdService.class,
                new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)).create().startCommand(0, 1).get();
        // Waits until the service stops itself, so the failed attempt is over before the server
        // comes back.
        host.waitUntil("the refresh done", () -> shadowOf(refresh).isStoppedBySelf());
        host.serverUp();
        host.launch();
        // Registration happens only at the next launch, once the server is reachable again.
        host.waitUntil("token registered at the start", () -> devices.contains(owner + " " + token));
    }
}
