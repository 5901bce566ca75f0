/*
 * Checks that marking a session as a favourite reaches the server and the list on the third main
 * tab, from two entry points: the session details menu and the audio page's like button. Each test
 * signs in, subscribes to program 1 and marks sessions. It then waits on two sources:
 * serverFavourites, which sums the favourite sets the server stores, and the titles shown in the
 * list rows. The row heart must unmark a favourite on both sides, and the list order must follow
 * the chosen sort.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.MainScreen;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.service.AudioService;
import com.veltedor.app.model.SelectedMember;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class FavouriteListTest {

    @Rule
    public AppHost host = new AppHost();

    // Counts favourites across every key of the server's "favourites" map by summing the set
    // sizes, so {1: {112}, 2: {}} gives 1. The reflective failure is rethrown unchecked because
    // the count is read inside lambdas that cannot throw checked exceptions.
    private int serverFavourites() {
        try {
            Map<Long, Set<?>> favourites = host.serverState("favourites");
            return favourites.values().stream().mapToInt(Set::size).sum();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSessionMarkedOnItsDetailsIsListedAndItsRowHeartUnmarksIt() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        MainActivity main = host.waitFor(MainActivity.class);
        host.subscribe(1);
        SessionDetailsActivity details = Robolectric.buildActivity(SessionDetailsActivity.class, SessionDetailsActivity.getLaunchIntent(
                host.app, host.session(1, 112), SelectedMember.getInstance().getMemberId())).setup().get();
        // The favourite is set from the details screen's menu item, and the test waits until the
        // server holds exactly one before it looks at the list.
        shadowOf(details).clickMenuItem(R.id.menuItemFavorite);
        host.waitUntil("the favourite on the server", () -> serverFavourites() == 1);

        ((TabLayout) main.findViewById(R.id.tabLayoutMain)).getTabAt(2).select();
        // Tab index 2 is the third tab. Its list fills asynchronously, so the test waits for the
        // title text before it looks for rows.
        host.waitUntil("the favourites list", () -> AppHost.texts(main.findViewById(R.id.viewPagerMain)).contains("Body Scan"));
        RecyclerView list = main.findViewById(R.id.viewPagerMain).findViewById(R.id.recyclerView);
        View heart = null;
        // Scans the attached rows for the one showing the title. If several match, the last one
        // wins. If none matches, heart stays null and the click throws, which fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("Body Scan")) {
                heart = list.getChildAt(i).findViewById(R.id.imageButtonFavorite);
            }
        }
        heart.performClick();
        // Unmarking is checked on the server first, then in the list, which must drop the row once
        // it sees the change.
        host.waitUntil("the favourite gone from the server", () -> serverFavourites() == 0);
        host.waitUntil("the emptied list", () -> !AppHost.texts(list).contains("Body Scan"));
    }

    // Joins each attached row's title followed by ';', so rows "A" and "B" give "A;B;" and an
    // empty list gives "". Only laid-out children count, not every adapter item.
    private String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void theAudioPagesHeartMarksASessionAndTheListFollowsTheChosenSort() {
        host.serve(AudioService.class);
        MainActivity main = host.signInToMain();
        host.subscribe(1);
        // The first favourite comes from the audio page's like button and the second from the
        // details menu, so both paths are exercised. Each one is awaited on the server before the
        // next.
        host.click(host.playToAudioPage(host.session(1, 112)), R.id.imageButtonLike);
        host.waitUntil("the favourite on the server", () -> serverFavourites() == 1);
        SessionDetailsActivity details = Robolectric.buildActivity(SessionDetailsActivity.class,
                SessionDetailsActivity.getLaunchIntent(host.app, host.session(1, 111), SelectedMember.getInstance().getMemberId())).setup().get();
        shadowOf(details).clickMenuItem(R.id.menuItemFavorite);
        host.waitUntil("the second favourite on the server", () -> serverFavourites() == 2);

        MainScreen.tab(main, 2);
        RecyclerView list = main.findViewById(R.id.viewPagerMain).findViewById(R.id.recyclerView);
        // Two titles in ascending order by default. Choosing the descending option must reverse
        // exactly this string.
        host.waitUntil("the favourites by title", () -> titles(list).equals("Body Scan;Evening Breath;"));
        MainScreen.sort(main, R.id.textViewDesc);
        host.waitUntil("the favourites by title, descending", () -> titles(list).equals("Evening Breath;Body Scan;"));
    }
}
