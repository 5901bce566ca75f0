/*
 * Runs a Twitter sign-in for a fragment through TwitterClient and reports the outcome to the
 * caller's listener as success, error or cancellation. signIn must be called before
 * onActivityResult, because signIn creates the client that receives the result. After cancel, all
 * three callbacks stay silent, and the flag is never cleared.
 */
package com.veltedor.app.model;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.twitter.TwitterClient;
import com.veltedor.app.twitter.TwitterLoginResultListener;

import twitter4j.User;

public class TwitterSignIn implements SignInFlow, TwitterLoginResultListener
{
    private final Fragment mOwner;
    private TwitterClient mTwitterClient;
    private OnSignInResultListener mSignInResultListener;
    private boolean mIsCancelled = false;

    public TwitterSignIn(Fragment owner) {
        mOwner = owner;
    }

    @Override
    public void signIn(OnSignInResultListener signInResultListener) {
        mSignInResultListener = signInResultListener;
        // The client key, secret and callback URL come from the owning fragment's string
        // resources. The fragment must have an attached activity at this point.
        mTwitterClient = new TwitterClient(mOwner.getActivity().getApplicationContext(),
                mOwner.getString(R.string.twitter_client_key),
                mOwner.getString(R.string.twitter_client_secret),
                mOwner.getString(R.string.twitter_callback_url));
        mTwitterClient.login(mOwner, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mTwitterClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void cancel() {
        mIsCancelled = true;
    }

    @Override
    public void onTwitterLoginSuccess(User user) {
        // Splits the display name on single spaces: the first word becomes the first name, the
        // last word the last name, and middle words are dropped. "Ana Maria Lopez" gives "Ana" and
        // "Lopez"; a one-word name leaves lastName empty.
        String firstName = "";
        String lastName = "";
        String name = user.getName();
        if (name != null) {
            String[] names = name.split(" ");
            if (names.length >= 1) {
                firstName = names[0];
            }
            if (names.length >= 2) {
                lastName = names[names.length - 1];
            }
        }
        if (!mIsCancelled) {
            // The numeric user id is passed as a decimal string; the last argument is always null
            // here.
            mSignInResultListener.onSignInSuccess(Long.toString(user.getId()),
                    firstName, lastName, null);
        }
    }

    @Override
    public void onTwitterLoginFailed() {
        if (!mIsCancelled) {
            mSignInResultListener.onSignInError(
                    getProvider(),
                    mOwner.getString(R.string.error_twitter_sign_in_error));
        }
    }

    @Override
    public void onTwitterLoginCancelled() {
        if (!mIsCancelled) {
            mSignInResultListener.onSignInCancelled(getProvider());
        }
    }

    @Override
    public int getProvider() {
        return 3;
    }
}
