/*
 * Runs the onboarding step where the user picks topics from a two-column grid, following the same
 * pattern as the experience step. onViewCreated restores the options from "topicOptions" or
 * fetches them from OnboardActivity, then builds OptionsInterestsAdapter with mListener. The
 * adapter uses mListener to show or hide the next button. Tapping the button stores the adapter's
 * list on the activity and navigates to the selection step. onResume reports progress 5 to the
 * host, which onAttach requires to implement UpdateProgressBar.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veltedor.app.R
import com.veltedor.app.VelteDorApplication
import com.veltedor.app.activity.OnboardActivity
import com.veltedor.app.activity.UpdateProgressBar
import com.veltedor.app.adapter.OptionsInterestsAdapter
import com.veltedor.app.model.AnalyticsDistributor
import com.veltedor.core.model.TopicOption

class OnboardInterestsFragment : Fragment() {
    private var mUpdateProgressBarListener: UpdateProgressBar? = null
    var options: ArrayList<TopicOption> = arrayListOf()

    private var mAdapter: OptionsInterestsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time if the host does not implement UpdateProgressBar, so a wrong host
        // fails immediately.
        mUpdateProgressBarListener = if (context is UpdateProgressBar) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mUpdateProgressBarListener = null
    }

    override fun onResume() {
        super.onResume()
        // Reports this step as position 5 on the host's progress bar.
        mUpdateProgressBarListener?.updateProgress(5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardTopic")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboard_interests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // The restored list is copied into a new ArrayList, so options does not share the
            // instance held by the bundle.
            options = ArrayList(savedInstanceState.getParcelableArrayList("topicOptions"))
        } else {
            options = (activity as OnboardActivity).getTopicOption()
        }

        // Two columns per row; the experience step uses a single-column linear list instead.
        requireView().findViewById<RecyclerView>(R.id.rv_interests_options).let { list ->
            list.layoutManager = GridLayoutManager(context, 2)

            // Unlike the experience adapter, this constructor takes the listener before the image
            // loader.
            mAdapter = OptionsInterestsAdapter(
                options,
                context,
                mListener,
                (activity!!.application as VelteDorApplication).imageLoader
            )

            list.adapter = mAdapter
        }

        val navController = NavHostFragment.findNavController(this@OnboardInterestsFragment)

        requireView().findViewById<TextView>(R.id.btn_next).apply {
            setOnClickListener(object : View.OnClickListener {
                // The activity receives the adapter's list before navigation, so the next step
                // sees the chosen topics.
                override fun onClick(v: View) {
                    (activity as OnboardActivity).setTopicOptionsSelection(mAdapter?.getList()!!)
                    navController.navigate(R.id.action_onboardInterestsFragment_to_onboardSelectionFragment)
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null adapter or list is saved as an empty list, so a later restore gets an empty list
        // rather than null.
        outState.putParcelableArrayList("topicOptions", ArrayList(mAdapter?.getList()?.toMutableList() ?: mutableListOf()))
    }

    /**
     * Uses the adapter's nested ShowNextListener type. As in the experience step, the visibility
     * checks stop repeated calls from replaying the slide animation.
     */
    val mListener = object : OptionsInterestsAdapter.ShowNextListener {
        override fun showNext(bool: Boolean) {
            if (bool && requireView().findViewById<TextView>(R.id.btn_next).visibility == View.GONE) {
                val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
                requireView().findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(anim)
            } else if (!bool && requireView().findViewById<TextView>(R.id.btn_next).visibility == View.VISIBLE) {
                val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(anim)
                requireView().findViewById<TextView>(R.id.btn_next).visibility = View.GONE
            }
        }
    }
}
