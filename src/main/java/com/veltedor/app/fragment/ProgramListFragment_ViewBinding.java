/*
 * Assigns the RecyclerView field of ProgramListFragment from the given layout and nulls it in
 * unbind. A missing id or wrong view type fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class ProgramListFragment_ViewBinding implements Unbinder {
  private ProgramListFragment target;

  @UiThread
  public ProgramListFragment_ViewBinding(ProgramListFragment target, View source) {
    this.target = target;

    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference so the destroyed view can be released.
    target.mRecyclerViewMain = null;
  }
}
