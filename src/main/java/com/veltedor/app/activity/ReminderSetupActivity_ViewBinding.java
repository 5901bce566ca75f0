/*
 * Wires ReminderSetupActivity's mToolbar from R.id.toolbar and keeps the activity in target until
 * unbind nulls both. The one-argument constructor delegates to the two-argument one.
 */
package com.veltedor.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

/**
 * Binds ReminderSetupActivity's toolbar, and clears it in unbind.
 */
public class ReminderSetupActivity_ViewBinding implements Unbinder {
  private ReminderSetupActivity target;

  @UiThread
  public ReminderSetupActivity_ViewBinding(ReminderSetupActivity target) {
    // The lookup below starts from the window's decor view, so setContentView must already have
    // run or the required toolbar is not found and construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderSetupActivity_ViewBinding(ReminderSetupActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the view is missing or of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderSetupActivity target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
