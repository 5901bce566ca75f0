/*
 * Tests the in-progress program list on the first main tab: its empty warning, the contents of a
 * program row and where its two tappable areas lead, the sort and the topic filter, and a
 * lifecycle case for the sort sheet. Progress is created by completeOnServer calls. myPrograms
 * selects the tab and waits until the fragment has a view and an adapter before any row is read.
 * Rows are read by adapter position through MainScreen.row and text, and titles joins them in
 * adapter order for compact order checks.
 */
package com.veltedor.app.fragment;

import static com.veltedor.app.activity.MainScreen.completeOnServer;
import static com.veltedor.app.activity.MainScreen.fragment;
import static com.veltedor.app.activity.MainScreen.ownerId;
import static com.veltedor.app.activity.MainScreen.row;
import static com.veltedor.app.activity.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.MainScreen;
import com.veltedor.app.activity.ProgramDetailsActivity;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class InProgressListFragmentTest {

    @Rule
    public AppHost host = new AppHost();

    // Switches to tab 0 and returns the fragment once its view and its list adapter both exist.
    // Reading mRecyclerViewMain's adapter earlier could find null and throw.
    private InProgressListFragment myPrograms(MainActivity main) {
        MainScreen.tab(main, 0);
        InProgressListFragment list = fragment(main, InProgressListFragment.class);
        host.waitUntil("my programs", () -> list.getView() != null && list.mRecyclerViewMain.getAdapter() != null);
        return list;
    }

    // Walks adapter positions rather than attached children, so every item counts even if it is
    // not laid out. Two items give "A;B;" and none gives "".
    private String titles(InProgressListFragment list) {
        RecyclerView view = list.mRecyclerViewMain;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            titles.append(text(row(host, list.getView(), i), R.id.textViewTitle)).append(';');
        }
        return titles.toString();
    }

    @Test
    public void myProgramsShowProgressNextSessionAndDownloadState() {
        MainActivity main = MainScreen.signedIn(host);
        InProgressListFragment list = myPrograms(main);
        // With no progress the warning text shows and the list is empty. Later, once a program
        // appears, the same warning must be cleared to an empty string.
        assertEquals(main.getString(R.string.warning_no_in_progress), list.mTextViewWarning.getText().toString());
        assertEquals(0, list.mRecyclerViewMain.getAdapter().getItemCount());

        completeOnServer(host, ownerId(host), 111, 11);
        // Completion on the server is picked up asynchronously, so the test waits for the single
        // item instead of asserting at once.
        host.waitUntil("a program in progress", () -> list.mRecyclerViewMain.getAdapter().getItemCount() == 1);
        View program = row(host, list.getView(), 0);
        assertEquals("Better Sleep Basics", text(program, R.id.textViewTitle));
        // The progress line must equal the app's own format string filled with 1 and 4, so a
        // change of wording in the resources does not break the test.
        assertEquals(main.getString(R.string.format_in_progress, 1, 4), text(program, R.id.textViewProgress));
        assertEquals("Body Scan", text(program, R.id.textViewSessionTitle));
        // INVISIBLE, not GONE, is expected for the download status icon.
        assertEquals(View.INVISIBLE, program.findViewById(R.id.imageViewDownloadStatus).getVisibility());
        assertEquals("", list.mTextViewWarning.getText().toString());

        // The up-next area and the rest of the row open different screens. host.next is given the
        // expected activity after each click.
        program.findViewById(R.id.linearLayoutUpNext).performClick();
        assertEquals("10:00", text(host.next(SessionDetailsActivity.class).getWindow().getDecorView(), R.id.textViewDuration));
        program.findViewById(R.id.relativeLayoutProgram).performClick();
        assertNotNull(host.next(ProgramDetailsActivity.class));
    }

    @Test
    public void sortAndFilterShowTheMembersOwnPrograms() throws Exception {
        // Better Sleep Basics also has topic 15, whose id holds the digits of topic 5 ("Emotional Wellbeing")
        host.<Map<String, List<Object>>>serverState("seed").get("topics").add(new HashMap<>(Map.of("id", 15L,
                "name", "Self Compassion", "description", "Be kind to yourself.", "iconUrl", host.server.baseUrl() + "media/topic-15.png")));
        // The new topic is added both to the seed's topic list and to program 1's topics, so the
        // filter sheet and the program agree on it.
        host.<Map<Long, Map<String, List<Object>>>>serverState("programs").get(1L).get("topics").add(new HashMap<>(Map.of("id", 15L)));
        MainActivity main = MainScreen.signedIn(host);
        // The sub-member's completion comes before the owner's two, yet the list must still show
        // just two programs.
        long kid = MainScreen.addSubMember(host, "Kid");
        completeOnServer(host, kid, 211, 21);
        completeOnServer(host, ownerId(host), 111, 11);
        completeOnServer(host, ownerId(host), 211, 21);
        InProgressListFragment list = myPrograms(main);
        host.waitUntil("two programs", () -> list.mRecyclerViewMain.getAdapter().getItemCount() == 2);
        assertEquals("Better Sleep Basics;Calm Kids;", titles(list));

        MainScreen.sort(main, R.id.textViewDesc);
        host.waitUntil("sorted", () -> titles(list).equals("Calm Kids;Better Sleep Basics;"));

        // the topic "Emotional Wellbeing" is Calm Kids' alone; the sub-member's Calm Kids stays out
        shadowOf(main).clickMenuItem(R.id.menuItemFilter);
        // Idling the main looper lets the menu click attach the filter sheet before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        FilterBottomSheetFragment filter = fragment(main, FilterBottomSheetFragment.class);
        RecyclerView topics = filter.getDialog().findViewById(R.id.recyclerViewFilters);
        // Position 1 must be bound before its row is read, so the wait checks the view holder as
        // well as the adapter.
        host.waitUntil("topics", () -> topics.getAdapter() != null && topics.findViewHolderForAdapterPosition(1) != null);
        View topic = topics.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Emotional Wellbeing", text(topic, R.id.textViewTitle));
        topic.performClick();
        ((Toolbar) filter.getDialog().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuItemSubmit, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for any count other than 2 and then asserting 1 makes a wrong result, such as 0,
        // fail with the actual count instead of a timeout.
        host.waitUntil("filtered", () -> list.mRecyclerViewMain.getAdapter().getItemCount() != 2);
        assertEquals(1, list.mRecyclerViewMain.getAdapter().getItemCount());
        assertEquals("Calm Kids;", titles(list));
    }

    @Test
    public void leavingTheAppJustAfterChoosingASortClosesTheSheet() {
        MainScreen.signedIn(host);
        // A separate controller is built so the test can drive pause, stop and state saving on
        // this screen directly.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        myPrograms(screen.get());
        MainScreen.sort(screen.get(), R.id.textViewDesc);
        // home within the sheet's 200 ms delay: the screen stops and its state is saved
        screen.pause().stop().saveInstanceState(new Bundle());
        // 300 ms passes the sheet's delay, so any posted dismissal has run before the check. The
        // sheet must be gone rather than left behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(fragment(screen.get(), SortOptionBottomSheetFragment.class));
    }
}
