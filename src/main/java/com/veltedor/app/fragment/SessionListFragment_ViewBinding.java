/*
 * Fills the fragment's two annotated view fields from the inflated layout and nulls them again on
 * unbind. unbind works once: a second call finds target null and throws IllegalStateException.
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

public class SessionListFragment_ViewBinding implements Unbinder {
  private SessionListFragment target;

  @UiThread
  public SessionListFragment_ViewBinding(SessionListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
    target.mTextViewWarning = Utils.findRequiredViewAsType(source, R.id.textViewWarning, "field 'mTextViewWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMain = null;
    target.mTextViewWarning = null;
  }
}
