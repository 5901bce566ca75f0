/*
 * Handles the last step of account registration. The screen collects or confirms an e-mail
 * address, requires the terms checkbox and submits everything through AccountRegistrationHelper,
 * which reports back through this fragment's listener callbacks. newInstance stores the
 * registration details as arguments. onCreateView picks one of three screen layouts from the
 * provider code and whether an address was supplied, and onActivityCreated builds the helper that
 * onCreateAccount and onStop use. onRegistrationFailed shows a dialog for HTTP 400; for any other
 * failure it falls back to authenticating directly, and that request is held in a
 * CompositeDisposable that onStop clears. Each outcome clears the busy state, and all except the
 * 400 path log an analytics event labelled by provider.
 */
package com.veltedor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.LegalWebActivity;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.core.helper.AccountRegistrationHelper;
import com.veltedor.core.model.AuthProvider;
import com.veltedor.core.model.AuthResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class RequestEmailFragment extends AuthenticatorFragment implements AccountRegistrationHelper.onRegistrationListener
{
    /**
     * Bundle keys for the values stored by newInstance. Each one is prefixed with the full class
     * name so it cannot clash with other entries in the same Bundle.
     */
    private static final String ARG_FIRST_NAME = "com.veltedor.app.fragment.RequestEmailFragment.ARG_FIRST_NAME";
    private static final String ARG_LAST_NAME = "com.veltedor.app.fragment.RequestEmailFragment.ARG_LAST_NAME";
    private static final String ARG_EMAIL_ADDRESS = "com.veltedor.app.fragment.RequestEmailFragment.EMAIL_ADDRESS";
    private static final String ARG_PROVIDER_KEY = "com.veltedor.app.fragment.RequestEmailFragment.ARG_PROVIDER_KEY";
    private static final String ARG_PASSWORD =
            "com.veltedor.app.fragment.RequestEmailFragment.ARG_PASSWORD";
    private static final String ARG_AUTH_PROVIDER =
            "com.veltedor.app.fragment.RequestEmailFragment.ARG_AUTH_PROVIDER";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; releasing it nulls
     * every bound view field.
     */
    private Unbinder mBinder;

    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.editTextEmail)
    EditText mEditTextEmail;

    @BindView(R.id.textInputEmail)
    TextInputLayout mTextInputEmail;
    @BindView(R.id.checkboxTerms)
    CheckBox mCheckboxTerms;

    @BindView(R.id.textViewEmail)
    TextView mTextViewEmail;

    @BindView(R.id.textViewInstructions)
    TextView mTextViewInstructions;

    @BindView(R.id.buttonCreateAccount)
    Button mButtonCreateAccount;

    private AccountRegistrationHelper mAccountRegistrationHelper;
    /**
     * Holds the fallback authenticate request started in onRegistrationFailed. onStop clears it,
     * which disposes the request so its callbacks no longer run after the fragment stops.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores every registration detail in the argument Bundle so the values survive fragment
     * recreation. authProvider is the code read later by onCreateView, onCreateAccount and
     * getAnalyticsRegLabel.
     */
    public static Fragment newInstance(@Nullable String firstName,
                                       String lastName,
                                       String providerKey,
                                       String emailAddress,
                                       String password,
                                       int authProvider)
    {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FIRST_NAME, firstName);
        arguments.putString(ARG_LAST_NAME, lastName);
        arguments.putString(ARG_EMAIL_ADDRESS, emailAddress);
        arguments.putString(ARG_PROVIDER_KEY, providerKey);
        arguments.putString(ARG_PASSWORD, password);
        arguments.putInt(ARG_AUTH_PROVIDER, authProvider);

        Fragment fragment = new RequestEmailFragment();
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
                .inflate(R.layout.request_email_view, container, false);

        // Resets the host's busy indicator when the form appears; onCreateAccount turns it on
        // again while a request runs.
        notifyChildIsNotBusy();

        mBinder = ButterKnife.bind(this, view);

        int authProvider = getArguments().getInt(ARG_AUTH_PROVIDER);

        // Provider display name, inserted into the title by the two branches that do not use
        // provider 0.
        String authProviderName = AuthProvider.toString(getContext(), authProvider);

        // The null default lets the branch below tell a missing address apart from a supplied one.
        String userEmail = getArguments().getString(ARG_EMAIL_ADDRESS, null);

        // Provider 0 is plain e-mail registration
        if(getArguments().getInt(ARG_AUTH_PROVIDER) == 0)
        {
            // Provider 0 turns the screen into a thank-you confirmation that shows the argument
            // address read-only; a null address simply shows empty text.
            mTextViewTitle.setText(R.string.label_account_thankyou_title);

            mTextViewInstructions.setText(R.string.label_account_thankyou_instruction);

            mButtonCreateAccount.setText(R.string.label_continue);

            setReadOnlyEmail(true);
            mTextViewEmail.setText(userEmail);
        }
        else if(userEmail != null && userEmail.trim().length() > 0)
        {
            // Runs only when the provider supplied a non-blank address, which the user just
            // confirms. For example, "  " trims to length 0 and falls through to the editable
            // branch.
            mTextViewTitle.setText(getString(R.string.label_request_email_title, authProviderName));

            mTextViewInstructions.setText(R.string.label_confirm_email_instruction);

            setReadOnlyEmail(true);
            mTextViewEmail.setText(userEmail);
        }
        else
        {
            // No usable address came from the provider, so the editable input is shown and
            // validateFields checks what the user types.
            mTextViewInstructions.setText(R.string.label_request_email_instruction);
            mTextViewTitle.setText(getString(R.string.label_request_email_title, authProviderName));
            setReadOnlyEmail(false);
        }

        return view;
    }

    /**
     * Shows exactly one of the editable input and the plain text view. isReadOnly and
     * onCreateAccount read the input's visibility back as the mode flag, so this method is the
     * only switch between the two modes.
     */
    private void setReadOnlyEmail(boolean isReadOnly)
    {
        if(isReadOnly)
        {
            mTextInputEmail.setVisibility(View.GONE);
            mTextViewEmail.setVisibility(View.VISIBLE);
        }
        else
        {
            mTextInputEmail.setVisibility(View.VISIBLE);
            mTextViewEmail.setVisibility(View.GONE);
        }
    }


    /**
     * True when the editable input is hidden, meaning the address came from the arguments.
     */
    private boolean isReadOnly()
    {
        return mTextInputEmail.getVisibility() == View.GONE;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Needs the host activity in order to reach the application. onCreateAccount and onStop
        // both call methods on this helper.
        mAccountRegistrationHelper = new AccountRegistrationHelper(getContext(),
                getApplication().getNetworkRequestQueue(),
                getApplication().getApi().getUserApi());
    }

    @OnClick(R.id.buttonCreateAccount)
    public void onCreateAccount()
    {
        // Nothing is sent unless the terms are accepted and, in editable mode, the typed address
        // matches the e-mail pattern.
        if(validateFields())
        {
            // The listener callback that ends the request clears this busy state again.
            notifyChildIsBusy();

            // Uses the same visibility test as isReadOnly. In read-only mode the text view holds
            // the address from the arguments; otherwise the typed address is used.
            String email = mTextInputEmail.getVisibility() == View.GONE ?
                    mTextViewEmail.getText().toString() : mEditTextEmail.getText().toString();

            String providerKey = getArguments().getString(ARG_PROVIDER_KEY);
            String firstName = getArguments().getString(ARG_FIRST_NAME);
            String lastName = getArguments().getString(ARG_LAST_NAME);
            String password = getArguments().getString(ARG_PASSWORD);
            int authProvider = getArguments().getInt(ARG_AUTH_PROVIDER);


            // The result comes back through onSuccess, onLoginFailed or onRegistrationFailed on
            // this fragment, passed here as the listener.
            mAccountRegistrationHelper.registerAccount(firstName,
                    lastName,
                    email,
                    authProvider,
                    providerKey,
                    password,
                    mCheckboxTerms.isChecked(),
                    this);
        }
    }

    @OnClick(R.id.textViewTerms)
    public void onShowTermsAndConditions()
    {
        // Logs the view event before opening the legal page with the auth theme.
        FirebaseAnalytics.getInstance(getContext()).logEvent("view_TermsAndConditions", Bundle.EMPTY);
        startActivity(LegalWebActivity.getLaunchIntent(getContext(), R.style.AppTheme_Auth_Base));
    }

    private VelteDorApplication getApplication()
    {
        // Casts the host's Application to VelteDorApplication; any other Application type throws
        // ClassCastException.
        return (VelteDorApplication) getActivity().getApplication();
    }

    /**
     * Handles a failed registration. An HTTP 400 gets a dialog that offers the login screen and
     * ends the method. Any other error leads to a direct authenticate call with the stored
     * provider key and password, and if that succeeds it goes to onSuccess like a normal
     * registration.
     */
    @Override
    public void onRegistrationFailed(Throwable t)
    {

        if (t instanceof HttpException)
        {
            // Only status 400 is handled here; other HTTP codes and non-HTTP errors reach the
            // login attempt below.
            if(((HttpException) t).code() == 400)
            {
                notifyChildIsNotBusy();

                new MaterialDialogFragment.Builder(getContext())
                        .title(R.string.error_register_error_title)
                        .content(R.string.error_register_error)
                        .positiveText(R.string.label_login)
                        .negativeText(android.R.string.cancel)
                        .setOnPositiveCallback((dialog, which) ->
                        {
                            // The positive button switches to the login fragment, then dismisses
                            // the dialog by its "error" tag.
                            switchToLogin();
                            MaterialDialogFragment.dismiss(getFragmentManager(), "error");
                        })
                        .build()
                        .show(getFragmentManager(), "error");
                return;
            }
        }

        // Registration may have gone through anyway, so try logging in with the entered credentials
        Disposable disposable = getApplication().getApi().getUserApi().authenticate(
                getArguments().getString(ARG_PROVIDER_KEY),
                getArguments().getString(ARG_PASSWORD),
                AuthProvider.toString(getContext(), getArguments().getInt(ARG_AUTH_PROVIDER)),
                "password",
                "Android",
                "TESTING")
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, throwable ->
                {
                    // The authenticate call is limited to 10 seconds, so a timeout also lands
                    // here. The dialog choice below depends on the original registration error t,
                    // not on this throwable: an HTTP t shows the register-error dialog, and
                    // anything else is handled as a connection error.
                    Log.e("ACCOUNT CREATION", "throwableAuth", throwable);
                    notifyChildIsNotBusy();

                    if (t instanceof HttpException)
                    {
                        new MaterialDialogFragment.Builder(getContext())
                                .title(R.string.error_register_error_title)
                                .content(R.string.error_register_error)
                                .positiveText(R.string.label_login)
                                .negativeText(android.R.string.cancel)
                                .setOnPositiveCallback((dialog, which) ->
                                {
                                    switchToLogin();
                                    MaterialDialogFragment.dismiss(getFragmentManager(), "error");
                                })
                                .build()
                                .showAllowingStateLoss(getFragmentManager(), "error");
                        ContextKt.getAnalyticsTracker(getContext()).logEvent(
                                "register_unsuccessful",
                                "Register",
                                "Unsuccessful",
                                getAnalyticsRegLabel(getArguments().getInt(ARG_AUTH_PROVIDER)),
                                null);
                    }
                    else
                    {
                        onConnectionError();
                    }
                });
        // Added to the composite so onStop can dispose the request if the fragment stops before it
        // finishes.
        disposables.add(disposable);
    }

    /**
     * Handles a failed login step reported by the helper. An HTTP error offers the login screen
     * with the creation-auth message and logs register_unsuccessful. Any other error goes to
     * onConnectionError, which logs the same event itself.
     */
    @Override
    public void onLoginFailed(Throwable e)
    {
        notifyChildIsNotBusy();

        if (e instanceof HttpException)
        {
            new MaterialDialogFragment.Builder(getContext())
                    .title(R.string.error_auth_error_title)
                    .content(R.string.error_creation_auth_error)
                    .positiveText(R.string.label_login)
                    .negativeText(android.R.string.cancel)
                    .setOnPositiveCallback((dialog, which) ->
                    {
                        switchToLogin();
                        MaterialDialogFragment.dismiss(getFragmentManager(), "error");
                    })
                    .build()
                    .show(getFragmentManager(), "error");
            ContextKt.getAnalyticsTracker(getContext()).logEvent(
                    "register_unsuccessful",
                    "Register",
                    "Unsuccessful",
                    getAnalyticsRegLabel(getArguments().getInt(ARG_AUTH_PROVIDER)),
                    null);
        }
        else
        {
            onConnectionError();
        }
    }

    /**
     * Ends the flow: hides the keyboard, logs success, starts the Load/Register timer and passes
     * the credentials to the host.
     */
    @Override
    public void onSuccess(AuthResponse authResponse)
    {
        notifyChildIsNotBusy();

        InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusView = getActivity().getWindow().getCurrentFocus();

        // Hiding the keyboard needs the focused view's window token, so the step is skipped when
        // nothing has focus.
        if (inputMethodManager.isAcceptingText() && focusView != null)
        {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        int authProviderType = getArguments().getInt(ARG_AUTH_PROVIDER);

        // The value is 1 when the terms box is checked and 0 otherwise; validateFields only lets a
        // request start when it is checked.
        ContextKt.getAnalyticsTracker(getContext()).logEvent("register_success",
                "Register",
                "Successful",
                getAnalyticsRegLabel(authProviderType),
                mCheckboxTerms.isChecked() ? 1L : 0L);

        ContextKt.getAnalyticsTracker(getContext()).beginTiming(
                "Load",
                "Register",
                null);

        // Converts the relative expiry to an absolute time in epoch milliseconds, with the long
        // literal making the product long. For example, 3600 seconds at now = 1,000,000 ms gives
        // 1,000,000 + 3,600,000 = 4,600,000.
        notifyLoginComplete(
                authResponse.getUserId(),
                authResponse.getAccessToken(),
                System.currentTimeMillis() + authResponse.getExpiryInSec() * 1000L,
                authResponse.getRefreshToken());
    }

    /**
     * Shared by both failure paths for non-HTTP errors: shows a dialog that can only be dismissed,
     * then logs the unsuccessful registration.
     */
    private void onConnectionError()
    {
        new MaterialDialogFragment.Builder(getContext())
                .title(R.string.error_connection_error_title)
                .content(R.string.error_connection_error)
                .positiveText(android.R.string.ok)
                .setOnPositiveCallback((dialog, which) -> dialog.dismiss())
                .build()
                .show(getFragmentManager(), "error");

        ContextKt.getAnalyticsTracker(getContext()).logEvent(
                "register_unsuccessful",
                "Register",
                "Unsuccessful",
                getAnalyticsRegLabel(getArguments().getInt(ARG_AUTH_PROVIDER)),
                null);
    }

    /**
     * Runs both checks even when the first one fails, so the terms dialog and the e-mail error can
     * appear together. Returns true only when both checks pass.
     */
    private boolean validateFields()
    {
        boolean isValid = true;

        if(!mCheckboxTerms.isChecked())
        {
            // This dialog goes to the child fragment manager under the tag "dialog", while the
            // result dialogs use getFragmentManager with "error".
            new MaterialDialogFragment.Builder(getContext())
                    .title(R.string.label_terms_not_accepted_title)
                    .content(R.string.content_terms_not_accepted)
                    .positiveText(android.R.string.ok)
                    .setOnPositiveCallback((dialog, which) -> dialog.dismiss())
                    .build()
                    .show(getChildFragmentManager(), "dialog");

            isValid = false;
        }

        // Addresses in read-only mode came from the arguments and are not checked. Typed text must
        // match the platform e-mail pattern, so an empty field fails.
        if(!isReadOnly() &&
                !Patterns.EMAIL_ADDRESS.matcher(mEditTextEmail.getText()).matches())
        {
            mTextInputEmail
                    .setError(getString(R.string.error_invalid_email));

            mEditTextEmail.requestFocus();

            isValid = false;
        }
        else
        {
            // Clears any error left over from an earlier failed attempt.
            mTextInputEmail.setError(null);
        }

        return isValid;
    }

    /**
     * Disposes the fallback login and cancels the helper's work so no result is handled after the
     * fragment stops; the helper comes from onActivityCreated.
     */
    @Override
    public void onStop()
    {
        disposables.clear();
        mAccountRegistrationHelper.cancel();
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; a second unbind throws
        // IllegalStateException.
        mBinder.unbind();
    }

    /**
     * Maps provider codes 0 to 3 to analytics labels, for example 2 to "RegisterG+"; any other
     * code gives an empty label.
     */
    private String getAnalyticsRegLabel(int authProviderType)
    {
        switch (authProviderType)
        {
            case 0:
                return "RegisterEmail";
            case 1:
                return "RegisterFacebook";
            case 2:
                return "RegisterG+";
            case 3:
                return "RegisterTwitter";
            default:
                return "";
        }
    }
}
