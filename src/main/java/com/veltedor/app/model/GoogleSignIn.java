/*
 * Runs a Google account sign-in on behalf of a fragment. The constructor builds a client that asks
 * for the email address. signIn connects that client, keeps the listener and opens the sign-in
 * screen through the owning fragment. The owner must then pass its activity results to
 * onActivityResult, which parses the ones carrying this flow's request code. Success and failure
 * both disconnect the client, and the listener is called unless cancel was invoked first.
 */
package com.veltedor.app.model;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignIn implements SignInFlow {

    private final Fragment mOwner;
    private SignInFlow.OnSignInResultListener mSignInResultListener;
    /**
     * onActivityResult matches on this code so that results for other requests the fragment
     * started are ignored.
     */
    private static final int RESULT_SIGN_IN = 101;
    private final GoogleApiClient mGoogleApiClient;
    private boolean mIsCancelled = false;

    public GoogleSignIn(Fragment owner) {
        mOwner = owner;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(mOwner.getActivity().getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void signIn(SignInFlow.OnSignInResultListener listener) {
        mGoogleApiClient.connect();
        this.mSignInResultListener = listener;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mOwner.startActivityForResult(signInIntent, RESULT_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String id = acct.getId();
                String name = acct.getDisplayName();
                String email = acct.getEmail();
                // Only the id, display name and email go on to the listener; other account details
                // are dropped here.
                onSSOSignInSuccess(id, name, email);
            } else {
                onSsoSignInError(result.getStatus().getStatusMessage());
            }
        }
    }

    private void onSsoSignInError(String error) {
        mGoogleApiClient.disconnect();
        if (!mIsCancelled) {
            mSignInResultListener.onSignInError(getProvider(), error);
        }
    }

    private void onSSOSignInSuccess(String id, String name, String email) {
        mGoogleApiClient.disconnect();
        String firstName = "";
        String lastName = "";
        if (name != null) {
            // Only the first and last words are kept, so "Ana Maria Lopez" gives first "Ana" and
            // last "Lopez", and a one-word name "Ana" leaves the last name as "".
            String[] nameElements = name.split(" ");
            if (nameElements.length >= 1) {
                firstName = nameElements[0];
            }
            if (nameElements.length >= 2) {
                lastName = nameElements[nameElements.length - 1];
            }
        }
        if (!mIsCancelled) {
            mSignInResultListener.onSignInSuccess(id, firstName, lastName, email);
        }
    }

    @Override
    public void cancel() {
        // This only stops listener callbacks. The sign-in screen and the disconnect still happen,
        // and the flag stays set for the life of this instance.
        mIsCancelled = true;
    }

    @Override
    public int getProvider() {
        // The listener receives this value with errors, so it can tell which flow reported them.
        return 2;
    }

}
