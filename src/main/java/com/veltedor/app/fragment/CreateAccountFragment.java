/*
 * Runs the account-creation screen. The user either fills in the form or starts a Google, Facebook
 * or Twitter sign-in, and both paths continue through requestEmailAddress. validateFields must
 * pass before a form request is sent. mIsBusy is set when work starts and is cleared by the
 * failure, cancel and onSuccess callbacks and by a non-OK activity result. Only one social flow is
 * held at a time, and failures are reported in dialogs tagged "error".
 */
package com.veltedor.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.MaterialDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.model.FacebookSignIn;
import com.veltedor.app.model.GoogleSignIn;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.SignInFlow;
import com.veltedor.app.model.TwitterSignIn;
import com.veltedor.core.helper.AccountRegistrationHelper;
import com.veltedor.core.model.AuthResponse;

import retrofit2.HttpException;

public class CreateAccountFragment extends AuthenticatorFragment implements
    SignInFlow.OnSignInResultListener,
    AccountRegistrationHelper.onRegistrationListener {
  private Unbinder mBinder;
  /**
   * Only onKeyboardGoAction reads this flag; the on-screen buttons do not check it.
   */
  private boolean mIsBusy;
  @BindView(R.id.editTextFirstName)
  EditText mEditTextFirstName;
  @BindView(R.id.textInputFirstName)
  TextInputLayout mTextInputFirstName;
  @BindView(R.id.editTextLastName)
  EditText mEditTextLastName;
  @BindView(R.id.textInputLastName)
  TextInputLayout mTextInputLastName;
  @BindView(R.id.editTextEmail)
  EditText mEditTextEmail;
  @BindView(R.id.textInputEmail)
  TextInputLayout mTextInputEmail;
  @BindView(R.id.editTextPassword)
  EditText mEditTextPassword;
  @BindView(R.id.textInputPassword)
  TextInputLayout mTextInputPassword;
  @BindView(R.id.buttonCreateAccount)
  Button mButtonCreateAccount;

  private AccountRegistrationHelper mAccountRegistrationHelper;
  /**
   * Holds the flow in progress or the last one started; onStop may find it null if no provider was
   * tried.
   */
  private SignInFlow mSignInFlow;

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.create_account_view, container, false);

    mBinder = ButterKnife.bind(this, view);

    // Each new view starts idle, and notifyChildIsNotBusy is sent for it.
    setAsNotBusy();

    // Pressing Go on the password field submits the form the same way the button does.
    mEditTextPassword.setOnEditorActionListener((textView, i, keyEvent) -> onKeyboardGoAction(
        textView, i, keyEvent));
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Both the request queue and the user API come from the application object, so this cast needs
    // the activity's application to be a VelteDorApplication.
    mAccountRegistrationHelper = new AccountRegistrationHelper(getContext(),
        ((VelteDorApplication) getActivity().getApplication()).getNetworkRequestQueue(),
        ((VelteDorApplication) getActivity().getApplication()).getApi().getUserApi());
  }

  @OnClick(R.id.buttonGoogleSignIn)
  public void onGoogleSignIn() {
    setAsBusy();
    // The earlier flow is cancelled before the field is overwritten, because afterwards this
    // fragment holds no reference to it.
    if (mSignInFlow != null) {
      mSignInFlow.cancel();
    }
    mSignInFlow = new GoogleSignIn(this);
    mSignInFlow.signIn(this);
  }

  @OnClick(R.id.buttonFacebook)
  public void onFacebookSignIn() {
    setAsBusy();
    if (mSignInFlow != null) {
      mSignInFlow.cancel();
    }
    mSignInFlow = new FacebookSignIn(this);
    mSignInFlow.signIn(this);
  }

  @OnClick(R.id.buttonTwitter)
  public void onTwitterSignIn() {
    setAsBusy();
    if (mSignInFlow != null) {
      mSignInFlow.cancel();
    }
    mSignInFlow = new TwitterSignIn(this);
    mSignInFlow.signIn(this);
  }

  @OnClick(R.id.buttonCreateAccount)
  public void onCreateAccount() {
    // When any field fails, nothing is sent and the busy flag is left unchanged; validateFields
    // has already shown the errors.
    if (validateFields()) {
      setAsBusy();
      // Close the soft keyboard, as create account pressed
      final InputMethodManager imm = (InputMethodManager) getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);

      final View currentFocus = getActivity().getWindow().getCurrentFocus();

      // The keyboard is hidden only while an editor is taking input and a view has focus, because
      // hiding needs that view's window token.
      if (imm.isAcceptingText() && currentFocus != null) {
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
      }

      // The values are read again here, so the email passed on still holds any apostrophes that
      // validateFields removed only for its check.
      requestEmailAddress(mEditTextFirstName.getText().toString(),
          mEditTextLastName.getText().toString(),
          mEditTextEmail.getText().toString(), mEditTextEmail.getText().toString(),
          mEditTextPassword.getText().toString(),
          0);
    }
  }

  /**
   * The action is consumed only for Go while idle. Returning false leaves other actions, and Go
   * during a request, to default handling, so a second Go does not start another request.
   */
  private boolean onKeyboardGoAction(final TextView v, final int actionId,
      final KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_GO) {
      if (!mIsBusy) {
        onCreateAccount();
        return true;
      }
    }
    return false;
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
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only an OK result reaches the current flow. A cancelled result, or one that arrives with no
    // flow, just clears the busy state and shows no dialog.
    if (resultCode == Activity.RESULT_OK && mSignInFlow != null) {
      mSignInFlow.onActivityResult(requestCode, resultCode, data);
    } else {
      // Set the Fragment State to not busy
      setAsNotBusy();
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * All four fields are checked, so every invalid field shows its error and every valid field has
   * its old error cleared. Focus goes to the first failing field only, because later checks call
   * requestFocus only while result is still true. For example, a valid first name with an empty
   * last name and a bad email shows two errors and focuses the last name.
   */
  private boolean validateFields() {
    boolean result = true;

    // First Name
    if (TextUtils.isEmpty(mEditTextFirstName.getText())) {
      mTextInputFirstName.setError(getString(R.string.error_invalid_first_name));
      mEditTextFirstName.requestFocus();

      result = false;
    } else {
      mTextInputFirstName.setError(null);
    }

    // Last Name
    if (TextUtils.isEmpty(mEditTextLastName.getText())) {
      mTextInputLastName.setError(getString(R.string.error_invalid_last_name));
      if (result) {
        mEditTextLastName.requestFocus();
      }

      result = false;
    } else {
      mTextInputLastName.setError(null);
    }

    // Email
    // Apostrophes are ignored when validating the email address.
    String email = mEditTextEmail.getText().toString();
    email = email.replace("'", "");

    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      mTextInputEmail.setError(getString(R.string.error_invalid_email));
      if (result) {
        mEditTextEmail.requestFocus();
      }

      result = false;
    } else {
      mTextInputEmail.setError(null);
    }

    // Password
    if (!Member.PASSWORD.matcher(mEditTextPassword.getText()).matches()) {
      mTextInputPassword.setError(getString(R.string.error_invalid_password));

      if (result) {
        mEditTextPassword.requestFocus();
      }

      result = false;
    } else {
      mTextInputPassword.setError(null);
    }

    return result;
  }

  @Override
  public void onSignInSuccess(@NonNull final String authToken, @NonNull final String firstName,
      @NonNull final String lastName, @Nullable final String email) {
    // The provider code comes from the flow that finished, and email may be null. The busy flag is
    // not cleared here.
    requestEmailAddress(firstName, lastName, email, authToken, null, mSignInFlow.getProvider());
  }

  @Override
  public void onSignInError(final int provider,
      final String errorMessage) {
    // A null message from the provider falls back to the generic unknown-error text.
    setAsNotBusy();

    new MaterialDialogFragment.Builder(getContext())
        .title(getErrorTitle(provider))
        .content(errorMessage != null ? errorMessage : getString(R.string.content_unknown_error))
        .positiveText(android.R.string.ok)
        .build()
        .show(getFragmentManager(), "error");
  }

  /**
   * Code 1 selects the Facebook title, 2 the Google title and 3 the Twitter title. Any other code
   * returns an empty string.
   */
  @NonNull
  public String getErrorTitle(int provider) {
    switch (provider) {
      case 1:
        return getString(R.string.error_facebook_sign_in_error_title);
      case 2:
        return getString(R.string.error_google_sign_in_error_title);
      case 3:
        return getString(R.string.error_twitter_sign_in_error_title);
    }
    return "";
  }

  @Override
  public void onSignInCancelled(final int provider) {
    setAsNotBusy();

    new MaterialDialogFragment.Builder(getContext())
        .title(getErrorTitle(provider))
        .content(getString(R.string.content_sign_in_cancelled))
        .positiveText(android.R.string.ok)
        .build()
        .show(getFragmentManager(), "error");
  }

  @Override
  public void onRegistrationFailed(final Throwable throwable) {
    setAsNotBusy();

    // A Retrofit HttpException means the server replied with an error status, so the dialog offers
    // the login screen. Any other throwable is shown as a connection error.
    if (throwable instanceof HttpException) {
      new MaterialDialogFragment.Builder(getContext())
          .title(R.string.error_register_error_title)
          .content(R.string.error_register_error)
          .positiveText(R.string.label_login)
          .negativeText(android.R.string.cancel)
          .setOnPositiveCallback((dialog, which) -> {
                // The positive action switches to login first, then dismisses the dialog by the
                // shared "error" tag.
                switchToLogin();
                MaterialDialogFragment
                    .dismiss(getFragmentManager(), "error");
              }

          )
          .build()
          .show(getFragmentManager(), "error");
    } else {
      new MaterialDialogFragment.Builder(getContext())
          .title(R.string.error_connection_error_title)
          .content(R.string.error_connection_error)
          .positiveText(android.R.string.ok)
          .build()
          .show(getFragmentManager(), "error");
    }
  }

  @Override
  public void onLoginFailed(final Throwable throwable) {
    setAsNotBusy();

    if (throwable instanceof HttpException) {
      new MaterialDialogFragment.Builder(getContext())
          .title(R.string.error_auth_error_title)
          .content(R.string.error_creation_auth_error)
          .positiveText(R.string.label_login)
          .negativeText(android.R.string.cancel)
          .setOnPositiveCallback((dialog, which) -> {
            switchToLogin();
            MaterialDialogFragment
                .dismiss(getFragmentManager(), "error");
          })
          .build()
          .show(getFragmentManager(), "error");
    } else {
      new MaterialDialogFragment.Builder(getContext())
          .title(R.string.error_connection_error_title)
          .content(R.string.error_connection_error)
          .positiveText(android.R.string.ok)
          .build()
          .show(getFragmentManager(), "error");
    }
  }

  @Override
  public void onSuccess(final AuthResponse authResponse) {
    // Set the Fragment State to not busy
    setAsNotBusy();

    // Turns the relative expiry into absolute epoch milliseconds; an expiry of 3600 seconds adds
    // 3,600,000 ms to the current time. The 1000L literal makes the product long, so a large
    // second count does not overflow int arithmetic.
    notifyLoginComplete(authResponse.getUserId(), authResponse.getAccessToken(),
        System.currentTimeMillis() + (authResponse.getExpiryInSec() * 1000L),
        authResponse.getRefreshToken());
  }

  @Override
  public void onStop() {
    if (mSignInFlow != null) {
      mSignInFlow.cancel();
    }

    // The helper is created in onActivityCreated, so this call depends on that method having run.
    mAccountRegistrationHelper.cancel();

    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // After this the bound view fields are null until onCreateView binds them again.
    mBinder.unbind();
    super.onDestroyView();
  }
}
