/*
 * Binds a header row's title view into its holder and releases it again: the constructor requires
 * the view to exist with the expected type and stores it, and unbind nulls both the holder field
 * and this binding's own target.
 */
package com.veltedor.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class ProgramPathAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ProgramPathAdapter.HeaderViewHolder target;

  @UiThread
  public ProgramPathAdapter$HeaderViewHolder_ViewBinding(ProgramPathAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramPathAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
  }
}
