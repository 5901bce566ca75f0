/*
 * Connects the three TextViews of an AccountAdapter member row to the holder's fields by view id,
 * and sets them back to null on unbind.
 */
package com.veltedor.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class AccountAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.MemberViewHolder target;

  @UiThread
  public AccountAdapter$MemberViewHolder_ViewBinding(AccountAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed. A layout that lacks one of these ids, or holds a
    // different view type there, fails while the holder is built rather than at first use.
    target.mTextViewUserCircle = Utils.findRequiredViewAsType(source, R.id.textViewUserCircle, "field 'mTextViewUserCircle'", TextView.class);
    target.mTextViewCaption = Utils.findRequiredViewAsType(source, R.id.textViewCaption, "field 'mTextViewCaption'", TextView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'mTextViewName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAdapter.MemberViewHolder target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewUserCircle = null;
    target.mTextViewCaption = null;
    target.mTextViewName = null;
  }
}
