/*
 * Wires LoginFragment to its login layout. The constructor assigns the two text fields and the two
 * input layouts, and gives each of the five buttons a click listener that calls the matching
 * handler on the fragment. unbind reverses this by nulling the fields and detaching every
 * listener, and it may run only once per binding.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each clicked view is kept only so that unbind can remove its listener.
   */
  private View view7f0a0048;

  private View view7f0a004a;

  private View view7f0a0049;

  private View view7f0a0053;

  private View view7f0a004b;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // This one local variable is reused for every button before the view is stored in its own
    // field.
    View view;
    // Each required lookup fails at bind time if the id is absent from the layout or the view has
    // another type.
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'mEditTextEmail'", EditText.class);
    target.mTextInputEmail = Utils.findRequiredViewAsType(source, R.id.textInputEmail, "field 'mTextInputEmail'", TextInputLayout.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'mEditTextPassword'", EditText.class);
    target.mTextInputPassword = Utils.findRequiredViewAsType(source, R.id.textInputPassword, "field 'mTextInputPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonFacebook, "method 'onFacebookSignIn'");
    view7f0a0048 = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a quick double tap from
    // starting two sign-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonGoogleSignIn, "method 'onGoogleSignIn'");
    view7f0a004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonForgotPassword, "method 'onForgotPasswordClick'");
    view7f0a0049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTwitter, "method 'onTwitterSignIn'");
    view7f0a0053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'onLocalSignIn'");
    view7f0a004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextEmail = null;
    target.mTextInputEmail = null;
    target.mEditTextPassword = null;
    target.mTextInputPassword = null;

    // Clearing each listener stops the buttons from holding a reference to the fragment through
    // the anonymous listener classes.
    view7f0a0048.setOnClickListener(null);
    view7f0a0048 = null;
    view7f0a004a.setOnClickListener(null);
    view7f0a004a = null;
    view7f0a0049.setOnClickListener(null);
    view7f0a0049 = null;
    view7f0a0053.setOnClickListener(null);
    view7f0a0053 = null;
    view7f0a004b.setOnClickListener(null);
    view7f0a004b = null;
  }
}
