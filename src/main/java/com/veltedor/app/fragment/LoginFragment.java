/*
 * Signs a user in with email and password, or through a Facebook, Google or Twitter SignInFlow.
 * Each successful path ends with the user API's authenticate call and hands the returned tokens to
 * notifyLoginComplete. A button click sets the busy flag, then either calls the API directly
 * (email) or starts a flow whose result reaches this class through onActivityResult and the
 * OnSignInResultListener callbacks. API calls run on the IO scheduler and report on the main
 * thread; onStop disposes them and cancels any active flow. Failures show field errors or dialogs,
 * and outcomes are logged as analytics events.
 */
package com.veltedor.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.Theme;
import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.FacebookSignIn;
import com.veltedor.app.model.GoogleSignIn;
import com.veltedor.app.model.SignInFlow;
import com.veltedor.app.model.TwitterSignIn;
import com.veltedor.core.model.AuthProvider;
import com.veltedor.core.model.AuthResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class LoginFragment extends AuthenticatorFragment implements SignInFlow.OnSignInResultListener {

    /**
     * onStop uses this tag to cancel requests in the application's network queue.
     */
    private static final String TAG_AUTH_REQUEST = "com.veltedor.app.fragment.LoginFragment.TAG_AUTH_REQUEST";

    private static final int RESULT_GOOGLE_SIGN_IN = 1;

    private Unbinder mBinder;
    /**
     * Set in onActivityCreated; the input manager lookup and every dialog builder read it, so
     * those paths rely on that callback having run.
     */
    private Context mContext;
    /**
     * True from a button press until a success, error or cancel result, and reset in onStart;
     * onKeyboardGoAction reads it to ignore the Go key while a sign-in is pending.
     */
    private boolean mIsBusy;

    @BindView(R.id.editTextEmail) EditText mEditTextEmail;
    @BindView(R.id.textInputEmail) TextInputLayout mTextInputEmail;
    @BindView(R.id.editTextPassword) EditText mEditTextPassword;
    @BindView(R.id.textInputPassword) TextInputLayout mTextInputPassword;

    /**
     * The flow started by the last social button, or null for email sign-in; onActivityResult,
     * onSignInSuccess, the analytics tag and onStop all read it.
     */
    private SignInFlow mSignInFlow;
    /**
     * Holds every in-flight API subscription so onStop can drop them before results reach a
     * stopped fragment.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_view, container, false);
        mBinder = ButterKnife.bind(this, view);

        // The keyboard's Go action on the password field submits the form the same way the login
        // button does.
        mEditTextPassword.setOnEditorActionListener((textView, actionId, keyEvent) -> onKeyboardGoAction(textView, actionId, keyEvent));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resets the busy state each time the fragment starts, so a sign-in left pending at onStop
        // does not keep the Go key disabled.
        setAsNotBusy();
    }

    @OnClick(R.id.buttonFacebook)
    public void onFacebookSignIn() {
        setAsBusy();

        // mSignInFlow is replaced before signIn, so later activity results and callbacks route to
        // this provider's flow.
        mSignInFlow = new FacebookSignIn(this);
        mSignInFlow.signIn(LoginFragment.this);
    }

    @OnClick(R.id.buttonGoogleSignIn)
    public void onGoogleSignIn() {
        setAsBusy();

        mSignInFlow = new GoogleSignIn(this);
        mSignInFlow.signIn(LoginFragment.this);
    }

    @OnClick(R.id.buttonForgotPassword)
    public void onForgotPasswordClick() {
        forgotPassword(null);

        ContextKt.getAnalyticsTracker(getContext()).logEvent("login_forgot_password", "Login", "ForgotPassword", null,null);
    }

    @OnClick(R.id.buttonTwitter)
    public void onTwitterSignIn() {
        setAsBusy();

        mSignInFlow = new TwitterSignIn(this);
        mSignInFlow.signIn(LoginFragment.this);
    }

    @OnClick(R.id.buttonLogin)
    public void onLocalSignIn() {
        // Clearing the flow marks this as an email sign-in, so getAnalyticsLogInTag reports
        // LoginEmail and onActivityResult forwards nothing.
        mSignInFlow = null;
        setAsBusy();

        // Busy is set before validation and cleared again when validation fails, so a rejected
        // form leaves the screen usable.
        if(!validateFields()) {
            setAsNotBusy();

            return;
        }

        // Hides the soft keyboard only when it is taking text and some view holds focus, since
        // hideSoftInputFromWindow needs that view's window token.
        InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().getCurrentFocus();
        if(inputManager.isAcceptingText() && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // authenticate receives the email and password text as typed; the apostrophe removal in
        // validateFields applies only to its own pattern check.
        Disposable d = getApplication().getApi().getUserApi().authenticate(mEditTextEmail.getText().toString(), mEditTextPassword.getText().toString(), "Local",
                "password", "Android", "TESTING")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        authResponse -> this.onLoginSuccess(authResponse),
                        throwable -> {
                            // Any failure of this call, whether from the network or the server, is
                            // shown as invalid credentials on the email field before onLoginError
                            // runs.
                            mTextInputEmail.setError(getString(R.string.error_invalid_credentials));
                            mTextInputEmail.requestFocus();
                            onLoginError(throwable);
                        }
                );
        disposables.add(d);
    }

    private VelteDorApplication getApplication() {
        return (VelteDorApplication)getActivity().getApplication();
    }

    private void setAsBusy() {
        mIsBusy = true;

        notifyChildIsBusy();
    }

    private void setAsNotBusy() {
        mIsBusy = false;

        notifyChildIsNotBusy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach the flow. Cancelled or failed activity results, and any
        // result while no flow is active, go to the superclass alone.
        if(resultCode == Activity.RESULT_OK && mSignInFlow != null) {
            mSignInFlow.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onConnectionError() {
        setAsNotBusy();

        new MaterialDialogFragment.Builder(mContext)
                .title(R.string.error_connection_error_title)
                .content(R.string.error_connection_error)
                .positiveText(android.R.string.ok)
                .build().show(getFragmentManager(), "error");
    }

    private boolean onKeyboardGoAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves other editor actions to default handling. A Go press while busy
        // is ignored so the request is not sent twice.
        if(actionId != EditorInfo.IME_ACTION_GO || mIsBusy) {
            return false;
        }

        onLocalSignIn();

        return true;
    }


    private boolean validateFields() {
        boolean isEmailValid = false;
        boolean isPasswordValid = false;

        // Apostrophes are removed before matching, so an address containing one is checked without
        // it.
        String emailText = mEditTextEmail.getText().toString().replace("'", "");
        if(!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            mTextInputEmail.setError(getString(R.string.error_invalid_email));
            mEditTextEmail.requestFocus();
        } else {
            isEmailValid = true;

            mTextInputEmail.setError(null);
        }

        if(TextUtils.isEmpty(mEditTextPassword.getText())) {
            mTextInputPassword.setError(getString(R.string.error_invalid_password));

            // Focus moves to the password field only when the email is valid. With an empty email
            // and an empty password, both errors show, focus stays on the email field and the
            // method returns false.
            if(isEmailValid) {
                mEditTextPassword.requestFocus();
            }
        } else {
            isPasswordValid = true;

            mTextInputPassword.setError(null);
        }

        return isEmailValid && isPasswordValid;
    }

    private void onLoginError(Throwable throwable) {
        // Once the fragment is detached nothing further runs here, since the analytics call below
        // needs its context.
        if(!isAdded()) {
            return;
        }

        setAsNotBusy();

        Log.e("TEST", "Failed to login", throwable);

        ContextKt.getAnalyticsTracker(getContext()).logEvent("login_unsuccessful", "Login", "Unsuccessful", getAnalyticsLogInTag(), null);
    }

    private void onLoginSuccess(AuthResponse response) {
        setAsNotBusy();

        // The expiry becomes an absolute time in epoch milliseconds: with an expiry of 3600
        // seconds, 3600 * 1000L adds 3,600,000 ms to the current clock. The long literal keeps the
        // multiplication in long arithmetic.
        notifyLoginComplete(response.getUserId(), response.getAccessToken(), System.currentTimeMillis() + (response.getExpiryInSec() * 1000L), response.getRefreshToken());
        ContextKt.getAnalyticsTracker(getContext()).logEvent("login_successful", "Login", "Successful", getAnalyticsLogInTag(),null);
        ContextKt.getAnalyticsTracker(getContext()).beginTiming("Load", "Login", null); // start load timer
    }

    private String getAnalyticsLogInTag() {
        // With no active flow the sign-in was by email.
        if (mSignInFlow == null) return "LoginEmail";

        // provider codes: 0 email, 1 Facebook, 2 Google, 3 Twitter
        switch (mSignInFlow.getProvider()) {
            case 0:
                return "LoginEmail";
            case 1:
                return "LoginFacebook";
            case 2:
                return "LoginG+";
            case 3:
                return "LoginTwitter";
            default:
                return "";
        }
    }

    private void onSSOLoginError(Throwable throwable) {
        setAsNotBusy();

        // An HttpException means the server answered with an error status, so it is reported as a
        // provider sign-in failure. Any other throwable goes to the connection error dialog.
        if(throwable instanceof HttpException) {
            new MaterialDialogFragment.Builder(mContext)
                    .title(R.string.error_sso_auth_title)
                    .content(getString(R.string.error_sso_auth))
                    .positiveText(android.R.string.ok)
                    .build()
                    .show(getFragmentManager(), "error");
        } else {
            onConnectionError();
        }
    }

    @Override
    public void onSignInSuccess(@NonNull String id, @NonNull String email, @NonNull String name, @Nullable String photo) {

        // Exchanges the provider's user id for app tokens. The provider name is taken from the
        // active flow's code, so mSignInFlow must still be set when this callback arrives.
        Disposable d = getApplication().getApi().getUserApi().authenticate(id, "", AuthProvider.toString(mContext, mSignInFlow.getProvider()), "password", "Android", "TESTING")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        authResponse -> this.onLoginSuccess(authResponse),
                        throwable -> this.onSSOLoginError(throwable)
                );
        disposables.add(d);
    }

    @Override
    public void onSignInError(int authProvider, String message) {
        // The dialog title is chosen by getErrorTitle from the provider code the flow reports.
        setAsNotBusy();

        new MaterialDialogFragment.Builder(mContext)
                .theme(Theme.DARK)
                .title(getErrorTitle(authProvider))
                .content(message)
                .positiveText(android.R.string.ok)
                .build()
                .show(getFragmentManager(), "error");
    }

    public String getErrorTitle(int errorType) {

        // Uses the same provider codes as getAnalyticsLogInTag; 0 (email) and any unknown code
        // fall to the default branch.
        switch (errorType) {
            case 2:
                return getString(R.string.error_google_sign_in_error_title);
            case 3:
                return getString(R.string.error_twitter_sign_in_error_title);
            case 1:
                return getString(R.string.error_facebook_sign_in_error_title);
            default:
                return "";
        }
    }

    @Override
    public void onSignInCancelled(int authProvider) {
        setAsNotBusy();

        new MaterialDialogFragment.Builder(mContext)
                .theme(Theme.DARK)
                .title(getErrorTitle(authProvider))
                .content(R.string.content_sign_in_cancelled)
                .positiveText(android.R.string.ok)
                .build()
                .show(getFragmentManager(), "error");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        // Subscriptions are dropped first, so onLoginSuccess and the error handlers cannot run
        // after the fragment has stopped.
        disposables.clear();
        ((VelteDorApplication)getActivity().getApplication()).getNetworkRequestQueue().cancelAll(TAG_AUTH_REQUEST);

        // Cancelling stops a pending social sign-in; onStart clears the busy state later.
        if(mSignInFlow != null) {
            mSignInFlow.cancel();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view fields and click listeners bound in onCreateView.
        mBinder.unbind();
    }
}
