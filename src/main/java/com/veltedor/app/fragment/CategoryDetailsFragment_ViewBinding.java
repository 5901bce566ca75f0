/*
 * Connects the category details screen's list and warning text to the fragment. The constructor
 * finds each view by id in the given root and stores it in the fragment's fields. unbind later
 * sets those fields to null.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class CategoryDetailsFragment_ViewBinding implements Unbinder {
  private CategoryDetailsFragment target;

  @UiThread
  public CategoryDetailsFragment_ViewBinding(CategoryDetailsFragment target, View source) {
    this.target = target;

    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
    target.mTextViewWarning = Utils.findRequiredViewAsType(source, R.id.textViewWarning, "field 'mTextViewWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailsFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMain = null;
    target.mTextViewWarning = null;
  }
}
