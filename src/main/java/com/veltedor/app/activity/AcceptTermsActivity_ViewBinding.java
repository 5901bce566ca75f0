/*
 * Connects AcceptTermsActivity's annotated fields and click handlers to views found under a root
 * view, which is the window decor view by default. The constructor assigns the three view fields
 * and attaches debounced listeners to the confirm and cancel buttons. unbind detaches those
 * listeners and nulls every reference, and it may run only once.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class AcceptTermsActivity_ViewBinding implements Unbinder {
  private AcceptTermsActivity target;

  /**
   * Button references are kept only so unbind can remove their listeners.
   */
  private View view7f0a0043;

  private View view7f0a0042;

  @UiThread
  public AcceptTermsActivity_ViewBinding(AcceptTermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptTermsActivity_ViewBinding(final AcceptTermsActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw with the quoted field or method name if the view is
    // missing or has the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mCheckboxTerms = Utils.findRequiredViewAsType(source, R.id.checkboxTerms, "field 'mCheckboxTerms'", CheckBox.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.buttonConfirm, "method 'onConfirmTerms'");
    view7f0a0043 = view;
    // The debouncing listener ignores further clicks arriving in the same frame, so one tap cannot
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onCancel'");
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptTermsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mCheckboxTerms = null;
    target.mToolbar = null;

    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
  }
}
