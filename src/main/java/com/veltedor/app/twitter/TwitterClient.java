/*
 * Runs a Twitter OAuth sign-in through twitter4j. login fetches a request token off the main
 * thread, then posts a launch of TwitterOAuthActivity from the fragment with the token's
 * authentication URL. The fragment must forward its onActivityResult here. On success, the
 * returned verifier is exchanged on a new thread for an access token, whose token, secret and user
 * id are written to private shared preferences before the user's profile is loaded. mRequestToken
 * and mResultListener carry state between the two steps, so login must run before
 * onActivityResult.
 */
package com.veltedor.app.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterClient {
    private static final String TAG = "TwitterClient";
    private static final String PREF_NAME = "twitter_oauth";
    private static final String KEY_AUTH_TOKEN = "com.veltedor.app.twitter.KEY_AUTH_TOKEN";
    private static final String KEY_AUTH_SECRET = "com.veltedor.app.twitter.KEY_AUTH_SECRET";
    private static final String KEY_USER_ID = "com.veltedor.app.twitter.KEY_USER_ID";

    /**
     * Tags the auth activity launch so onActivityResult ignores results that belong to other
     * requests.
     */
    private static final int TWITTER_REQUEST_CODE = 55;

    private final Context mContext;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the client must
     * be built on a looper thread such as the main thread. Listener callbacks and the activity
     * launch are posted through it.
     */
    private final Handler mHandler = new Handler();
    private final TwitterFactory mFactory;
    private final String mCallbackUrl;

    private TwitterLoginResultListener mResultListener;
    /**
     * Set by onStartAuthActivity and read by loadAccountDetails, because the verifier exchange
     * needs this same request token.
     */
    private RequestToken mRequestToken;

    public TwitterClient(Context context, String consumerKey, String consumerSecret, String callbackUrl) {
        final ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(consumerKey);
        builder.setOAuthConsumerSecret(consumerSecret);
        final Configuration conf = builder.build();
        mFactory = new TwitterFactory(conf);

        this.mCallbackUrl = callbackUrl;
        this.mContext = context;
    }

    public void login(final Fragment fragment, final TwitterLoginResultListener resultListener) {
        mResultListener = resultListener;
        // Fetching the request token is a network call, so it runs on a plain background thread.
        new Thread(() -> onStartAuthActivity(fragment)).start();
    }

    private void onStartAuthActivity(@NonNull final Fragment fragment) {
        try {
            mRequestToken = mFactory.getInstance().getOAuthRequestToken();
            // The activity launch is posted back to the handler's thread rather than made from the
            // worker thread.
            mHandler.post(() -> fragment.startActivityForResult(TwitterOAuthActivity.buildIntent(fragment.getContext(), mRequestToken.getAuthenticationURL(), mCallbackUrl), TWITTER_REQUEST_CODE));
        } catch (TwitterException e) {
            Log.e(TAG, "onStartAuthActivity: TwitterAuthFailed", e);
            mHandler.post(() -> mResultListener.onTwitterLoginFailed());
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == TWITTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The verifier is null if the callback URL had no oauth_verifier parameter;
                // loadAccountDetails then returns null and a failure is dispatched.
                final String requestVerifier = data.getStringExtra(TwitterOAuthActivity.RESULT_KEY_REQUEST_VERIFIER);
                new Thread(() -> {
                    final User loginResponse = loadAccountDetails(requestVerifier);
                    dispatchResults(loginResponse);
                }).start();
            } else {
                mResultListener.onTwitterLoginCancelled();
            }
        }
    }

    private User loadAccountDetails(@Nullable final String requestVerifier) {
        if (requestVerifier == null) {
            return null;
        }

        try {
            final Twitter twitter = mFactory.getInstance();
            // Exchanges the stored request token plus the verifier for the user's access token;
            // this instance then makes the getId and showUser calls that follow.
            final AccessToken oAuthAccessToken = twitter.getOAuthAccessToken(mRequestToken, requestVerifier);

            final long userId = twitter.getId();

            final SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // apply writes asynchronously, so the stored credentials may not be on disk yet when
            // showUser runs.
            prefs.edit().putString(KEY_AUTH_TOKEN, oAuthAccessToken.getToken())
                    .putString(KEY_AUTH_SECRET, oAuthAccessToken.getTokenSecret())
                    .putLong(KEY_USER_ID, oAuthAccessToken.getUserId())
                    .apply();
            return twitter.showUser(userId);
        } catch (TwitterException e) {
            // Any API error is folded into null, which dispatchResults reports as a failed login.
            return null;
        }
    }

    @SuppressWarnings("Convert2MethodRef")
    private void dispatchResults(@Nullable final User response) {
        if (response == null) {
            mHandler.post(() -> mResultListener.onTwitterLoginFailed());
        } else {
            mHandler.post(() -> mResultListener.onTwitterLoginSuccess(response));
        }
    }
}
