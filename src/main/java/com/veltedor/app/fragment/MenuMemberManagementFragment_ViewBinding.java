/*
 * Fills the three LinearLayout fields of MenuMemberManagementFragment from its layout and wires
 * the add-account and manage-accounts text views to its click handlers. unbind clears the fields
 * and listeners once; a second call throws IllegalStateException.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class MenuMemberManagementFragment_ViewBinding implements Unbinder {
  private MenuMemberManagementFragment target;

  private View view2f7;

  private View view2fe;

  @UiThread
  public MenuMemberManagementFragment_ViewBinding(final MenuMemberManagementFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a LinearLayout, naming
    // the field in its message.
    target.mLinearLayoutManageAccounts = Utils.findRequiredViewAsType(source, R.id.linearLayoutManageAccounts, "field 'mLinearLayoutManageAccounts'", LinearLayout.class);
    target.mLinearLayoutAddAccount = Utils.findRequiredViewAsType(source, R.id.linearLayoutAddAccount, "field 'mLinearLayoutAddAccount'", LinearLayout.class);
    target.mLinearLayoutAccountsContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutAccountsContainer, "field 'mLinearLayoutAccountsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewAddAccount, "method 'onAddAccount'");
    view2f7 = view;
    // The debouncing listener runs onAddAccount once per tap, even if taps arrive quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewManageAccounts, "method 'onManageAccount'");
    view2fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    MenuMemberManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view fields lets the old layout be released after the view is
    // destroyed.
    target.mLinearLayoutManageAccounts = null;
    target.mLinearLayoutAddAccount = null;
    target.mLinearLayoutAccountsContainer = null;

    // Removing listeners breaks the link from the views to the listeners that hold the fragment.
    view2f7.setOnClickListener(null);
    view2f7 = null;
    view2fe.setOnClickListener(null);
    view2fe = null;
  }
}
