/*
 * Binds StaticInfoActivity's toolbar, frame panel and spinner progress layout from a source view,
 * which defaults to the window's decor view, and nulls all three on unbind.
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

public class StaticInfoActivity_ViewBinding implements Unbinder {
  private StaticInfoActivity target;

  @UiThread
  public StaticInfoActivity_ViewBinding(StaticInfoActivity target) {
    // The decor view is searched, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaticInfoActivity_ViewBinding(StaticInfoActivity target, View source) {
    this.target = target;

    // Each of the three views is required, and the string names the field in the error raised when
    // it is missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFrameLayoutPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutPanel, "field 'mFrameLayoutPanel'", FrameLayout.class);
    target.mSpinnerProgressLayout = Utils.findRequiredViewAsType(source, R.id.spinnerProgressLayout, "field 'mSpinnerProgressLayout'", SpinnerProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticInfoActivity target = this.target;
    // Calling unbind twice throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFrameLayoutPanel = null;
    target.mSpinnerProgressLayout = null;
  }
}
