/*
 * Presents the onboarding age choices as a two-column grid and hands the user's selection back to
 * the hosting OnboardActivity. The option list comes from the saved instance state when the
 * fragment is recreated, and otherwise from the activity. It is passed to OptionsAgeAdapter
 * together with mListener, through which the adapter reports whether the next button should be
 * shown. The button's click stores the adapter's list on the activity and navigates to the type
 * step. The host must implement UpdateProgressBar, which is told step 3 on each resume.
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
import com.veltedor.app.activity.OnboardActivity
import com.veltedor.app.activity.UpdateProgressBar
import com.veltedor.app.adapter.OptionsAgeAdapter
import com.veltedor.app.model.AnalyticsDistributor
import com.veltedor.core.model.AgeOptions

class OnboardAgeFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private var mUpdateProgressBarListener: UpdateProgressBar? = null
    private var mAdapter: OptionsAgeAdapter? = null

    var options: ArrayList<AgeOptions> = ArrayList()

    val mListener = object : OptionsAgeAdapter.ShowNextListener {
        override fun showNext(bool: Boolean) {
            // Each branch also checks the button's current visibility, so a repeated true or false
            // from the adapter does nothing, and the slide animation plays only when the state
            // actually flips.
            if (bool && requireView().findViewById<TextView>(R.id.btn_next).visibility == View.GONE) {

                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)

                requireView().findViewById<TextView>(R.id.btn_next).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_next).startAnimation(animation)
            }

            if (!bool && requireView().findViewById<TextView>(R.id.btn_next).visibility == View.VISIBLE) {

                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)

                // The slide_down animation is started before the button is set to GONE.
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
        mUpdateProgressBarListener?.updateProgress(3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboard_age, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardAge")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // Reads back the list that onSaveInstanceState wrote under AGE_OPTIONS, so selections
            // made before recreation are kept.
            options = savedInstanceState.getParcelableArrayList(AGE_OPTIONS)
        } else {
            // Requires the host to be an OnboardActivity; with any other host this cast throws.
            options = (activity as OnboardActivity).getAgeOption()
        }

        requireView().findViewById<RecyclerView>(R.id.rv_age_options).layoutManager =
            GridLayoutManager(context, 2)

        mAdapter = OptionsAgeAdapter(
            options,
            context, mListener
        )

        requireView().findViewById<RecyclerView>(R.id.rv_age_options).adapter = mAdapter

        val navController = NavHostFragment.findNavController(this)

        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener {

            (activity as OnboardActivity).setAgeOptionsSelection(mAdapter?.getList()!!)

            navController.navigate(R.id.action_onboardAgeFragment_to_onboardTypeFragment)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the adapter's list, which holds the current selections; if the adapter was never
        // created, null is stored.
        outState.putParcelableArrayList(AGE_OPTIONS, mAdapter?.getList())
    }

    companion object {
        const val AGE_OPTIONS = "ageOptions"
    }
}
