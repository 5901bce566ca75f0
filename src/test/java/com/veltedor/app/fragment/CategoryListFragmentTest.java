/*
 * Walks the category browser on the main screen's programs tab. The member is signed in, the inner
 * tab switches to categories, and the test waits until the list has a view and an adapter. It
 * checks four rows with Sleep first. A category opens a details screen with a featured row and a
 * program row, and each of these opens program details. The last row opens the same details screen
 * hosting the full program list, with three programs.
 */
package com.veltedor.app.fragment;

import static com.veltedor.app.activity.MainScreen.count;
import static com.veltedor.app.activity.MainScreen.fragment;
import static com.veltedor.app.activity.MainScreen.row;
import static com.veltedor.app.activity.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltedor.app.R;
import com.veltedor.app.activity.CategoryDetailsActivity;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.MainScreen;
import com.veltedor.app.activity.ProgramDetailsActivity;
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
public class CategoryListFragmentTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void browseCategoriesAndAllPrograms() {
        MainActivity main = MainScreen.signedIn(host);
        // Main tab 0 holds the programs fragment. Its inner tab at index 1 swaps in the category
        // list, and the looper idle lets that fragment transaction run.
        MainScreen.tab(main, 0);
        ((TabLayout) fragment(main, ProgramsFragment.class).getView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryListFragment categories = fragment(main, CategoryListFragment.class);
        // The fragment's view and adapter both appear only after loading, so counting rows before
        // then would fail.
        host.waitUntil("categories", () -> categories.getView() != null
                && ((RecyclerView) categories.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        // The four rows include the last one, which opens all programs rather than a single
        // category.
        assertEquals(4, count(categories.getView()));
        assertEquals("Sleep", text(row(host, categories.getView(), 0), R.id.tv_name_category));

        // a category: its featured program, then its programs
        row(host, categories.getView(), 0).findViewById(R.id.rl_category_row).performClick();
        // host.next returns the screen that the row click started, here titled after the tapped
        // category.
        CategoryDetailsActivity sleep = host.next(CategoryDetailsActivity.class);
        assertEquals("Sleep", sleep.getSupportActionBar().getTitle());
        View details = fragment(sleep, CategoryDetailsFragment.class).getView();
        // The category's list holds the featured program at row 0 and its one program at row 1.
        host.waitUntil("featured and programs", () -> count(details) == 2);
        row(host, details, 0).findViewById(R.id.iv_featured).performClick();
        // The featured image opens program 1. The default of 0 makes a missing extra fail the
        // check.
        assertEquals(1L, host.next(ProgramDetailsActivity.class).getIntent()
                .getLongExtra("com.veltedor.app.activity.ProgramDetailsActivity.EXTRA_PROGRAM_ID", 0));
        View program = row(host, details, 1);
        assertEquals("Better Sleep Basics", text(program, R.id.textViewTitle));
        program.findViewById(R.id.relativeLayoutRow).performClick();
        assertNotNull(host.next(ProgramDetailsActivity.class));

        // the last row browses all programs
        row(host, categories.getView(), 3).findViewById(R.id.rl_category_row).performClick();
        // The all-programs row opens the same category details screen, but with the program list
        // fragment inside it.
        CategoryDetailsActivity all = host.next(CategoryDetailsActivity.class);
        View programs = fragment(all, ProgramListFragment.class).getView();
        // The list is checked only after its adapter exists and holds all three programs.
        host.waitUntil("all programs", () -> ((RecyclerView) programs.findViewById(R.id.recyclerView)).getAdapter() != null
                && count(programs) == 3);
        assertEquals("Better Sleep Basics", text(row(host, programs, 0), R.id.textViewTitle));
    }
}
