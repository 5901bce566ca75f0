/*
 * Presents a contact form with an enquiry-type spinner and a message field, and sends it through
 * the user API. On submit, a progress indicator is started on the host activity if it supports
 * one. The fields are then checked. Valid input is posted on an IO thread, and the result comes
 * back on the main thread. Success shows a toast and tells the host the fragment is finished.
 * Failure ends progress and shows an error dialog. The pending request is disposed when the view
 * is destroyed.
 */
package com.veltedor.app.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.activity.ProgressController;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.sync.VelteDorAuthenticator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ContactUsFragment extends Fragment{

    @BindView(R.id.spinnerEnquiryOption)
    Spinner mSpinnerEnquiryOption;

    @BindView(R.id.textInputLayoutMessage)
    TextInputLayout mTextInputLayoutMessage;

    @BindView(R.id.editTextMessage)
    EditText mEditTextMessage;

    /**
     * Stays null until the first valid submit. Each later submit overwrites it, so only the latest
     * request is disposed in onDestroyView.
     */
    private Disposable mSubmissionDisposable = null;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.contact_us_form_view, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        // Making the spinner focusable in touch mode lets it take initial focus, so the keyboard
        // does not open on the message field at once.
        mSpinnerEnquiryOption.setFocusableInTouchMode(true);
        mSpinnerEnquiryOption.requestFocus();

        ContextKt.getAnalyticsTracker(getActivity()).logScreen("view_ContactUsForm");
        return root;
    }

    /**
     * Checks both fields every time and sets or clears each error, so errors from an earlier
     * attempt disappear once fixed. It returns false if either field fails.
     */
    private boolean validateFields(){

        boolean valid = true;

        // Position 0 counts as no choice made. The error is set on the spinner's selected view,
        // cast to TextView, so the spinner's row layout must be a TextView.
        if(mSpinnerEnquiryOption.getSelectedItemPosition() == 0){
            TextView selectedView = (TextView) mSpinnerEnquiryOption.getSelectedView();
            selectedView.setError(getString(R.string.error_select_enqiry));
            valid = false;
        }
        else{
            TextView selectedView = (TextView) mSpinnerEnquiryOption.getSelectedView();
            selectedView.setError(null);
        }

        if(mEditTextMessage.getText().length() == 0){
            mTextInputLayoutMessage.setError(getString(R.string.error_enter_message));
            // Focus moves to the message only when the spinner passed. With both fields wrong,
            // focus is not moved to the message.
            if(valid) {
                mEditTextMessage.requestFocus();
            }
            valid = false;
        } else{
            mTextInputLayoutMessage.setError(null);
        }

        return valid;
    }

    @OnClick(R.id.buttonSubmit)
    public void onSubmitEnquiry(){

        // Progress starts before validation, so the else branch below must end it when validation
        // fails.
        if(getActivity() instanceof ProgressController){
            ((ProgressController)getActivity()).beginInProgress();
        }

        if(validateFields()) {
            // The token is read without prompting the user. It is sent with a "Bearer: " prefix.
            final String authToken = VelteDorAuthenticator.Companion.peekAuthToken(getContext(), getString(R.string.account_auth_token_type));
            String appVersion = getAppVersion();

            // The message is sent with the member id in both member positions, the spinner's text
            // and the message, the app version, and "manufacturer - model" from Build.
            mSubmissionDisposable = ContextKt.getApp(getContext()).getApi().getUserApi().sendContactMessage("Bearer: " + authToken,
                    SelectedMember.getInstance().getMemberId(),
                    SelectedMember.getInstance().getMemberId(),
                    mSpinnerEnquiryOption.getSelectedItem().toString(),
                    mEditTextMessage.getText().toString(),
                    appVersion,
                    Build.MANUFACTURER + " - " + Build.MODEL)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> onEnqirySuccess(), e -> onEnqiryFailure());
        }
        else{
            if(getActivity() instanceof ProgressController){
                ((ProgressController)getActivity()).endInProgress();
            }
        }
    }

    /**
     * Runs on the main thread for any error from the request.
     */
    private void onEnqiryFailure(){

        if(getActivity() instanceof ProgressController){
            ((ProgressController)getActivity()).endInProgress();
        }

        new MaterialDialogFragment.Builder(getContext())
                .title(R.string.error_connection_error_title)
                .content(R.string.error_connection_error)
                .positiveText(android.R.string.ok).build().show(getChildFragmentManager(), "ErrorDialog");
    }

    /**
     * Analytics logging, ending progress and finishing the fragment all happen only when the host
     * is a ProgressController. Otherwise only the toast appears.
     */
    private void onEnqirySuccess(){

        Toast.makeText(getContext(), R.string.content_contact_us_success, Toast.LENGTH_SHORT).show();

        if(getActivity() instanceof ProgressController){
            ContextKt.getAnalyticsTracker(getContext()).logEvent("contact_us_submission", "Form", "ContactUs", mSpinnerEnquiryOption.getSelectedItem().toString(), null);
            ((ProgressController)getActivity()).endInProgress();
            ((ProgressController)getActivity()).fragmentFinished(this);
        }
    }

    /**
     * Returns the installed versionName. If the package manager cannot find this package, it
     * returns an empty string.
     */
    private String getAppVersion(){

        try {
                return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return "";
    }

    @Override
    public void onDestroyView(){

        // Disposing before unbinding stops a late success or failure callback from reaching views
        // that unbind has just nulled.
        if(mSubmissionDisposable != null){
            mSubmissionDisposable.dispose();
        }
        mUnbinder.unbind();

        super.onDestroyView();
    }
}
