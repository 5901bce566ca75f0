/*
 * Holds the account owner's name, id and onboarding flag and keeps them in one private preferences
 * file. load reads the file with defaults, save writes all four fields, and clear empties the
 * file.
 */
package com.veltedor.app.model

import android.content.Context
import android.content.SharedPreferences

data class AccountOwner(
    val firstName: String,
    val lastName: String,
    val userId: Long,
    val hasPerformedOnboarding: Boolean
) {
    /**
     * -1 is the id load returns when none was stored, so an owner that was never saved or was just
     * cleared has no account.
     */
    val hasAccount: Boolean
        get() = userId != -1L

    fun save(context: Context) {
        // apply writes to disk in the background, but a load made right after still sees the new
        // values in memory.
        context.getSharedPreferences("accountOwnerDetails", Context.MODE_PRIVATE).edit()
            .putString("firstName", firstName)
            .putString("lastName", lastName)
            .putLong("userId", userId)
            .putBoolean("hasPerformedOnboarding", hasPerformedOnboarding)
            .apply()
    }

    fun clear(context: Context) {
        context.getSharedPreferences("accountOwnerDetails", Context.MODE_PRIVATE).edit().clear()
            .apply()
    }

    companion object {
        fun load(context: Context): AccountOwner {
            val sp: SharedPreferences = context.getSharedPreferences("accountOwnerDetails", Context.MODE_PRIVATE)
            return AccountOwner(
                sp.getString("firstName", "") ?: "",
                sp.getString("lastName", "") ?: "",
                sp.getLong("userId", -1),
                sp.getBoolean("hasPerformedOnboarding", false)
            )
        }
    }

}
