/*
 * Assigns the recycler view and warning text view fields of ProgramDetailsFragment from the given
 * layout, and nulls them again in unbind. The constructor requires both ids to exist with matching
 * types, and unbind throws IllegalStateException if it is called a second time.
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

public class ProgramDetailsFragment_ViewBinding implements Unbinder {
  private ProgramDetailsFragment target;

  @UiThread
  public ProgramDetailsFragment_ViewBinding(ProgramDetailsFragment target, View source) {
    this.target = target;

    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
    target.mTextViewWarning = Utils.findRequiredViewAsType(source, R.id.textViewWarning, "field 'mTextViewWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind fail at the guard above.
    this.target = null;

    target.mRecyclerViewMain = null;
    target.mTextViewWarning = null;
  }
}
