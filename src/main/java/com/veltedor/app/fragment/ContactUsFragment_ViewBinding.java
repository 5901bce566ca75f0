/*
 * Connects the contact form's message field, its layout and the enquiry spinner to the fragment.
 * It also attaches the submit button's click handler. unbind nulls the fields and removes that
 * handler, and it can run only once.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Kept so unbind can detach the click listener from the submit button.
   */
  private View buttonSubmitView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.mEditTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'mEditTextMessage'", EditText.class);
    target.mTextInputLayoutMessage = Utils.findRequiredViewAsType(source, R.id.textInputLayoutMessage, "field 'mTextInputLayoutMessage'", TextInputLayout.class);
    target.mSpinnerEnquiryOption = Utils.findRequiredViewAsType(source, R.id.spinnerEnquiryOption, "field 'mSpinnerEnquiryOption'", Spinner.class);
    // This is a required lookup. The description names the handler method, so a missing button is
    // reported against onSubmitEnquiry.
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'onSubmitEnquiry'");
    buttonSubmitView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated taps, which stops a double
    // tap from sending two enquiries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitEnquiry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextMessage = null;
    target.mTextInputLayoutMessage = null;
    target.mSpinnerEnquiryOption = null;

    // Removing the listener stops the button from calling into the fragment after its view is
    // released.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
