/*
 * Drives offline downloads through the download sheet on the session details and program details
 * screens. status runs any queued work of the offline cache service, then reads the session's
 * offline row, with 0 when there is none. The tests wait for 1 (queued), 3 (done), -1 (failed) and
 * 0 (removed). One test waits on mobile data until Wi-Fi arrives, then plays from the cached file
 * and removes it. Another blocks one file's cache path and checks that the session stays failed
 * while later files are cached. The third downloads and then removes a whole program.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.MainScreen;
import com.veltedor.app.activity.ProgramDetailsActivity;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.OfflineStatus_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.service.AudioService;
import com.veltedor.app.service.OfflineFileCacheService;
import com.veltedor.app.util.DiskCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class DownloadTest {

    @Rule
    public AppHost host = new AppHost();

    private int status(long sessionId) {
        // Queued work of the cache service runs first, so the row read below reflects it.
        host.runStartedServices(OfflineFileCacheService.class);
        OfflineStatus row = ContentUtils.querySingle(OfflineStatus.CONTENT_URI, OfflineStatus.class,
                ConditionGroup.clause().and(OfflineStatus_Table.mSessionContainer_id.eq(sessionId)), null);
        return row == null ? 0 : row.getStatus();
    }

    /** Opens the screen's download options and returns the sheet. */
    private Dialog sheet(FragmentActivity screen) {
        // Opening the menu item and idling shows the sheet, and it is taken as the newest dialog.
        shadowOf(screen).clickMenuItem(R.id.menuItemDownloadOptions);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void choose(FragmentActivity screen, int option) {
        sheet(screen).findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionDownloadedWifiOnlyWaitsForWifiThenPlaysFromItsFileAndIsRemoved() {
        AudioService audio = host.serve(AudioService.class);
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        SessionDetails session = host.session(1, 112);
        long member = SelectedMember.getInstance().getMemberId();
        SessionDetailsActivity details = Robolectric.buildActivity(SessionDetailsActivity.class,
                SessionDetailsActivity.getLaunchIntent(host.app, session, member)).setup().get();

        choose(details, R.id.textViewDownload);
        // On mobile data the app asks first; the member picks Wi-Fi only.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.waitUntil("the download queued", () -> status(112) == 1);
        // The loop advances 20 × 100 ms, two seconds of looper time, and the status must stay
        // queued throughout because there is no Wi-Fi yet.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1, status(112));
        }

        ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active one, and the connectivity broadcast below
        // lets the app see the change.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitUntil("the download done", () -> status(112) == 3);
        DiskCache cache = ((VelteDorApplication) host.app).getDiskCache();
        String track = host.server.baseUrl() + "media/body-scan.mp3";
        // A cached URI for the track shows that the finished download stored it.
        Uri file = cache.getUri(track);
        assertNotNull(file);

        host.playToAudioPage(session);
        // The player must be running the cached file's URI, not the server URL.
        host.waitUntil("the downloaded track", () -> audio.isRunning(file));

        choose(details, R.id.textViewRemove);
        // Removal must clear both the cached file and the offline row.
        host.waitUntil("the download removed", () -> cache.getUri(track) == null && status(112) == 0);
    }

    @Test
    public void aSessionWithAFileTheCacheCouldNotStoreStaysFailedThoughLaterFilesAreCached() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        long member = SelectedMember.getInstance().getMemberId();
        // Body Scan's first file cannot be stored: a directory stands at its place in the cache (as a full disk would refuse it)
        String first = host.server.baseUrl() + "media/body-scan-settle.png";
        assertTrue(new File(host.app.getFilesDir(), "offline_access/" + first.replaceAll("[^\\w.-]", "_")).mkdirs());
        choose(Robolectric.buildActivity(SessionDetailsActivity.class,
                SessionDetailsActivity.getLaunchIntent(host.app, host.session(1, 112), member)).setup().get(), R.id.textViewDownload);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // downloads run one after another, so Body Scan's has ended once Evening Breath's is done
        choose(Robolectric.buildActivity(SessionDetailsActivity.class,
                SessionDetailsActivity.getLaunchIntent(host.app, host.session(1, 111), member)).setup().get(), R.id.textViewDownload);
        // The wait for session 111 to finish, and the checks that follow, rest on downloads
        // running one after another.
        host.waitUntil("the second download done", () -> status(111) == 3);
        // Body Scan's audio file is still cached, although the session's status stays -1 because
        // of the blocked file.
        assertNotNull(((VelteDorApplication) host.app).getDiskCache().getUri(host.server.baseUrl() + "media/body-scan.mp3"));
        assertEquals(-1, status(112));
    }

    @Test
    public void aWholeProgramDownloadedOnAnyNetworkHasEverySessionCachedThenAllAreRemoved() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        // The program is subscribed first, and the test then waits until its path shows 8 items.
        host.subscribe(1);
        ProgramDetailsActivity program = Robolectric.buildActivity(ProgramDetailsActivity.class,
                ProgramDetailsActivity.buildIntent(host.app, 1, 10)).setup().get();
        RecyclerView path = MainScreen.fragment(program, ProgramDetailsFragment.class).getView().findViewById(R.id.recyclerView);
        host.waitUntil("the program's sessions", () -> path.getAdapter() != null && path.getAdapter().getItemCount() == 8);
        long[] sessions = {111, 112, 121, 122};

        choose(program, R.id.textViewDownloadAll);
        // On mobile data the app asks first; the member allows any network.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Each of the four sessions has to reach status 3 on its own.
        for (long session : sessions) {
            host.waitUntil("session " + session + " downloaded", () -> status(session) == 3);
        }

        host.waitUntil("the program shown downloaded", () -> {
            // Each poll opens a new sheet and dismisses it, so the next poll's newest dialog is a
            // fresh sheet. The program counts as downloaded once the only offered text is the
            // remove-all option.
            Dialog sheet = sheet(program);
            String offered = AppHost.texts(sheet.getWindow().getDecorView());
            sheet.dismiss();
            return offered.equals("Remove all downloads\n");
        });
        choose(program, R.id.textViewRemoveAll);
        // Remove-all must clear the offline row of every session that was downloaded.
        for (long session : sessions) {
            host.waitUntil("session " + session + " removed", () -> status(session) == 0);
        }
    }
}
