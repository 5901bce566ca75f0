/*
 * Hosts three main tabs (programs, dashboard, favourites) in a ViewPager driven by a TabLayout,
 * plus a drawer holding SideMenuFragment. onCreate picks the first tab from saved state or intent
 * extras, routes it through onTabSelected, sets up the drawer toggle and, on a fresh start, adds
 * the side menu and may show an error dialog requested by the launching intent. onTabSelected
 * keeps the pager, analytics, drawer background transition and tab opacity in step, and the
 * activity listens for tab taps only between onStart and onStop. SideMenuFragment receives this
 * activity as its controller when attached, so it can ask for the drawer to close.
 */
package com.veltedor.app.activity;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.fragment.DashboardFragment;
import com.veltedor.app.fragment.FavouriteListFragment;
import com.veltedor.app.fragment.ProgramsFragment;
import com.veltedor.app.fragment.SideMenuFragment;
import com.veltedor.app.util.HierachialFragmentStatePagerAdapter;
import com.veltedor.app.widget.SpinnerProgressLayout;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, SideMenuController {

  /**
   * Read as booleans from the intent: either one being true opens tab 0, and a true BROWSE_TAB is
   * also forwarded to ProgramsFragment as an argument.
   */
  public static final String BROWSE_TAB = "com.veltedor.app.activity.MainActivity.BROWSE_TAB";
  public static final String MY_PROGRAMS_TAB = "com.veltedor.app.activity.MainActivity.MY_PROGRAMS_TAB";
  /**
   * Intent extra holding one of the ERROR_ codes below; it is only acted on when the activity
   * starts fresh.
   */
  public static final String DISPLAY_ERROR_ON_STARTUP = "com.veltedor.app.activity.MainActivity.DISPLAY_ERROR_ON_STARTUP";

  /**
   * Values for DISPLAY_ERROR_ON_STARTUP; displayStartupError shows the program texts for 0 and the
   * category texts for any other accepted code.
   */
  public static final int ERROR_PROGRAM_NOT_FOUND = 0;
  public static final int ERROR_CATEGORY_NOT_FOUND = 1;

  private static final String KEY_CURRENT_TAB = "com.veltedor.app.activity.MainActivity.KEY_CURRENT_TAB";

  @BindView(R.id.toolbarMain)
  Toolbar mToolbarMain;

  @BindView(R.id.frameLayoutDrawerPanel)
  FrameLayout mFrameLayoutDrawerPanel;

  @BindView(R.id.viewPagerMain)
  ViewPager mViewPagerMain;

  @BindView(R.id.tabLayoutMain)
  TabLayout mTabLayoutMain;

  @BindView(R.id.spinnerProgressLayoutSyncing)
  SpinnerProgressLayout mSpinnerProgressLayoutSyncing;

  @BindView(R.id.main_content)
  CoordinatorLayout mMainContent;

  @BindView(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;

  /**
   * Last tab recorded by recordPageAnalytics; it stays -1 until the first tab is recorded, which
   * lets the dashboard skip its select event on the initial selection.
   */
  private int mCurrentPage = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    ButterKnife.bind(this);

    // Add adapter to view pager
    mViewPagerMain.setAdapter(new MainTabFragmentAdapter(getSupportFragmentManager()));

    mTabLayoutMain.addTab(mTabLayoutMain.newTab()
      .setCustomView(R.layout.bottom_tab_view)
      .setIcon(R.drawable.ic_programs)
      .setText(R.string.label_my_programs));
    mTabLayoutMain.addTab(mTabLayoutMain.newTab()
      .setCustomView(R.layout.bottom_tab_view)
      .setIcon(R.drawable.ic_dashboard)
      .setText(R.string.label_dashboard_title));
    mTabLayoutMain.addTab(mTabLayoutMain.newTab()
      .setCustomView(R.layout.bottom_tab_view)
      .setIcon(R.drawable.ic_favourite)
      .setText(R.string.label_favorites_title));

    mSpinnerProgressLayoutSyncing.enableScreenLocking(false);
    mSpinnerProgressLayoutSyncing.setProgressViewOffset(getResources()
      .getDimensionPixelOffset(R.dimen.progress_spinner_offset));

    // Restore the last active tab (if present), else start at the home tab
    int initialTab;
    if (savedInstanceState != null) {
      // Tab index stored by onSaveInstanceState, or 0 if the key is missing; a fresh start
      // defaults to 1, the dashboard.
      initialTab = savedInstanceState.getInt(KEY_CURRENT_TAB, 0);
    } else {
      initialTab = 1;
    }


    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // These extras override even a restored tab, because the intent survives recreation: with
      // BROWSE_TAB true, a rotation on the favourites tab still reopens tab 0.
      if ((extras.containsKey(BROWSE_TAB) && extras.getBoolean(BROWSE_TAB))
        || (extras.containsKey(MY_PROGRAMS_TAB) && extras.getBoolean(MY_PROGRAMS_TAB))) {
        initialTab = 0;
      }
    }
    // selectTab calls onTabSelected directly because the tab listener is only added in onStart, so
    // the pager position, analytics, background and tab opacity are set here for the first tab.
    selectTab(initialTab);

    setSupportActionBar(mToolbarMain);

    ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
      this,
      mDrawerLayout,
      mToolbarMain,
      R.string.description_open_drawer,
      R.string.description_close_drawer);

    mDrawerLayout.addDrawerListener(drawerToggle);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    // Aligns the drawer toggle's icon with the drawer's current open or closed state; it runs
    // after the listener and action bar are set up.
    drawerToggle.syncState();

    // Add the side menu fragment
    if (savedInstanceState == null) {
      // Only on a fresh start: after recreation the fragment manager restores the side menu
      // itself, so adding it again would duplicate it, and the error dialog is likewise shown just
      // once.
      getSupportFragmentManager().beginTransaction()
        .add(R.id.frameLayoutDrawerPanel, new SideMenuFragment())
        .commit();

      if (getIntent().hasExtra(DISPLAY_ERROR_ON_STARTUP)) {
        displayStartupError(getIntent().getIntExtra(DISPLAY_ERROR_ON_STARTUP, -1));
      }
    }

    // Complete the analytics timing for the app launch and user login now that the main activity has
    // been loaded
    completeAnalyticsTimers();
  }

  private void displayStartupError(int errorType) {
    // Rejects codes outside 0 to 2, including the -1 default used when the intent carries no int
    // for the key.
    if (errorType < 0 || errorType > 2) {
      return;
    }

    // ERROR_PROGRAM_NOT_FOUND picks the program texts; every other accepted code falls through to
    // the category texts.
    final int titleRes = errorType == ERROR_PROGRAM_NOT_FOUND ? R.string.error_program_not_found_title : R.string.error_category_not_found_title;
    final int messageRes = errorType == ERROR_PROGRAM_NOT_FOUND ? R.string.error_program_not_found_content : R.string.error_category_not_found_content;

    new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
      .setTitle(titleRes)
      .setMessage(messageRes)
      .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
      .create()
      .show();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with the removal in onStop, so tab taps reach onTabSelected only while the activity
    // is started.
    mTabLayoutMain.addOnTabSelectedListener(this);
  }

  private void completeAnalyticsTimers() {
    // Closes analytics timers begun elsewhere, such as the Launch timer LaunchActivity begins
    // right after it starts this activity.
    ContextKt.getAnalyticsTracker(this).finishTiming("Load", "Launch", null);
    ContextKt.getAnalyticsTracker(this).finishTiming("Load", "Register", null);
    ContextKt.getAnalyticsTracker(this).finishTiming("Load", "Login", null);
  }

  private void selectTab(int tabIndex) {
    TabLayout.Tab tab = mTabLayoutMain.getTabAt(tabIndex);
    // getTabAt returns null for an index out of range, in which case no tab is selected.
    if (tab != null) {
      tab.select();
      onTabSelected(tab);
    }
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);

    // Runs for every attached fragment, including a side menu restored after recreation, so the
    // controller is set again even when onCreate did not add the fragment.
    if (fragment instanceof SideMenuFragment) {
      ((SideMenuFragment) fragment).setSideMenuController(this);
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Read before the pager moves so the background transition can compare the old and new tabs.
    final int lastTabPosition = mViewPagerMain.getCurrentItem();
    mViewPagerMain.setCurrentItem(tab.getPosition(), true);
    recordPageAnalytics(tab.getPosition());

    // The drawer background must be a TransitionDrawable: entering the dashboard (1) from another
    // tab plays it forward over 300 ms, leaving it plays it back. For example 0 to 1 starts it, 1
    // to 2 reverses it, 0 to 2 leaves it alone.
    if (tab.getPosition() == 1 && lastTabPosition != 1) {
      TransitionDrawable drawable = (TransitionDrawable) mDrawerLayout.getBackground();
      drawable.startTransition(300);
    } else if (lastTabPosition == 1 && tab.getPosition() != 1) {
      TransitionDrawable drawable = (TransitionDrawable) mDrawerLayout.getBackground();
      drawable.reverseTransition(300);
    }

    for (int i = 0; i < mTabLayoutMain.getTabCount(); i++) {
      TabLayout.Tab tmp = mTabLayoutMain.getTabAt(i);
      if (tmp == null) {
        continue;
      }

      View tabView = tmp.getCustomView();
      if (tabView == null) {
        continue;
      }

      // Unselected custom tab views have their icon and label dimmed to half opacity and the
      // selected one is shown fully; tabs without a custom view are skipped.
      if (tab.getPosition() != i) {
        tabView.findViewById(android.R.id.icon).setAlpha(.5f);
        tabView.findViewById(android.R.id.text1).setAlpha(.5f);
      } else {
        tabView.findViewById(android.R.id.icon).setAlpha(1f);
        tabView.findViewById(android.R.id.text1).setAlpha(1f);
      }
    }
  }

  private void recordPageAnalytics(int position) {
    switch (position) {
      case 0: {
        ContextKt.getAnalyticsTracker(this).logEvent("select_all_programs", "MainNav", "MyPrograms", null, null);
        ContextKt.getAnalyticsTracker(this).logScreen("view_all_programs");
        mCurrentPage = 0;
        break;
      }
      case 1: {

        // mCurrentPage is -1 only before any tab is recorded, so the initial dashboard selection
        // logs a screen view but no select event.
        if (mCurrentPage >= 0) {
          ContextKt.getAnalyticsTracker(this).logEvent("select_dashboard", "MainNav", "Dashboard", null, null);
        }

        ContextKt.getAnalyticsTracker(this).logScreen("view_dashboard");
        mCurrentPage = 1;
        break;
      }
      case 2: {
        ContextKt.getAnalyticsTracker(this).logEvent("select_favourites", "MainNav", "Favourites", null, null);
        ContextKt.getAnalyticsTracker(this).logScreen("view_favourites");
        mCurrentPage = 2;
        break;
      }
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onBackPressed() {
    // Back press is intercepted to close the side menu as needed
    if (mDrawerLayout.isDrawerOpen(mFrameLayoutDrawerPanel)) {
      // While the drawer is open, back closes it instead of leaving the activity.
      mDrawerLayout.closeDrawer(mFrameLayoutDrawerPanel);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Record the current tab so it can be restored after a configuration change (if possible)
    outState.putInt(KEY_CURRENT_TAB, mViewPagerMain.getCurrentItem());
  }

  @Override
  protected void onStop() {
    // Removed before the superclass call, mirroring onStart, so no tab callback arrives while
    // stopped.
    mTabLayoutMain.removeOnTabSelectedListener(this);
    super.onStop();
  }

  @Override
  public void requestSideMenuClose() {
    // Called by SideMenuFragment through the SideMenuController set in onAttachFragment.
    mDrawerLayout.closeDrawer(mFrameLayoutDrawerPanel);
  }

  /**
   * Fragment adapter for the programs, dashboard and favourites tabs
   */
  private class MainTabFragmentAdapter extends HierachialFragmentStatePagerAdapter {

    public MainTabFragmentAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0: {
          // Reads the outer activity's intent; only a true BROWSE_TAB passes an argument to
          // ProgramsFragment, while MY_PROGRAMS_TAB just selects this tab.
          Bundle extras = getIntent().getExtras();
          if (extras != null) {
            if (extras.containsKey(BROWSE_TAB) && extras.getBoolean(BROWSE_TAB)) {
              Bundle bundle = new Bundle();
              bundle.putBoolean(BROWSE_TAB, true);

              ProgramsFragment programsFragment = new ProgramsFragment();
              programsFragment.setArguments(bundle);
              return programsFragment;
            }
          }
          return new ProgramsFragment();
        }
        case 1: {
          return new DashboardFragment();
        }
        case 2: {
          return new FavouriteListFragment();
        }
        default:
          // We don't expect this case so return null so it'll crash if it happens
          return null;
      }
    }


    @Override
    public int getCount() {
      // Must match the three tabs added in onCreate and the three cases in getItem.
      return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Tab 0's title here is label_programs_title, while its tab shows label_my_programs;
      // positions outside 0 to 2 get an empty title.
      switch (position) {
        case 0: {
          return getString(R.string.label_programs_title);
        }
        case 1: {
          return getString(R.string.label_dashboard_title);
        }
        case 2: {
          return getString(R.string.label_favorites_title);
        }
      }

      return "";
    }
  }
}
