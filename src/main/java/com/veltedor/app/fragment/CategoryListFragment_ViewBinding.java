/*
 * Connects the category list's RecyclerView to the fragment's field by id, and unbind sets it back
 * to null. The object can be unbound once only: a second call throws.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  @UiThread
  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    // Throws if the inflated layout has no view with this id or it is not a RecyclerView.
    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMain = null;
  }
}
