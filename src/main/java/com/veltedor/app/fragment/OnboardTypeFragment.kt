/*
 * Lets the user pick demographic options during onboarding. Options come from saved state if
 * present, otherwise from OnboardActivity, and appear in a RecyclerView through
 * OptionsDemographicsAdapter, which gets mListener to show or hide the Next button. Pressing Next
 * stores the adapter's list on the activity and navigates to the baseline screen. On save, the
 * adapter's list goes under "demographicOptions" so selections survive recreation; the host must
 * implement UpdateProgressBar, which gets step 4 on each resume.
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
import com.veltedor.app.adapter.OptionsDemographicsAdapter
import com.veltedor.app.model.AnalyticsDistributor
import com.veltedor.core.model.DemographicOption

import java.util.ArrayList

/**
 * In this fragment, the user gets to select a set of demographic options
 */
class OnboardTypeFragment : Fragment() {
    private var mAdapter: OptionsDemographicsAdapter? = null
    private var mUpdateProgressBarListener: UpdateProgressBar? = null
    /**
     * Replaced in onViewCreated; the adapter is built on whichever list is assigned there.
     */
    var options: ArrayList<DemographicOption> = ArrayList()
    val mListener: ShowNextListener = object : ShowNextListener {
        // Only a change of state animates: true while GONE slides Next up, false while VISIBLE
        // slides it down. Two true calls in a row leave the second with nothing to do, since the
        // button is already VISIBLE.
        override fun showNext(bool: Boolean) {
            if (bool && requireView().findViewById<TextView>(R.id.btn_next).visibility == View.GONE) {
                val animSlideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
                requireView().findViewById<TextView>(R.id.btn_next).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(animSlideUp)
            }
            if (!bool && requireView().findViewById<TextView>(R.id.btn_next).visibility == View.VISIBLE) {
                val animSlideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down)
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(animSlideDown)
                requireView().findViewById<TextView>(R.id.btn_next).visibility=View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked here, so a host without UpdateProgressBar fails on attach instead of later.
        if(context is UpdateProgressBar) {
            mUpdateProgressBarListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mUpdateProgressBarListener =null
    }

    override fun onResume() {
        super.onResume()
        // Step 4 is reported on every resume, also after returning from the next screen.
        mUpdateProgressBarListener?.updateProgress(4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so once per fragment instance rather than per resume or view
        // recreation.
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardDemographic")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboard_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the list written by onSaveInstanceState, current selections included,
            // instead of reloading fresh options from the activity.
            options = savedInstanceState.getParcelableArrayList("demographicOptions")!!
        } else {
            options = (activity as OnboardActivity).getDemographicOptions()
        }
        val rvTypeOptions= requireView().findViewById<RecyclerView>(R.id.rvtypeoptions)
        rvTypeOptions.layoutManager = LinearLayoutManager(context)
        // The adapter shares the application's image loader rather than creating its own.
        mAdapter = OptionsDemographicsAdapter(options, context,
            (requireActivity().application as VelteDorApplication).getImageLoader(), mListener)
        rvTypeOptions.adapter = mAdapter
        val navController =  NavHostFragment.findNavController(this)
        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (activity as OnboardActivity).setDemographicOptionsSelection(mAdapter?.getList()!!)
                navController.navigate(R.id.action_onboardTypeFragment_to_onboardBaselineFragment)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the adapter's list, not the options field, under the key read back in
        // onViewCreated.
        outState.putParcelableArrayList("demographicOptions", mAdapter?.getList())
    }
}
