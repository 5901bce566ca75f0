/*
 * Runs a Facebook login for a fragment and turns it into a sign-in result. signIn registers
 * callbacks and asks for the email permission. A successful login triggers an asynchronous Graph
 * request for name, email and id, and onCompleted parses that reply into a success or an error for
 * the listener. The host must pass its activity results to onActivityResult, because the login
 * callbacks fire only after the callback manager receives them. Once cancel is called, no later
 * outcome reaches the listener.
 */
package com.veltedor.app.model;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.json.JSONObject;

public class FacebookSignIn implements SignInFlow, GraphRequest.GraphJSONObjectCallback {
	private static final String TAG = "FacebookSignIn";

	private Fragment mOwner;

    private SignInFlow.OnSignInResultListener mOnSignInResultListener;
    /**
     * Set by cancel and never cleared in this class, so a cancelled instance stays silent for
     * every later result.
     */
    private boolean mCancelled = false;
    private CallbackManager mFacebookCallbackManager;

    public FacebookSignIn(Fragment owner) {
        mOwner = owner;

        // --- Set up the support for facebook
        mFacebookCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void signIn(SignInFlow.OnSignInResultListener listener) {

        // The listener is stored before login starts because every callback path below reports
        // through it.
        this.mOnSignInResultListener = listener;

        // --- Request facebook login
        LoginManager.getInstance().registerCallback (
                mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess (LoginResult loginResult) {
                        requestUserDetails(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        FacebookSignIn.this.onSsoCancelled();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        FacebookSignIn.this.onSsoSignInError(exception.getMessage());
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(mOwner, Collections.singletonList("email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Make a graph request to facebook, passing the login result.
     * @param loginResult
     */
    private void requestUserDetails(LoginResult loginResult) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), this);
        Bundle parameters = new Bundle();
        // onCompleted treats email as optional but requires id and name from this reply.
        parameters.putString("fields", "name,email,id");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    @Override
    public void cancel() {
        mCancelled = true;
    }

    private void onSSOSignInSuccess(String ssoId, String name, String email) {
        // --- Don't care if this fails; just default fields to empty
        String firstName = "", lastName = "";
        if (name != null) {
            // Only the first and last pieces are kept: "Ada King Lovelace" gives Ada and Lovelace,
            // "Ada" gives Ada and an empty last name, and a leading space gives an empty first
            // name.
            String nameComponents[] = name.split(" ");
            if(nameComponents.length >= 1) {
                firstName = nameComponents[0];
            }
            if(nameComponents.length >= 2) {
                lastName = nameComponents[nameComponents.length - 1];
            }
        }

        if (!mCancelled) {
            this.mOnSignInResultListener.onSignInSuccess(ssoId, firstName, lastName, email);
        }
    }

    @Override
    public void onCompleted(JSONObject jsonResult, GraphResponse response) {

        try {
            // --- Handle any error with the request
            if (response.getError() != null) {
                Crashlytics.log(Log.WARN, TAG, response.getError().getErrorMessage());
                onSsoSignInError(response.getError().getErrorMessage());
            } else {
                // --- There may be no email in the response
                String email = jsonResult.has("email") ? jsonResult.getString("email") : null;

                // getString throws when id or name is missing, and the catch below reports that as
                // a sign-in error instead of a success.
                String ssoId = jsonResult.getString("id");
                String name = jsonResult.getString("name");

                onSSOSignInSuccess(ssoId, name, email);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
            onSsoSignInError(e.getLocalizedMessage());
        }
    }

    private void onSsoSignInError(String errorMessage) {
        if (!mCancelled) {
            this.mOnSignInResultListener.onSignInError(getProvider(), errorMessage);
        }
    }

    private void onSsoCancelled() {
        if (!mCancelled) {
            this.mOnSignInResultListener.onSignInCancelled(getProvider());
        }
    }

    @Override
    public int getProvider() {
        // The same fixed provider code accompanies the error and cancellation reports.
        return 1;
    }
}
