/*
 * Connects the health-professional questionnaire fragment to its inflated layout. The constructor
 * finds six input views by resource id and stores them in the fragment's fields. It then routes
 * taps on the submit and skip buttons to the fragment's onSubmit and onSkip through debouncing
 * click listeners. unbind undoes all of this: it nulls those fields and detaches both listeners.
 * It may run only once per binding, because a cleared target is how it tells that it has already
 * run.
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

public class HealthProfessionalsQuestionaireFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; it is null afterwards, and that is what makes a second
     * unbind throw.
     */
    private HealthProfessionalsQuestionaireFragment target;

    @UiThread
    public HealthProfessionalsQuestionaireFragment_ViewBinding(HealthProfessionalsQuestionaireFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another class; the quoted text names the field in that failure.
        target.mEditTextWorkPlace = Utils.findRequiredViewAsType(source, R.id.editTextWorkPlace, "field 'mEditTextWorkPlace'", EditText.class);
        target.mTextInputLayoutWorkPlace = Utils.findRequiredViewAsType(source, R.id.textInputLayoutWorkPlace, "field 'mTextInputLayoutWorkPlace'", TextInputLayout.class);
        target.mEditTextPostcode = Utils.findRequiredViewAsType(source, R.id.editTextPostcode, "field 'mEditTextPostcode'", EditText.class);
        target.mTextInputLayoutPostcode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPostcode, "field 'mTextInputLayoutPostcode'", TextInputLayout.class);
        target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.spinnerGender, "field 'mSpinnerGender'", Spinner.class);
        target.mSpinnerRole = Utils.findRequiredViewAsType(source, R.id.spinnerRole, "field 'mSpinnerRole'", Spinner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'onSubmit'");
        // The button itself has no field in the fragment, so the view is kept here only to let
        // unbind remove its listener.
        buttonSubmitView = view;
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a fast double tap calls onSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSkip, "method 'onSkip'");
        buttonSkipView = view;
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
        HealthProfessionalsQuestionaireFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated call throws above instead of
        // nulling everything again.
        this.target = null;

        target.mEditTextWorkPlace = null;
        target.mTextInputLayoutWorkPlace = null;
        target.mEditTextPostcode = null;
        target.mTextInputLayoutPostcode = null;
        target.mSpinnerGender = null;
        target.mSpinnerRole = null;

        // Removing the listener drops its reference to the fragment, so the old view can no longer
        // call onSubmit on it.
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
        buttonSkipView.setOnClickListener(null);
        buttonSkipView = null;

    }

    private View buttonSubmitView;
    private View buttonSkipView;
}
