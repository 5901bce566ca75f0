/*
 * Stores whether onboarding is finished as a boolean in a private preferences file, kept
 * separately for each member.
 */
package com.veltedor.app.util

import android.content.Context
import com.veltedor.app.model.SelectedMember

class SharedPreferencesUtil {
    companion object {
        val ONBOARD_SHARED_PREFERENCES = "com.veltedor.app.util.SharedPreferencesUtil.ONBOARD_SHARED_PREFERENCES"
        val KEY_ONBOARD_DONE = "com.veltedor.app.util.SharedPreferencesUtil.KEY_ONBOARD_DONE"

        fun hasUserDoneOnboard(context: Context) : Boolean {
            val prefs = context.getSharedPreferences(ONBOARD_SHARED_PREFERENCES, Context.MODE_PRIVATE)
            // The key is the base key with the current SelectedMember memberId appended, so
            // switching member reads a different flag. A missing key counts as not done.
            return prefs.getBoolean(KEY_ONBOARD_DONE
                    + SelectedMember.getInstance().memberId, false)
        }

        fun setOnboardDone(context: Context)  {
            val prefs = context.getSharedPreferences(ONBOARD_SHARED_PREFERENCES, Context.MODE_PRIVATE)
            prefs.edit().putBoolean(KEY_ONBOARD_DONE  + SelectedMember.getInstance().memberId, true).apply()
        }
    }
}
