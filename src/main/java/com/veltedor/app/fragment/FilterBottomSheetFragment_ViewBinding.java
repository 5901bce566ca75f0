/*
 * Fills FilterBottomSheetFragment's mRecyclerViewMain from R.id.recyclerViewFilters and its
 * mToolbar from R.id.toolbar, both in the constructor. unbind nulls both fields.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

/**
 * Binds the filter grid and toolbar to FilterBottomSheetFragment's fields.
 */
public class FilterBottomSheetFragment_ViewBinding implements Unbinder {
  private FilterBottomSheetFragment target;

  /**
   * The only constructor takes the root view to search, since a fragment has no window to fall
   * back on.
   */
  @UiThread
  public FilterBottomSheetFragment_ViewBinding(FilterBottomSheetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of the wrong type, so both views must be in the
    // source view.
    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilters, "field 'mRecyclerViewMain'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterBottomSheetFragment target = this.target;
    // Double unbinding throws here, because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMain = null;
    target.mToolbar = null;
  }
}
