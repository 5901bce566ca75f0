/*
 * Receives a TwitterClient login outcome: a signed-in user, a failure, or a cancellation.
 */
package com.veltedor.app.twitter;

import androidx.annotation.NonNull;

import twitter4j.User;

public interface TwitterLoginResultListener {
    void onTwitterLoginSuccess(@NonNull User twitterUser);

    void onTwitterLoginFailed();

    void onTwitterLoginCancelled();
}
