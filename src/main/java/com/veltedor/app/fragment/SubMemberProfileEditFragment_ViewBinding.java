/*
 * Generated-style binder that assigns the fragment's eight view fields from views found by id in
 * the inflated layout, and sets them all to null again on unbind. SubMemberProfileEditFragment
 * creates it through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;

public class SubMemberProfileEditFragment_ViewBinding implements Unbinder {
  private SubMemberProfileEditFragment target;

  @UiThread
  public SubMemberProfileEditFragment_ViewBinding(SubMemberProfileEditFragment target, View source) {
    this.target = target;

    // Each lookup checks both the id and the view type. The quoted field description is used in
    // the error raised when a view is missing or has the wrong type.
    target.mEditTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'mEditTextFirstName'", EditText.class);
    target.mEditTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'mEditTextLastName'", EditText.class);
    target.mEditTextDateOfBirth = Utils.findRequiredViewAsType(source, R.id.editTextDateOfBirth, "field 'mEditTextDateOfBirth'", EditText.class);
    target.mTextInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'mTextInputLayoutFirstName'", TextInputLayout.class);
    target.mTextInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'mTextInputLayoutLastName'", TextInputLayout.class);
    target.mTextInputLayoutDateOfBirth = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOfBirth, "field 'mTextInputLayoutDateOfBirth'", TextInputLayout.class);
    target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.editTextGender, "field 'mSpinnerGender'", Spinner.class);
    target.mEditTextSchool = Utils.findRequiredViewAsType(source, R.id.editTextSchool, "field 'mEditTextSchool'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubMemberProfileEditFragment target = this.target;
    // target is cleared before the fields, so a second unbind on the same binder fails with this
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextFirstName = null;
    target.mEditTextLastName = null;
    target.mEditTextDateOfBirth = null;
    target.mTextInputLayoutFirstName = null;
    target.mTextInputLayoutLastName = null;
    target.mTextInputLayoutDateOfBirth = null;
    target.mSpinnerGender = null;
    target.mEditTextSchool = null;
  }
}
