/*
 * Callback through which an OnboardSelectionFragment is registered with its implementer.
 */
package com.veltedor.app.activity

import com.veltedor.app.fragment.OnboardSelectionFragment

interface FragmentCallback {
    fun registerFragment(mFrag: OnboardSelectionFragment)
}
