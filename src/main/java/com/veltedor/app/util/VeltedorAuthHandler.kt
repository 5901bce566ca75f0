/*
 * Plugs into OkHttp as an Authenticator that renews the access token when a request is rejected
 * for authentication, then retries it. It reads the refresh token stored under
 * VelteDorAuthenticator's key and calls the API's refresh endpoint synchronously. It writes both
 * new tokens back to AccountManager and returns a copy of the request with a new bearer header.
 * Returning null makes OkHttp give up and pass the failed response on.
 */
package com.veltedor.app.util

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.veltedor.app.R
import com.veltedor.app.extension.analyticsTracker
import com.veltedor.app.extension.app
import com.veltedor.app.sync.VelteDorAuthenticator
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

/**
 * Handles Authorization for API requests.
 * Also handles the refresh of the auth token through a call to refreshToken method of the API
 * call.
 */
class VeltedorAuthHandler : Authenticator{

    private val context: Context
    constructor(context: Context) {
        this.context = context
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val mAccountManager = AccountManager.get(context)

        val accounts: Array<Account> = mAccountManager.getAccountsByType(context.getString(R.string.account_type))

        if(accounts.isEmpty()) {
            return null
        }

        // The old access token is dropped from the cache first, so peekAuthToken callers stop
        // getting it even if the refresh fails.
        val authKey = mAccountManager.peekAuthToken(accounts.first(), context.getString(R.string.account_auth_token_type))
        mAccountManager.invalidateAuthToken(accounts.first().type, authKey)
        val refreshToken = mAccountManager.getUserData(accounts.first(), VelteDorAuthenticator.KEY_REFRESH_TOKEN)

        if(refreshToken == null || refreshToken.isEmpty()) {
            return null
        }

        var newAuthKey : String? = null
        var newRefreshToken : String? = null
        try {
            // blockingGet waits on OkHttp's request thread until the refresh completes, and any
            // exception it throws lands in the catch block.
            var authTokens = (context.app.api.userApi.refreshToken(refreshToken?:"")).blockingGet()
            val accessToken = (authTokens.accessToken)
            newRefreshToken = (authTokens.refreshToken)
            mAccountManager.setAuthToken(accounts.first(),
                context.getString(R.string.account_auth_token_type),
                authTokens.accessToken)
            mAccountManager.setUserData(accounts.first(), VelteDorAuthenticator.KEY_REFRESH_TOKEN, authTokens.refreshToken)
            newAuthKey = accessToken
        } catch (e : Exception) {
            mAccountManager.invalidateAuthToken(context.getString(R.string.account_auth_token_type), newAuthKey)
            // Clearing the refresh token makes later rejections return null at the empty check
            // above, which stops refresh attempts until new credentials are stored.
            mAccountManager.setUserData(accounts.first(), VelteDorAuthenticator.KEY_REFRESH_TOKEN, null)
            Timber.e(e, "Failed to refresh token")
            context.analyticsTracker.logEvent("logout_session_expired", "Logout", "SessionExpired", null, null)
            newRefreshToken = null
        }

        return if (newAuthKey == null || newRefreshToken == null) {
            return null
        } else {
            // Any existing Authorization header is removed before the new one is added, so the
            // retried request carries only the fresh token.
            response.request().newBuilder().removeHeader("Authorization").addHeader("Authorization",
                "Bearer " + newAuthKey).build()
        }
    }
}
