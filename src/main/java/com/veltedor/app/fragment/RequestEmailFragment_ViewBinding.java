/*
 * Connects RequestEmailFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and attaches debounced click listeners that
 * call onCreateAccount and onShowTermsAndConditions. The fragment creates this object through
 * ButterKnife.bind and calls unbind in onDestroyView, which nulls the fields and detaches both
 * listeners.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;

public class RequestEmailFragment_ViewBinding implements Unbinder
{
    private RequestEmailFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View createAccountView;
    private View termsView;

    @UiThread
    public RequestEmailFragment_ViewBinding(final RequestEmailFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
        target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'mEditTextEmail'", EditText.class);
        target.mTextInputEmail = Utils.findRequiredViewAsType(source, R.id.textInputEmail, "field 'mTextInputEmail'", TextInputLayout.class);
        target.mCheckboxTerms = Utils.findRequiredViewAsType(source, R.id.checkboxTerms, "field 'mCheckboxTerms'", CheckBox.class);
        target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'mTextViewEmail'", TextView.class);
        target.mTextViewInstructions = Utils.findRequiredViewAsType(source, R.id.textViewInstructions, "field 'mTextViewInstructions'", TextView.class);

        View view;
        // Looked up once and used as both a field and a click target, so the description names
        // both uses.
        view = Utils.findRequiredView(source, R.id.buttonCreateAccount, "field 'mButtonCreateAccount' and method 'onCreateAccount'");
        target.mButtonCreateAccount = Utils.castView(view, R.id.buttonCreateAccount, "field 'mButtonCreateAccount'", Button.class);
        createAccountView = view;
        // DebouncingOnClickListener drops clicks that come before the previous one has been
        // handled, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCreateAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewTerms, "method 'onShowTermsAndConditions'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onShowTermsAndConditions();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RequestEmailFragment target = this.target;
        // Rejects a second unbind, and clears target before anything else so this instance cannot
        // be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewTitle = null;
        target.mEditTextEmail = null;
        target.mTextInputEmail = null;
        target.mCheckboxTerms = null;
        target.mTextViewEmail = null;
        target.mTextViewInstructions = null;
        target.mButtonCreateAccount = null;

        // Detaching the listener stops a late click from calling into the fragment after its
        // fields are nulled.
        createAccountView.setOnClickListener(null);
        createAccountView = null;

        termsView.setOnClickListener(null);
        termsView = null;
    }
}
