/*
 * Connects CreateAccountFragment to its inflated layout. The constructor finds each required view
 * by ID, stores the form fields and the create-account button on the fragment, and attaches click
 * listeners that call the matching fragment methods. unbind reverses both steps, clearing the
 * fragment's view fields and removing the listeners, and it can run only once per binding.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;

public class CreateAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to reject a second call.
   */
  private CreateAccountFragment target;

  /**
   * Holds the create-account button so that unbind can remove its listener. The next three fields
   * do the same for the Google, Facebook and Twitter buttons.
   */
  private View view7f0a0044;
  private View view7f0a004a;
  private View view7f0a0048;
  private View view7f0a0053;

  @UiThread
  public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, final View source) {
    this.target = target;

    // A lookup fails at once, with a message naming the field, if the layout lacks the ID or the
    // view is of another type.
    target.mEditTextFirstName = Utils.findRequiredViewAsType(source,
        R.id.editTextFirstName, "field 'mEditTextFirstName'", EditText.class);
    target.mTextInputFirstName = Utils.findRequiredViewAsType(source,
        R.id.textInputFirstName, "field 'mTextInputFirstName'", TextInputLayout.class);
    target.mEditTextLastName = Utils.findRequiredViewAsType(source,
        R.id.editTextLastName, "field 'mEditTextLastName'", EditText.class);
    target.mTextInputLastName = Utils.findRequiredViewAsType(source,
        R.id.textInputLastName, "field 'mTextInputLastName'", TextInputLayout.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source,
        R.id.editTextEmail, "field 'mEditTextEmail'", EditText.class);
    target.mTextInputEmail = Utils.findRequiredViewAsType(source,
        R.id.textInputEmail, "field 'mTextInputEmail'", TextInputLayout.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source,
        R.id.editTextPassword, "field 'mEditTextPassword'", EditText.class);
    target.mTextInputPassword = Utils.findRequiredViewAsType(source,
        R.id.textInputPassword, "field 'mTextInputPassword'", TextInputLayout.class);
    View view;
    // The create-account button is both a field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.buttonCreateAccount,
        "field 'mButtonCreateAccount' and method 'onCreateAccount'");
    target.mButtonCreateAccount = Utils.castView(view, R.id.buttonCreateAccount,
        "field 'mButtonCreateAccount'", Button.class);
    view7f0a0044 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, which limits double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onCreateAccount();
      }
    });
    // The social buttons are click targets only, and the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.buttonGoogleSignIn,
        "method 'onGoogleSignIn'");
    view7f0a004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onGoogleSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFacebook,
        "method 'onFacebookSignIn'");
    view7f0a0048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onFacebookSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTwitter,
        "method 'onTwitterSignIn'");
    view7f0a0053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onTwitterSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final CreateAccountFragment target = this.target;
    // target is nulled before the views, so a repeated unbind throws here instead of clearing
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEditTextFirstName = null;
    target.mTextInputFirstName = null;
    target.mEditTextLastName = null;
    target.mTextInputLastName = null;
    target.mEditTextEmail = null;
    target.mTextInputEmail = null;
    target.mEditTextPassword = null;
    target.mTextInputPassword = null;
    target.mButtonCreateAccount = null;

    // Removing the listeners stops a view that is still attached from calling into the fragment
    // after unbind.
    view7f0a0044.setOnClickListener(null);
    view7f0a0044 = null;
    view7f0a004a.setOnClickListener(null);
    view7f0a004a = null;
    view7f0a0048.setOnClickListener(null);
    view7f0a0048 = null;
    view7f0a0053.setOnClickListener(null);
    view7f0a0053 = null;
  }
}
