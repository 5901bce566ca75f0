/*
 * Connects a category row's container, name text and icon view to its view holder. The constructor
 * looks each view up by id inside the row and stores it in the holder's fields. unbind drops the
 * holder and nulls the same three fields, which lets this object be cleared exactly once.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;

public class CategoryListFragment$CategoryListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryListFragment.CategoryListAdapter.CategoryViewHolder target;

  @UiThread
  public CategoryListFragment$CategoryListAdapter$CategoryViewHolder_ViewBinding(CategoryListFragment.CategoryListAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id or the view has another type, the
    // lookup throws, and the quoted field name appears in the error message.
    target.mCategoryRow = Utils.findRequiredViewAsType(source, R.id.rl_category_row, "field 'mCategoryRow'", RelativeLayout.class);
    target.mTextViewCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_name_category, "field 'mTextViewCategoryName'", TextView.class);
    target.mNetworkImageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_category, "field 'mNetworkImageViewCategoryIcon'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment.CategoryListAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the null check above and throw.
    this.target = null;

    target.mCategoryRow = null;
    target.mTextViewCategoryName = null;
    target.mNetworkImageViewCategoryIcon = null;
  }
}
