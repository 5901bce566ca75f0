package com.veltedor.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.veltedor.app.R;
import com.veltedor.app.fragment.CategoryListFragment;
import com.veltedor.app.fragment.ProgramListFragment;
import com.veltedor.app.fragment.ProgramsFragment;
import com.veltedor.app.fragment.SortOptionBottomSheetFragment;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.sync.VelteDorAuthenticator;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/** The main screen of the signed-in seed member, and what another device of the member does on the server. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Signs in the seed member and returns the MainActivity that LaunchActivity opens. */
    public static MainActivity signedIn(AppHost host) {
        // AsyncTask's work on a thread of this test's own (AppHost clears the selected member's cache).
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        return host.signInToMain();
    }

    public static void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tabLayoutMain)).getTabAt(index).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type among the main screen's fragments and their children. */
    public static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        ArrayList<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Opens the shown list's sort sheet and picks an order (a view of program_sort_view). */
    public static void sort(MainActivity main, int order) {
        shadowOf(main).clickMenuItem(R.id.menuItemSort);
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, SortOptionBottomSheetFragment.class).getDialog().findViewById(order).performClick();
    }

    /** The text of a TextView under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The number of items in the list under the root. */
    public static int count(View root) {
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The row at the position of the fragment's list, once laid out. */
    public static View row(AppHost host, View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        host.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the toolbar's drawer toggle; Robolectric draws no frames, so the test steps the slide as each frame would. */
    public static void openDrawer(AppHost host, MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbarMain);
        ArrayList<View> toggle = new ArrayList<>();
        toolbar.findViewsWithText(toggle, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        host.waitUntil("drawer open", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /** Adds a sub-member as the member form does (saved locally, pushed by the sync); returns its server id. */
    public static long addSubMember(AppHost host, String firstName) {
        Member member = new Member();
        member.setParent(new Select().from(Member.class).where(Member_Table.email.eq(AppHost.SEED_EMAIL)).querySingle());
        member.setFirstName(firstName);
        member.setLastName("Demo");
        member.saveMember();
        Member[] synced = new Member[1];
        host.waitUntil("sub-member on the server", () -> (synced[0] = new Select().from(Member.class)
                .where(Member_Table.first_name.eq(firstName)).and(Member_Table.sync_status.eq(1)).querySingle()) != null);
        host.waitForSyncs();
        return synced[0].getId();
    }

    /** Another device of the member completes a session (the server subscribes the member); the app then refreshes its programs. */
    public static void completeOnServer(AppHost host, long memberId, long sessionId, long moduleId) {
        String token = VelteDorAuthenticator.Companion.peekAuthToken(host.app, host.app.getString(R.string.account_auth_token_type));
        String now = java.time.OffsetDateTime.now().toString();
        ((com.veltedor.app.VelteDorApplication) host.app).getApi().getSessionApi().trackSessionData("Bearer " + token, memberId,
                "[{\"memberId\":" + memberId + ",\"sessionId\":" + sessionId + ",\"moduleId\":" + moduleId
                        + ",\"dateStarted\":\"" + now + "\",\"dateCompleted\":\"" + now + "\",\"duration\":60}]").blockingAwait();
        SyncAdapter.requestUserDataRefresh(host.app, "subscribed_program_link");
        host.waitForSyncs();
    }

    public static long ownerId(AppHost host) {
        return VelteDorAuthenticator.Companion.getAccountId(host.app, VelteDorAuthenticator.Companion.getAccountInstance(host.app));
    }

    /** Opens a program (by its place in title order) from the browse page's "browse all" list. */
    public static ProgramDetailsActivity browseTo(AppHost host, MainActivity main, int program) {
        tab(main, 0);
        ((TabLayout) fragment(main, ProgramsFragment.class).getView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View categories = fragment(main, CategoryListFragment.class).getView();
        host.waitUntil("categories", () -> ((RecyclerView) categories.findViewById(R.id.recyclerView)).getAdapter() != null);
        row(host, categories, 3).performClick();
        View programs = fragment(host.next(CategoryDetailsActivity.class), ProgramListFragment.class).getView();
        row(host, programs, program).findViewById(R.id.relativeLayoutRow).performClick();
        return host.next(ProgramDetailsActivity.class);
    }
}
