/*
 * Binds ProfileEditActivity's toolbar and panel container to its fields by id, and throws if
 * either is missing or has the wrong type. unbind nulls both fields and throws on a second call.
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

public class ProfileEditActivity_ViewBinding implements Unbinder {
  private ProfileEditActivity target;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // Searches the window's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFrameLayoutPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutPanel, "field 'mFrameLayoutPanel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // The target is cleared first, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFrameLayoutPanel = null;
  }
}
