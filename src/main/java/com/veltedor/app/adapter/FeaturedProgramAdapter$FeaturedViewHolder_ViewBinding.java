/*
 * Connects the featured image view of a FeaturedProgramAdapter row to its holder field by view id.
 * It clears the field on unbind and throws if unbind runs twice.
 */
package com.veltedor.app.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;

public class FeaturedProgramAdapter$FeaturedViewHolder_ViewBinding implements Unbinder {
  private FeaturedProgramAdapter.FeaturedViewHolder target;

  @UiThread
  public FeaturedProgramAdapter$FeaturedViewHolder_ViewBinding(
      FeaturedProgramAdapter.FeaturedViewHolder target, View source) {
    this.target = target;

    // The lookup is required and typed as NetworkImageView, so a layout that lacks this id or uses
    // another view type fails at binding time.
    target.mImageViewFeatured = Utils.findRequiredViewAsType(source, R.id.iv_featured, "field 'mImageViewFeatured'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedProgramAdapter.FeaturedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewFeatured = null;
  }
}
