/*
 * Connects the icon and title views of a FilterAdapter cell to its holder fields by view id, and
 * clears both on unbind.
 */
package com.veltedor.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;

public class FilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.ViewHolder target;

  @UiThread
  public FilterAdapter$ViewHolder_ViewBinding(FilterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required and typed. A cell layout that lacks either id, or uses a different
    // view class there, fails while the holder is built.
    target.mImageViewFilter = Utils.findRequiredViewAsType(source, R.id.imageViewFilter, "field 'mImageViewFilter'", NetworkImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewFilter = null;
    target.mTextViewTitle = null;
  }
}
