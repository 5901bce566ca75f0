/*
 * Shows the onboarding welcome screen, which greets the saved account owner by first name, logs a
 * screen view and goes to the experience step when the next button is tapped. When it is attached
 * to an OnboardActivity, it stores itself on that activity. The activity can later call
 * showNextButton, which hides the progress bar and slides the next button into view if it was
 * hidden.
 */
package com.veltedor.app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.veltedor.app.R
import com.veltedor.app.activity.OnboardActivity
import com.veltedor.app.model.AccountOwner
import com.veltedor.app.model.AnalyticsDistributor

class OnboardWelcomeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_onboard_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardWelcome")
        // The name is read from stored preferences, and load gives an empty string when none was
        // saved.
        val firstName = AccountOwner.load(requireContext()).firstName
        requireView().findViewById<TextView>(R.id.tv_hi).text = getString(R.string.format_welcome_message, firstName)
        val navController = NavHostFragment.findNavController(this)
        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener {
            navController.navigate(R.id.action_onboardWelcomeFragment_to_onboardExperienceFragment)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an OnboardActivity host receives the reference, and any other host is left alone.
        if (context is OnboardActivity) {
            context.mWelcomeFragment = this
        }
    }

    fun showNextButton() {
        // This relies on requireView, so calling it before the view exists or after it is
        // destroyed throws IllegalStateException.
        requireView().findViewById<ProgressBar>(R.id.pb_welcome)?.visibility = View.GONE
        val btnNext = requireView().findViewById<TextView?>(R.id.btn_next)
        btnNext?.run {
            // The button animates only from GONE, so repeated calls do not replay the slide once
            // it is visible.
            if (visibility == View.GONE) {
                val animation = AnimationUtils.loadAnimation(this@OnboardWelcomeFragment.context, R.anim.slide_up)
                requireView().findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(animation)
            }
        }
    }
}
