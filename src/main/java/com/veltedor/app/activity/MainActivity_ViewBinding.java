/*
 * Fills MainActivity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as that root, the two-argument constructor does the
 * lookups, and unbind nulls every field that was set. Each binding can be used once, since unbind
 * drops its target and a second call throws.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltedor.app.R;
import com.veltedor.app.widget.SpinnerProgressLayout;

/**
 * Binds MainActivity's toolbar, drawer, pager, tabs and sync spinner, and clears them in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Views are looked up from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the view is missing or of another type.
    target.mToolbarMain = Utils.findRequiredViewAsType(source, R.id.toolbarMain, "field 'mToolbarMain'", Toolbar.class);
    // The third argument names the field in the exception message, so a failed lookup says which
    // field could not be bound.
    target.mFrameLayoutDrawerPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutDrawerPanel, "field 'mFrameLayoutDrawerPanel'", FrameLayout.class);
    target.mViewPagerMain = Utils.findRequiredViewAsType(source, R.id.viewPagerMain, "field 'mViewPagerMain'", ViewPager.class);
    target.mTabLayoutMain = Utils.findRequiredViewAsType(source, R.id.tabLayoutMain, "field 'mTabLayoutMain'", TabLayout.class);
    target.mSpinnerProgressLayoutSyncing = Utils.findRequiredViewAsType(source, R.id.spinnerProgressLayoutSyncing, "field 'mSpinnerProgressLayoutSyncing'", SpinnerProgressLayout.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent before the fields are released.
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity keeps no references to
    // views after unbinding.
    target.mToolbarMain = null;
    target.mFrameLayoutDrawerPanel = null;
    target.mViewPagerMain = null;
    target.mTabLayoutMain = null;
    target.mSpinnerProgressLayoutSyncing = null;
    target.mMainContent = null;
    target.mDrawerLayout = null;
  }
}
