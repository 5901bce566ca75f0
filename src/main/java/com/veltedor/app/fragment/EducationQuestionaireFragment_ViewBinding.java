/*
 * Binds EducationQuestionaireFragment's form fields to their views and routes the submit and skip
 * buttons to onSubmit and onSkip through debouncing listeners. The two button views are kept only
 * so that unbind can remove their listeners. unbind nulls the fragment's fields and may be called
 * just once.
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

public class EducationQuestionaireFragment_ViewBinding implements Unbinder {
  private EducationQuestionaireFragment target;

  private View view7f0a0051;

  private View view7f0a0050;

  @UiThread
  public EducationQuestionaireFragment_ViewBinding(EducationQuestionaireFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or if the view is not of the given class.
    target.mEditTextSchool = Utils.findRequiredViewAsType(source, R.id.editTextSchool, "field 'mEditTextSchool'", EditText.class);
    target.mTextInputLayoutSchool = Utils.findRequiredViewAsType(source, R.id.textInputLayoutSchool, "field 'mTextInputLayoutSchool'", TextInputLayout.class);
    target.mEditTextPostcode = Utils.findRequiredViewAsType(source, R.id.editTextPostcode, "field 'mEditTextPostcode'", EditText.class);
    target.mTextInputLayoutPostcode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPostcode, "field 'mTextInputLayoutPostcode'", TextInputLayout.class);
    target.mEditTextCountry = Utils.findRequiredViewAsType(source, R.id.editTextCountry, "field 'mEditTextCountry'", EditText.class);
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.textInputLayoutCountry, "field 'spinnerGender'", TextInputLayout.class);
    target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.spinnerGender, "field 'mSpinnerGender'", Spinner.class);
    // The buttons have no fields in the fragment, so only a listener is attached to each.
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'onSubmit'");
    view7f0a0051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSkip, "method 'onSkip'");
    view7f0a0050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationQuestionaireFragment target = this.target;
    // target is cleared first, so any later unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextSchool = null;
    target.mTextInputLayoutSchool = null;
    target.mEditTextPostcode = null;
    target.mTextInputLayoutPostcode = null;
    target.mEditTextCountry = null;
    target.spinnerGender = null;
    target.mSpinnerGender = null;

    // Detaching the listeners keeps a late click from reaching a fragment whose views are already
    // null.
    view7f0a0051.setOnClickListener(null);
    view7f0a0051 = null;
    view7f0a0050.setOnClickListener(null);
    view7f0a0050 = null;
  }
}
