/*
 * Fills LegalWebActivity's three view fields by looking up their ids in a view tree, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and each
 * lookup fails if the view is absent or of the wrong type.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class LegalWebActivity_ViewBinding implements Unbinder {
  private LegalWebActivity target;

  @UiThread
  public LegalWebActivity_ViewBinding(LegalWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegalWebActivity_ViewBinding(LegalWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalWebActivity target = this.target;
    // Unbinding works once: target is nulled after the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
