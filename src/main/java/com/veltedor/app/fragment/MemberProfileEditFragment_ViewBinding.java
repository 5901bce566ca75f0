/*
 * Binds MemberProfileEditFragment's fields to the views in its inflated layout. The constructor
 * finds each required view by id, casts it to the field's type and assigns it. It also routes
 * debounced clicks on the date-of-birth input layout to onDateOfBirthClicked. A missing id or a
 * wrong view type makes the constructor throw an error that names the field. unbind must run once
 * after the fragment is done with its views: it nulls all sixteen view fields and removes the
 * click listener, and a second call throws IllegalStateException.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;

public class MemberProfileEditFragment_ViewBinding implements Unbinder {
  private MemberProfileEditFragment target;

  /**
   * Holds the date-of-birth layout so that unbind can detach its listener after the fragment's
   * field has been nulled.
   */
  private View view7f0a01b5;

  @UiThread
  public MemberProfileEditFragment_ViewBinding(final MemberProfileEditFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'mEditTextFirstName'", EditText.class);
    target.mTextInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'mTextInputLayoutFirstName'", TextInputLayout.class);
    target.mEditTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'mEditTextLastName'", EditText.class);
    target.mTextInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'mTextInputLayoutLastName'", TextInputLayout.class);
    target.mEditTextPostcode = Utils.findRequiredViewAsType(source, R.id.editTextPostcode, "field 'mEditTextPostcode'", EditText.class);
    target.mTextInputLayoutPostcode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPostcode, "field 'mTextInputLayoutPostcode'", TextInputLayout.class);
    target.mEditTextOrganisation = Utils.findRequiredViewAsType(source, R.id.editTextOrganisation, "field 'mEditTextOrganisation'", EditText.class);
    target.mTextInputLayoutOrganisation = Utils.findRequiredViewAsType(source, R.id.textInputLayoutOrganisation, "field 'mTextInputLayoutOrganisation'", TextInputLayout.class);
    target.mEditTextSchool = Utils.findRequiredViewAsType(source, R.id.editTextSchool, "field 'mEditTextSchool'", EditText.class);
    target.mTextInputLayoutSchool = Utils.findRequiredViewAsType(source, R.id.textInputLayoutSchool, "field 'mTextInputLayoutSchool'", TextInputLayout.class);
    // The gender spinner sits under an id named like an edit text; the cast to Spinner fails if
    // the layout puts a different view type there.
    target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.editTextGender, "field 'mSpinnerGender'", Spinner.class);
    target.mEditTextCountry = Utils.findRequiredViewAsType(source, R.id.editTextCountry, "field 'mEditTextCountry'", EditText.class);
    target.mTextInputLayoutCountry = Utils.findRequiredViewAsType(source, R.id.textInputLayoutCountry, "field 'mTextInputLayoutCountry'", TextInputLayout.class);
    target.mEditTextDateOfBirth = Utils.findRequiredViewAsType(source, R.id.editTextDateOfBirth, "field 'mEditTextDateOfBirth'", EditText.class);
    // Looked up as a plain View first because it is used twice, once cast into the field and once
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.textInputLayoutDateOfBirth, "field 'mTextInputLayoutDateOfBirth' and method 'onDateOfBirthClicked'");
    target.mTextInputLayoutDateOfBirth = Utils.castView(view, R.id.textInputLayoutDateOfBirth, "field 'mTextInputLayoutDateOfBirth'", TextInputLayout.class);
    view7f0a01b5 = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still
    // pending, so a fast double tap calls onDateOfBirthClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateOfBirthClicked();
      }
    });
    target.mCheckboxTerms = Utils.findRequiredViewAsType(source, R.id.checkboxTerms, "field 'mCheckboxTerms'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before anything else, so a repeated unbind fails at once instead of
    // nulling the fields a second time.
    MemberProfileEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextFirstName = null;
    target.mTextInputLayoutFirstName = null;
    target.mEditTextLastName = null;
    target.mTextInputLayoutLastName = null;
    target.mEditTextPostcode = null;
    target.mTextInputLayoutPostcode = null;
    target.mEditTextOrganisation = null;
    target.mTextInputLayoutOrganisation = null;
    target.mEditTextSchool = null;
    target.mTextInputLayoutSchool = null;
    target.mSpinnerGender = null;
    target.mEditTextCountry = null;
    target.mTextInputLayoutCountry = null;
    target.mEditTextDateOfBirth = null;
    target.mTextInputLayoutDateOfBirth = null;
    target.mCheckboxTerms = null;

    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
  }
}
