/*
 * Binds ProgramDetailsActivity's toolbar, panel container and spinner layout to its fields by id,
 * and throws if any is missing or has the wrong type. unbind nulls the three fields and works only
 * once.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.veltedor.app.widget.SpinnerProgressLayout;

public class ProgramDetailsActivity_ViewBinding implements Unbinder {
  private ProgramDetailsActivity target;

  @UiThread
  public ProgramDetailsActivity_ViewBinding(ProgramDetailsActivity target) {
    // The decor view is the default root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramDetailsActivity_ViewBinding(ProgramDetailsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFrameLayoutPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutPanel, "field 'mFrameLayoutPanel'", FrameLayout.class);
    target.mSpinnerProgressLayout = Utils.findRequiredViewAsType(source, R.id.spinnerProgressLayout, "field 'mSpinnerProgressLayout'", SpinnerProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailsActivity target = this.target;
    // The target is null after the first unbind, so calling it again throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFrameLayoutPanel = null;
    target.mSpinnerProgressLayout = null;
  }
}
