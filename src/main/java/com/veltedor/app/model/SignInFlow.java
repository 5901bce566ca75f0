/*
 * Contract for one sign-in provider: signIn starts the flow with a listener, and the host forwards
 * activity results through onActivityResult. The listener then receives success with account
 * details, an error code and message, or a cancellation naming the provider.
 */
package com.veltedor.app.model;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SignInFlow {

    int getProvider();

    void signIn(final OnSignInResultListener listener);

    void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    void cancel();

    interface OnSignInResultListener {
        void onSignInSuccess(@NonNull final String id,
                             @NonNull final String emailAddress,
                             @NonNull final String fullName,
                             @Nullable final String photoUrl);

        void onSignInError(final int errorCode, final String errorMessage);

        void onSignInCancelled(final int provider);
    }
}
