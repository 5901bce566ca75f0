/*
 * Lets the user request a password reset. The address passed to newInstance prefills the field,
 * and the submit click validates it before calling forgotPassword on an IO thread, with the result
 * handled on the main thread. Success and error each clear the busy state and show a dialog: HTTP
 * errors get a reset-specific message and other errors a connection message. onStop disposes the
 * pending call's Disposable, so its callbacks no longer run after the fragment stops.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.extension.ContextKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class ResetPasswordFragment extends AuthenticatorFragment
{
    private static final String ARG_EMAIL =
            "com.veltedor.app.fragment.ResetPasswordFragment.ARG_EMAIL";

    private static final String TAG_RESET_PASSWORD =
            "com.veltedor.app.fragment.ResetPasswordFragment.TAG_RESET_PASSWORD";

    @BindView(R.id.textInputEmail)
    TextInputLayout mTextInputEmail;

    @BindView(R.id.editTextEmail)
    EditText mEditTextEmail;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mBinder;

    public static ResetPasswordFragment newInstance(String userEmail)
    {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_EMAIL, userEmail);

        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater
                .inflate(R.layout.reset_password_view, container, false);

        mBinder = ButterKnife.bind(this, view);

        // Prefills the address, which the user can still edit before submitting.
        mEditTextEmail.setText(getArguments().getString(ARG_EMAIL));

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mBinder.unbind();
    }

    @OnClick(R.id.buttonSubmit)
    public void onResetPassword()
    {
        // The busy state is set before validation, so the else branch has to clear it when
        // validation fails.
        notifyChildIsBusy();

        if(validateFields())
        {
            ResetPasswordFragment fragment = this;
            // Only the latest request's Disposable is kept; each valid submit overwrites the
            // previous reference.
            disposable = ContextKt.getApp(getContext()).getApi().getUserApi()
                    .forgotPassword(mEditTextEmail.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> fragment.onPasswordResetSuccess(), (e) -> fragment.onPasswordResetError(e));
        }
        else
        {
            notifyChildIsNotBusy();
        }
    }

    private void onPasswordResetSuccess()
    {
        notifyChildIsNotBusy();

        new MaterialDialogFragment.Builder(getContext())
                .title(R.string.label_reset_password_success_title)
                .content(R.string.label_reset_password_success)
                .positiveText(android.R.string.ok)
                .build()
                .show(getFragmentManager(), "error");
    }

    private void onPasswordResetError(Throwable throwable)
    {
        notifyChildIsNotBusy();


        // Any HttpException, whatever its status code, gets the reset-error dialog.
        if (throwable instanceof HttpException)
        {
            new MaterialDialogFragment.Builder(getContext())
                    .title(R.string.error_resetting_password_title)
                    .content(R.string.error_resetting_password)
                    .positiveText(android.R.string.ok)
                    .build()
                    .show(getFragmentManager(), "error");
        }
        else
        {
            onConnectionError();
        }
    }

    private void onConnectionError()
    {
        new MaterialDialogFragment.Builder(getContext())
                .title(R.string.error_connection_error_title)
                .content(R.string.error_connection_error)
                .positiveText(android.R.string.ok)
                .build()
                .show(getFragmentManager(), "error");
    }

    /**
     * Matches the text against the platform e-mail pattern, so an empty field fails and gets the
     * inline error and focus.
     */
    private boolean validateFields()
    {
        if(!Patterns.EMAIL_ADDRESS.matcher(mEditTextEmail.getText())
                .matches())
        {
            mTextInputEmail
                    .setError(getString(R.string.error_invalid_email));

            mEditTextEmail.requestFocus();

            return false;
        }
        else
        {
            mTextInputEmail.setError(null);
        }

        return true;
    }
    /**
     * Set by onResetPassword and null until the first valid submit, which is why onStop checks it
     * before disposing.
     */
    private Disposable disposable;
    @Override
    public void onStop()
    {
        ((VelteDorApplication) getActivity().getApplication())
                .getNetworkRequestQueue()
                .cancelAll(TAG_RESET_PASSWORD);

        if(disposable != null)
        {
            disposable.dispose();
        }

        super.onStop();
    }
}
