/*
 * Registers a user with the backend and, once registration completes, logs that user in, reporting
 * the outcome through one listener. registerAccount runs the register call on an I/O thread with a
 * ten-second timeout. Its completion triggers onRegistrationSuccess, which starts the authenticate
 * call. Each result or error is delivered on the main thread to onSuccess, onRegistrationFailed or
 * onLoginFailed. Both subscriptions are held in one CompositeDisposable, so cancel stops whichever
 * stage is running.
 */
package com.veltedor.core.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.veltedor.core.api.UserApi;
import com.veltedor.core.model.AuthProvider;
import com.veltedor.core.model.AuthResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * User registration helper which provides convenient commands to registered user into the backend
 * system as well as to login immediately.
 */
public class AccountRegistrationHelper {

    private static final String TAG_ACCOUNT_REGISTRATION = "com.veltedor.core.helper.AccountRegistrationHelper.TAG_ACCOUNT_REGISTRATION";
    private final Context mContext;
    private final RequestQueue mRequestQueue;
    private final UserApi mUserApi;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Replaced on every registerAccount call, so overlapping registrations all report to the most
     * recent listener.
     */
    private onRegistrationListener mListener;

    public AccountRegistrationHelper(Context context, RequestQueue queue, UserApi userApi) {
        mContext = context;
        mUserApi = userApi;
        mRequestQueue = queue;
    }

    @SuppressLint("CheckResult")
    public void registerAccount(String firstName, String lastName, String email, int authProvider,
                                String accessToken, String appVersion, boolean toReceiveUpdateSubscription,
                                onRegistrationListener listener) {
        
        mListener = listener;

        String authProviderStr = AuthProvider.toString(mContext, authProvider);
        // The subscription choice is sent as the literal text "true" or "false".
        String acceptedVal = toReceiveUpdateSubscription?"true":"false";
        Disposable reusableProgramsDisposable = mUserApi.registerUser(firstName, lastName, email, authProviderStr,
                accessToken, acceptedVal, appVersion)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onRegistrationSuccess(accessToken, appVersion, authProvider),
                        AccountRegistrationHelper.this::onRegistrationFailed);

        mDisposables.add(reusableProgramsDisposable);

    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so after this call any new
     * registerAccount is cancelled as soon as it subscribes.
     */
    public void cancel() {
        mDisposables.dispose();
    }

    private void onRegistrationFailed(@NonNull Throwable throwable) {
        mListener.onRegistrationFailed(throwable);
    }

    @SuppressLint("CheckResult")
    private void onRegistrationSuccess(String accessToken, String appVersion, int authProvider) {
        // Login reuses the access token and provider given to registerAccount, and unlike
        // registration it has no timeout.
        Disposable reusableProgramsDisposable = mUserApi.authenticate(accessToken, appVersion,
                AuthProvider.toString(mContext, authProvider), "password", "Android", "TESTING")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccountRegistrationHelper.this::onLoginSuccess,
                        AccountRegistrationHelper.this::onLoginError);

        mDisposables.add(reusableProgramsDisposable);
    }

    private void onLoginError(@NonNull Throwable throwable) {
        mListener.onLoginFailed(throwable);
    }

    private void onLoginSuccess(AuthResponse authResponse) {
        mListener.onSuccess(authResponse);
    }


    /**
     * Listener which contains all required callbacks for passing operation result from backend.
     */
    public interface onRegistrationListener {

        void onSuccess(AuthResponse response);

        void onRegistrationFailed(Throwable throwable);

        void onLoginFailed(Throwable throwable);

    }
}
