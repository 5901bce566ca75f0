/*
 * Connects the PIN field and its input layout to the unlock fragment and sends submit button
 * clicks to onSubmit. unbind nulls the fields and removes the button listener. A second unbind
 * throws because the target is already cleared.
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

public class CorporatePinUnlockFragment_ViewBinding implements Unbinder {
  private CorporatePinUnlockFragment target;

  private View buttonSubmitView;

  @UiThread
  public CorporatePinUnlockFragment_ViewBinding(final CorporatePinUnlockFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextPin = Utils.findRequiredViewAsType(source, R.id.editTextPin, "field 'mEditTextPin'", EditText.class);
    target.mTextInputLayoutPin = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPin, "field 'mTextInputLayoutPin'", TextInputLayout.class);
    // This is a required lookup. If no view with this id exists, it throws, naming the onSubmit
    // handler.
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'onSubmit'");
    buttonSubmitView = view;
    // The debouncing listener drops rapid repeated taps, so one tap sends at most one unlock
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorporatePinUnlockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextPin = null;
    target.mTextInputLayoutPin = null;

    // Detaching the listener stops taps after unbind from reaching a fragment whose views are
    // null.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
