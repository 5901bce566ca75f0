/*
 * Assigns ManageMembersFragment's RecyclerView and warning TextView from the inflated layout,
 * failing when either id is missing or has another type. unbind nulls both fields.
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

public class ManageMembersFragment_ViewBinding implements Unbinder {
  private ManageMembersFragment target;

  @UiThread
  public ManageMembersFragment_ViewBinding(ManageMembersFragment target, View source) {
    this.target = target;

    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
    target.mTextViewWarning = Utils.findRequiredViewAsType(source, R.id.textViewWarning, "field 'mTextViewWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMembersFragment target = this.target;
    // A second unbind on the same binding throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMain = null;
    target.mTextViewWarning = null;
  }
}
