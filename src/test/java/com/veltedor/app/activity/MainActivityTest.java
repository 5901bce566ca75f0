/*
 * Robolectric tests of MainActivity's tab pager, its start tab and its side menu for the signed-in
 * seed member. page finds the pager fragment in view, and programsPage reads the inner pager of
 * ProgramsFragment, so programsPage only works while the programs tab is the page in view. start
 * builds a fresh MainActivity from a single extra, so each call yields a new activity, separate
 * from the one MainScreen signed in. The member-switch test first gives each member a different
 * in-progress program on the server, so a reload of the list shows in its titles.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltedor.app.R;
import com.veltedor.app.fragment.DashboardFragment;
import com.veltedor.app.fragment.FavouriteListFragment;
import com.veltedor.app.fragment.InProgressListFragment;
import com.veltedor.app.fragment.ProgramsFragment;
import com.veltedor.app.fragment.SideMenuFragment;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class MainActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /** The main pager's page in view. */
    private static Fragment page(MainActivity main) {
        // SideMenuFragment is filtered out by type because the filter would otherwise take the
        // first fragment with a user-visible hint. The method returns null when no page matches.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> !(f instanceof SideMenuFragment) && f.getUserVisibleHint()).findFirst().orElse(null);
    }

    private MainActivity start(String extra, Object value) {
        Intent intent = new Intent(host.app, MainActivity.class);
        // A Boolean goes in as a boolean extra and anything else is cast to int. A Long or a null
        // value therefore fails here, with ClassCastException or NullPointerException.
        if (value instanceof Boolean) intent.putExtra(extra, (boolean) value);
        else intent.putExtra(extra, (int) value);
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it, so its views can be queried at once.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static int programsPage(MainActivity main) {
        // The cast throws ClassCastException unless the page in view is ProgramsFragment, so
        // callers must be on tab 0 first.
        return ((ViewPager) ((ProgramsFragment) page(main)).getView().findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void tabs() {
        MainActivity main = MainScreen.signedIn(host);
        ViewPager pager = main.findViewById(R.id.viewPagerMain);
        // A fresh signed-in start lands on pager index 1, the dashboard, not on the first tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(main) instanceof DashboardFragment);
        MainScreen.tab(main, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, programsPage(main));
        MainScreen.tab(main, 2);
        assertTrue(page(main) instanceof FavouriteListFragment);

        // the drawer's toggle opens the side menu with the member's name
        MainScreen.openDrawer(host, main);
        // The name is polled rather than asserted at once, because it may be filled in after the
        // drawer has opened.
        host.waitUntil("member in the side menu",
                () -> "Demo User".equals(((TextView) main.findViewById(R.id.textViewName)).getText().toString()));

        // the start tab: saved state, then the extras
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 2 is chosen before recreate(), so finding index 2 afterwards shows that saved state
        // decides the tab rather than the default index 1.
        MainScreen.tab(controller.get(), 2);
        controller.recreate();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.viewPagerMain)).getCurrentItem());
        // BROWSE_TAB selects the programs tab's inner page 1, and MY_PROGRAMS_TAB selects inner
        // page 0.
        MainActivity browse = start(MainActivity.BROWSE_TAB, true);
        assertEquals(1, programsPage(browse));
        MainActivity mine = start(MainActivity.MY_PROGRAMS_TAB, true);
        assertEquals(0, programsPage(mine));

        // Each error code puts up a dialog with its matching content string. host.dialogText reads
        // the latest dialog, so every assertion follows its own start call.
        start(MainActivity.DISPLAY_ERROR_ON_STARTUP, MainActivity.ERROR_PROGRAM_NOT_FOUND);
        assertTrue(host.dialogText().contains(main.getString(R.string.error_program_not_found_content)));
        start(MainActivity.DISPLAY_ERROR_ON_STARTUP, MainActivity.ERROR_CATEGORY_NOT_FOUND);
        assertTrue(host.dialogText().contains(main.getString(R.string.error_category_not_found_content)));
    }

    @Test
    public void switchMemberFromTheSideMenuReloadsTheLists() {
        MainActivity main = MainScreen.signedIn(host);
        // The kid completes session 211 of module 21 and the owner completes session 111 of module
        // 11, so each member has one program in progress, each with a different title.
        long kid = MainScreen.addSubMember(host, "Kid");
        MainScreen.completeOnServer(host, kid, 211, 21);
        MainScreen.completeOnServer(host, MainScreen.ownerId(host), 111, 11);
        MainScreen.tab(main, 0);
        InProgressListFragment list = MainScreen.fragment(main, InProgressListFragment.class);
        View row = MainScreen.row(host, list.getView(), 0);
        // Before the switch, the list shows the owner's program in its first row.
        assertEquals("Better Sleep Basics", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());

        MainScreen.openDrawer(host, main);
        // After the toggle, the wait holds until the panel lists exactly one other member, the
        // sub-member added above, which the next line taps.
        main.findViewById(R.id.relativeLayoutAccountToggle).performClick();
        host.waitUntil("the member panel", () -> main.findViewById(R.id.linearLayoutAccountsContainer) != null
                && ((ViewGroup) main.findViewById(R.id.linearLayoutAccountsContainer)).getChildCount() == 1);
        ((ViewGroup) main.findViewById(R.id.linearLayoutAccountsContainer)).getChildAt(0).performClick();
        TextView name = main.findViewById(R.id.textViewName);
        // addSubMember sets the last name to "Demo", so the kid's shown name is "Kid Demo".
        host.waitUntil("Kid selected", () -> "Kid Demo".equals(name.getText().toString()));
        host.waitUntil("the kid's programs", () -> "Calm Kids".equals(((TextView) MainScreen.row(host, list.getView(), 0)
                .findViewById(R.id.textViewTitle)).getText().toString()));
        // A count of exactly 1 shows the list was rebuilt for the kid rather than having the
        // owner's program kept alongside.
        assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
