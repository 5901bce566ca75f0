/*
 * Fetches the account owner's profile from the user API and stores it locally as an AccountOwner.
 * The request runs with blockingGet, so the sync thread waits for it. Any failure is logged and
 * recorded in the SyncResult instead of being thrown, which is how callers such as ManualDataSync
 * learn that this step failed.
 */
package com.veltedor.app.sync

import android.accounts.Account
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import com.veltedor.app.extension.app
import com.veltedor.app.model.AccountOwner
import com.veltedor.core.model.AccountOwnerInfo
import timber.log.Timber

class AccountOwnerDataSync(context: Context) : DataSync(context) {
    override fun onPerformSync(
        account: Account,
        userId: Long,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient?,
        syncResult: SyncResult
    ) {
        val authToken = getAuthToken(account, syncResult)

        try {
            val accountOwnerDetails: AccountOwnerInfo =
                context.app.api.userApi.getAccountOwnerDetails("Bearer $authToken", userId)
                    .blockingGet()

            AccountOwner(
                accountOwnerDetails.firstName,
                accountOwnerDetails.lastName,
                accountOwnerDetails.id,
                accountOwnerDetails.isOnboardingComplete
            ).save(context)
        } catch (e: Exception) {
            Timber.w(e, "Failed to sync account details")
            // A non-zero I/O exception count makes SyncResult.hasError() report true, which
            // callers check after performSync.
            syncResult.stats.numIoExceptions++
        }
    }

}
