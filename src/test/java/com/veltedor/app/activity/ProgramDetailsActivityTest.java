/*
 * Robolectric tests of ProgramDetailsActivity: its header, its collapsible module rows, its
 * session rows, adding, removing and beginning programs, and deep links to sessions. details waits
 * until ProgramDetailsFragment's list holds an exact number of rows, which is how each test knows
 * the loaders have filled it. serverPrograms reads the fake server's subscriptions for the owner,
 * and serverHolds polls until no sync runs and those subscriptions match. link finds the local
 * program link with sync_operation 0.
 */
package com.veltedor.app.activity;

import static com.veltedor.app.activity.MainScreen.count;
import static com.veltedor.app.activity.MainScreen.fragment;
import static com.veltedor.app.activity.MainScreen.row;
import static com.veltedor.app.activity.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.adapter.ProgramProgressItemDecorator;
import com.veltedor.app.fragment.InProgressListFragment;
import com.veltedor.app.fragment.ProgramDetailsFragment;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.model.SubscribedProgramLink_Table;
import com.veltedor.app.sync.VelteDorAuthenticator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class ProgramDetailsActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /** The details screen the app opens, once its loaders have filled the list. */
    private View details(int rows) {
        return details(host, host.next(ProgramDetailsActivity.class), rows);
    }

    static View details(AppHost host, ProgramDetailsActivity activity, int rows) {
        View view = fragment(activity, ProgramDetailsFragment.class).getView();
        // The count must match exactly, so a list that is still short, or that overshoots, keeps
        // the wait going.
        host.waitUntil(rows + " rows of details", () -> count(view) == rows);
        return view;
    }

    /** The programs the server holds for the seed member. */
    static List<Long> serverPrograms(AppHost host) throws ReflectiveOperationException {
        // The map goes from member id to program ids. If the owner has no entry, get returns null
        // and new ArrayList throws. The list follows the Set's order, which only matters once
        // there is more than one program.
        Map<Long, Set<Long>> subscriptions = host.serverState("subscriptions");
        return new ArrayList<>(subscriptions.get(MainScreen.ownerId(host)));
    }

    /** Waits until the app's pushes leave the server holding these programs for the seed member. */
    private void serverHolds(List<Long> programs) {
        host.waitUntil("the server holding " + programs, () -> {
            try {
                // isSyncing is checked first, so a match is taken only once no push is running.
                return !HostContentResolver.isSyncing() && serverPrograms(host).equals(programs);
            } catch (ReflectiveOperationException e) {
                // The lambda cannot throw a checked exception, so a reflection failure from
                // serverState is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    private static SubscribedProgramLink link(long programId) {
        // querySingle returns null when the program has no such link, which the assertNotNull
        // calls below rely on.
        return new Select().from(SubscribedProgramLink.class).where(SubscribedProgramLink_Table.mProgramContainer_id.eq(programId))
                .and(SubscribedProgramLink_Table.sync_operation.eq(0)).querySingle();
    }

    @Test
    public void programDetailsShowHeaderPathAndProgress() {
        MainActivity main = MainScreen.signedIn(host);
        // another device began Body Scan eight days ago, without completing it
        long owner = MainScreen.ownerId(host);
        String token = VelteDorAuthenticator.Companion.peekAuthToken(host.app, host.app.getString(R.string.account_auth_token_type));
        ((VelteDorApplication) host.app).getApi().getSessionApi().trackSessionData("Bearer " + token, owner, "[{\"memberId\":" + owner
                + ",\"sessionId\":112,\"moduleId\":11,\"dateStarted\":\"" + OffsetDateTime.now().minusDays(8) + "\",\"duration\":60}]").blockingAwait();
        // Session 112 was started eight days ago and never completed, and session 111 is
        // completed, so one of the four sessions counts as done.
        MainScreen.completeOnServer(host, owner, 111, 11);
        MainScreen.tab(main, 0);
        row(host, fragment(main, InProgressListFragment.class).getView(), 0).performClick();
        // header, 2 modules of 2 sessions, the remove-program footer
        View details = details(8);
        View header = row(host, details, 0);
        assertEquals("Better Sleep Basics", text(header, R.id.textViewTitle));
        assertEquals("2", text(header, R.id.textViewModuleCount));
        assertEquals("4", text(header, R.id.textViewSessionCount));
        // Only session 111 is completed, so the header shows progress 1 of 4.
        assertEquals(main.getString(R.string.format_in_progress, 1, 4), text(header, R.id.textViewProgress));
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // The progress decorator must be the last one added to the list.
        assertTrue(list.getItemDecorationAt(list.getItemDecorationCount() - 1) instanceof ProgramProgressItemDecorator);

        View module = row(host, details, 1);
        assertEquals("Winding Down", text(module, R.id.textViewTitle));
        // Clicking the first module collapses its 2 sessions, so the count goes from 8 to 6, and a
        // second click brings it back to 8.
        module.performClick();
        assertEquals(6, count(details));
        module.performClick();
        assertEquals(8, count(details));

        // Row 0 is the header, row 1 the module, row 2 session 111 and row 3 Body Scan, whose
        // dated start gives "Played 8 days ago".
        View session = row(host, details, 3);
        assertEquals("Body Scan", text(session, R.id.textViewTitle));
        assertEquals("Played 8 days ago", text(session, R.id.textViewLastPlayed));
        session.findViewById(R.id.linearLayoutRow).performClick();
        assertNotNull(host.next(SessionDetailsActivity.class));
    }

    @Test
    public void addAndRemoveAProgramAndBeginOne() throws Exception {
        MainActivity main = MainScreen.signedIn(host);
        // The program is not yet added, so the list has no remove footer: header, 2 modules and 4
        // sessions make 7 rows.
        View details = details(host, MainScreen.browseTo(host, main, 0), 7);
        assertEquals("Better Sleep Basics", text(row(host, details, 0), R.id.textViewTitle));

        // a session row asks to add the program to my programs
        row(host, details, 2).findViewById(R.id.linearLayoutRow).performClick();
        // Idling lets the add-program dialog show before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertNotNull(host.waitFor(SessionDetailsActivity.class));
        // The server must end up holding only program 1 for the owner.
        serverHolds(List.of(1L));
        assertNotNull(link(1));
        // Once the program is added, the remove footer appears, so the count goes from 7 to 8.
        host.waitUntil("the remove footer", () -> count(details) == 8);
        View mine = fragment(main, InProgressListFragment.class).getView();
        host.waitUntil("my programs shows it", () -> count(mine) == 1);

        // Row 7 is that footer. Removing the program empties My programs and the server's list.
        row(host, details, 7).findViewById(R.id.buttonRemoveProgram).performClick();
        host.waitUntil("my programs without it", () -> count(mine) == 0);
        serverHolds(List.of());

        // "begin" on the header of a program not yet added
        View calmKids = details(host, MainScreen.browseTo(host, main, 1), 7);
        // Begin on the header of Calm Kids adds it and opens the session screen in one step.
        row(host, calmKids, 0).findViewById(R.id.buttonBeginProgram).performClick();
        assertNotNull(host.waitFor(SessionDetailsActivity.class));
        // Only program 2 remains, since program 1 was removed above.
        serverHolds(List.of(2L));
        assertNotNull(link(2));
        host.waitUntil("my programs shows it", () -> count(mine) == 1);
    }

    @Test
    public void aSessionLinkOpensItsSessionAndALinkToASessionOfAnotherProgramOpensNone() {
        MainScreen.signedIn(host);
        // Night Sky, the last session: its row is not laid out when the member's sessions arrive
        Robolectric.buildActivity(ProgramDetailsActivity.class, ProgramDetailsActivity.buildDLIntent(host.app, 1, 10, 122)).setup();
        // The link names session 122 of program 1, which is not yet added, so a dialog offers to
        // add the program.
        host.waitUntil("the offer to add the program", () -> host.dialogText().contains("Night Sky"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting opens the session screen for Night Sky, even though its row was not laid out
        // when the dialog came.
        assertEquals("Night Sky", text(host.waitFor(SessionDetailsActivity.class).getWindow().getDecorView(), R.id.textViewTitle));
        host.waitForSyncs();

        // Balloon Breathing is a session of Calm Kids: the program is shown, nothing opens
        ShadowDialog.reset();
        // Program 1 is now added, so its details show 8 rows with the footer. The link names
        // session 211, which belongs to another program.
        View details = details(host, Robolectric.buildActivity(ProgramDetailsActivity.class,
                ProgramDetailsActivity.buildDLIntent(host.app, 1, 10, 211)).setup().get(), 8);
        // The favourite button on row 2 shows once the member's sessions have loaded, and only
        // then are the two null checks meaningful.
        host.waitUntil("the member's sessions", () -> row(host, details, 2).findViewById(R.id.imageButtonFavorite).isShown());
        assertNull(host.next(SessionDetailsActivity.class));
        // ShadowDialog.reset() cleared the earlier dialog, so a null here means this link put up
        // none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
