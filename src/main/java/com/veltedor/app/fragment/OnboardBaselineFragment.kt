/*
 * Presents the onboarding baseline questions as a vertical list and hands the answers back to the
 * hosting OnboardActivity. Questions come from the saved instance state on recreation, and
 * otherwise from the activity. An empty list skips straight to the interests step without building
 * the adapter. Otherwise OptionsBaselineAdapter receives the list, the application's image loader
 * and mListener, which shows or hides the next button. The button's click stores the adapter's
 * list on the activity and navigates to interests. On each resume the host, which must implement
 * UpdateProgressBar, is told step 5.
 */
package com.veltedor.app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltedor.app.R
import com.veltedor.app.VelteDorApplication
import com.veltedor.app.activity.OnboardActivity
import com.veltedor.app.activity.ShowNextListener
import com.veltedor.app.activity.UpdateProgressBar
import com.veltedor.app.adapter.OptionsBaselineAdapter
import com.veltedor.app.model.AnalyticsDistributor
import com.veltedor.core.model.ImpactMeasurementQuestion

class OnboardBaselineFragment : Fragment() {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private var mUpdateProgressBarListener: UpdateProgressBar? = null
    private var mAdapter: OptionsBaselineAdapter? = null
    var options: ArrayList<ImpactMeasurementQuestion> = ArrayList()

    val mListener = object :
        ShowNextListener {
        override fun showNext(bool: Boolean) {
            // Unlike the age step, this does not check the current visibility, so every callback
            // plays its slide animation even when the button is already in the requested state.
            if (bool) {

                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)

                requireView().findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(animation)
            } else {

                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)

                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(animation)
                requireView().findViewById<TextView>(R.id.btn_next).visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is UpdateProgressBar) {
            mUpdateProgressBarListener = context
        } else {
            // Attaching to a host that is not an UpdateProgressBar fails at once instead of
            // leaving progress updates unset.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mUpdateProgressBarListener = null
    }

    override fun onResume() {
        super.onResume()
        mUpdateProgressBarListener?.updateProgress(5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardBaseline")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboard_baseline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = NavHostFragment.findNavController(this)

        // The listener is registered before the empty-list check, so the button is wired whether
        // or not the adapter gets created below.
        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener {

            (activity as OnboardActivity).setImpactMeasurementQuestionsSelection(mAdapter?.getList()!!)

            navController.navigate(R.id.action_onboardBaselineFragment_to_onboardInterestsFragment)
        }

        if (savedInstanceState != null) {
            // A missing or null saved entry becomes an empty list, which then takes the skip
            // branch below.
            options = savedInstanceState.getParcelableArrayList<ImpactMeasurementQuestion>(IMPACT_MEASUREMENT_QUESTIONS) ?: ArrayList()
        } else {
            // Requires the host to be an OnboardActivity; with any other host this cast throws.
            options = (activity as OnboardActivity).getImpactMeasurementQuestions()
        }

        // With no questions the adapter stays null, so onSaveInstanceState stores null and a
        // recreated fragment takes this branch again.
        if (options.size == 0) {
            // No baseline questions to answer, skip ahead to interests
            navController.navigate(R.id.action_onboardBaselineFragment_to_onboardInterestsFragment)
        } else {


            // The layout manager and the adapter are set up only in this branch, when there is at
            // least one question.
            requireView().findViewById<RecyclerView>(R.id.rvtypeoptions).layoutManager =
                LinearLayoutManager(
                    context
                )

            // The image loader lives on the application, so this requires the activity to be
            // attached and its application to be VelteDorApplication.
            val imageLoader =
                (activity!!.application as VelteDorApplication).imageLoader

            mAdapter = OptionsBaselineAdapter(
                options,
                context,
                imageLoader, mListener
            )

            requireView().findViewById<RecyclerView>(R.id.rvtypeoptions).adapter = mAdapter
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the adapter's list with the current answers; when the question list was empty no
        // adapter exists, and the null stored here is read back as an empty list in onViewCreated.
        outState.putParcelableArrayList(IMPACT_MEASUREMENT_QUESTIONS, mAdapter?.getList())
    }

    companion object {
        const val IMPACT_MEASUREMENT_QUESTIONS = "ImpactMeasurementQuestions"
    }
}
