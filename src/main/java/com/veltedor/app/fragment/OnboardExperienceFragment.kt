/*
 * Runs the onboarding step where the user chooses experience levels from a vertical list.
 * onViewCreated takes the options from the saved bundle or, on first display, from the hosting
 * OnboardActivity, and gives them to OptionsExperienceAdapter together with mShowNextListener. The
 * adapter calls showNext to slide the next button in or out. Tapping that button writes the
 * adapter's list back to the activity and navigates to the age step. onSaveInstanceState stores
 * the same list under "experienceOptions" so a recreated view can restore it, and the host must
 * implement UpdateProgressBar.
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
import com.veltedor.app.adapter.OptionsExperienceAdapter
import com.veltedor.app.model.AnalyticsDistributor
import com.veltedor.core.model.ExperienceLevel

class OnboardExperienceFragment : Fragment() {

    private var mUpdateProgressBarListener: UpdateProgressBar? = null
    var options: ArrayList<ExperienceLevel> = arrayListOf()

    private var mAdapter: OptionsExperienceAdapter? = null

    /**
     * Throws at attach time if the host cannot receive progress updates, so a misconfigured host
     * fails immediately instead of at onResume.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mUpdateProgressBarListener = if (context is UpdateProgressBar) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Clearing the reference here makes the safe call in onResume do nothing while the fragment is
     * detached.
     */
    override fun onDetach() {
        super.onDetach()
        mUpdateProgressBarListener = null
    }

    override fun onResume() {
        super.onResume()
        // Reports this step as position 2; the interests step reports 5.
        mUpdateProgressBarListener?.updateProgress(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, including after recreation, rather than on every return
        // to the foreground.
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardExperiance")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboard_experience, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A restored bundle takes priority, so choices made before recreation survive; otherwise
        // the activity supplies the starting list.
        if (savedInstanceState != null) {
            options = savedInstanceState.getParcelableArrayList("experienceOptions")
        } else {
            options = (activity as OnboardActivity).getExperienceOption()
        }

        requireView().findViewById<RecyclerView>(R.id.rv_exp_options).let { list ->
            list.layoutManager = LinearLayoutManager(context)

            // The adapter receives the same list object held in options. mShowNextListener is
            // already initialised at construction, so a non-null callback is passed.
            mAdapter = OptionsExperienceAdapter(
                options,
                context,
                (activity!!.application as VelteDorApplication).imageLoader,
                mShowNextListener
            )
            list.adapter = mAdapter
        }

        val navController = NavHostFragment.findNavController(this@OnboardExperienceFragment)

        requireView().findViewById<TextView>(R.id.btn_next).apply {
            setOnClickListener(object : View.OnClickListener {
                // The selection is pushed to the activity before navigating so the age step can
                // read it. mAdapter is assigned earlier in this method, before the listener is
                // set, so the !! sees a value.
                override fun onClick(v: View) {
                    (activity as OnboardActivity).setExperienceSelection(mAdapter?.getList()!!)
                    navController.navigate(R.id.action_onboardExperienceFragment_to_onboardAgeFragment)
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewCreated. If the view was never created,
        // mAdapter is null and null is stored.
        outState.putParcelableArrayList("experienceOptions", mAdapter?.getList())
    }

    /**
     * Each branch checks the current visibility, so repeated calls with the same value do nothing.
     * For example, showNext(true) while the button is GONE slides it up; a second showNext(true)
     * finds it VISIBLE and skips the animation.
     */
    val mShowNextListener = object : ShowNextListener {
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
