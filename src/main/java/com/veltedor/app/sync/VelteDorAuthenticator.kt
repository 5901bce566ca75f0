/*
 * Connects the app's single account type to Android's AccountManager and offers helpers over it.
 * The framework calls the authenticator methods. addAccount and getAuthToken either answer
 * directly or return a bundle holding an AuthenticatorActivity intent, which the framework then
 * launches to collect credentials. The companion functions read the same store from app code and
 * always take the first account of the R.string.account_type type. Access tokens live in
 * AccountManager's token cache, while the refresh token and account id are kept as user data under
 * the companion's keys.
 */
package com.veltedor.app.sync

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.veltedor.app.R
import com.veltedor.app.activity.AuthenticatorActivity

class VelteDorAuthenticator(private val mContext: Context) : AbstractAccountAuthenticator(mContext) {

    @Throws(NetworkErrorException::class)
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle? {
        // Only one account is allowed. If one of this type already exists, null is returned and no
        // login screen is launched.
        if (getAccountInstance(mContext) != null) {
            return null
        }
        // An empty account name is passed because no account exists yet.
        val intent = AuthenticatorActivity.buildIntent(mContext, accountType, "",
            authTokenType, response)
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        val bundle = Bundle()
        // Returning KEY_INTENT instead of an account tells AccountManager to start this intent to
        // finish adding the account.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle?
    ): Bundle? {
        val am = AccountManager.get(mContext)
        // peekAuthToken reads only the cache and makes no network request. It gives null when no
        // token is stored or the token was invalidated, which VeltedorAuthHandler does before
        // refreshing.
        val authToken = am.peekAuthToken(account, authTokenType)
        // If we get an authToken - we return it
        if (authToken != null) {
            val result = Bundle()
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
            return result
        }
        // If we get here, there is no cached auth token - so we
        // need to re-prompt them for their credentials. We do that by creating
        // an intent to display our AuthenticatorActivity panel.
        val intent = AuthenticatorActivity.buildIntent(mContext, account.type,
            account.name,
                authTokenType, response)
        val bundle = Bundle()
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    override fun getAuthTokenLabel(authTokenType: String): String? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>
    ): Bundle {
        // Every feature query is answered false, so callers that filter accounts by features find
        // none.
        val result = Bundle()
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return result
    }

    @Throws(NetworkErrorException::class)
    override fun getAccountRemovalAllowed(response: AccountAuthenticatorResponse, account: Account): Bundle {
        return super.getAccountRemovalAllowed(response, account)
    }

    companion object {

        val KEY_REFRESH_TOKEN = "com.veltedor.app.auth.AuthRefreshToken"
        val KEY_ACCOUNT_ID = "com.veltedor.app.auth.AccountId"

        private val TAG = "SMAuthenticator"

        fun getAccountInstance(context: Context): Account? {
            val am = AccountManager.get(context)
            // When several accounts of the type exist, the first one returned is used and the rest
            // are ignored.
            val accounts = am.getAccountsByType(context.getString(R.string.account_type))
            if (accounts.isEmpty()) {
                return null
            }
            return accounts[0]
        }

        /**
         * Thin wrapper. With shouldNotify true and no usable token, AccountManager posts a
         * notification instead of starting the login intent directly.
         */
        fun getAuthToken (
            accountManager: AccountManager,
            account: Account,
            authTokenType: String,
            options: Bundle?,
            shouldNotify: Boolean,
            callback: AccountManagerCallback<Bundle>?,
            handler: Handler?) : AccountManagerFuture<Bundle> {
            return accountManager.getAuthToken(account, authTokenType, options, shouldNotify, callback, handler)
        }

        /**
         * Passing an Activity lets AccountManager start the returned login intent itself, on
         * behalf of that activity.
         */
        fun getAuthToken(accountManager: AccountManager, account: Account, authTokenType: String,
                         options: Bundle?, activity: Activity, callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> {
            return accountManager.getAuthToken(account, authTokenType, options, activity, callback, handler)
        }

        fun peekAuthToken(context: Context, authTokenType: String): String? {
            val account = getAccountInstance(context)
            // Gives null when no account exists, without touching the token cache.
            return account?.let { AccountManager.get(context).peekAuthToken(account, authTokenType) }
        }

        /**
         * Returns -1 when the account is null or has no stored id. The stored text is parsed as a
         * decimal long, so a non-numeric value would throw NumberFormatException.
         */
        fun getAccountId(context: Context, account: Account?): Long {
            account?.let {
                AccountManager.get(context).getUserData(account, KEY_ACCOUNT_ID)?.let {
                    return java.lang.Long.valueOf(AccountManager.get(context).getUserData(account, KEY_ACCOUNT_ID))
                }
            }
            return -1
        }
    }
}
