/*
 * Binds ResetPasswordFragment's e-mail field and input layout, and sends submit-button clicks
 * through a debounced listener to onResetPassword. unbind, called from the fragment's
 * onDestroyView, clears both fields and the listener, and throws if called twice.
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

public class ResetPasswordFragment_ViewBinding implements Unbinder
{
    private ResetPasswordFragment target;

    private View submitView;

    @UiThread
    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source)
    {
        this.target = target;

        target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'mEditTextEmail'", EditText.class);
        target.mTextInputEmail = Utils.findRequiredViewAsType(source, R.id.textInputEmail, "field 'mTextInputEmail'", TextInputLayout.class);

        View view;
        // The fragment keeps no field for this button; the view is stored here only so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'onResetPassword'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onResetPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ResetPasswordFragment target = this.target;
        // Throws on a second unbind, and clears target first so this instance cannot rebind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextEmail = null;
        target.mTextInputEmail = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
