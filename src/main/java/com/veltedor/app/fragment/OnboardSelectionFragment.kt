/*
 * Shows the onboarding screen where the user picks recommended programs. The host activity must
 * implement UpdateProgressBar and, if it implements FragmentCallback, receives this fragment so it
 * can push recommendations through setData, which swaps the loading spinner for a list whose
 * adapter tracks the picks. The add button hands those picks to the activity to save; the browse
 * button goes to the syncing screen instead. The recommendations live in mPrograms and go into
 * saved state, so a recreated screen can rebuild the list, and hideLoading is public so the
 * activity can clear the save spinner.
 */
package com.veltedor.app.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltedor.app.R
import com.veltedor.app.VelteDorApplication
import com.veltedor.app.activity.FragmentCallback
import com.veltedor.app.activity.OnboardActivity
import com.veltedor.app.activity.UpdateProgressBar
import com.veltedor.app.adapter.RecommendationProgramsAdapter
import com.veltedor.app.model.AnalyticsDistributor
import com.veltedor.app.model.OnboardOption
import com.veltedor.core.model.Program

class OnboardSelectionFragment : Fragment() {

    /**
     * Bundle key for the recommended programs, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private val KEY_SELECTION_OPTION = "com.veltedor.app.fragment.OnboardSelectionFragment.SELECTION_OPTION"
    /**
     * Set in onAttach and cleared in onDetach, so onResume reports progress only while attached.
     */
    private var mUpdateProgressBarListener: UpdateProgressBar? = null
    val options = ArrayList<OnboardOption>()
    /**
     * Stays null until setData gets a non-empty list, then holds its own copy of that list.
     */
    var mPrograms: ArrayList<Program>? = null

    /**
     * Created by setData; the add button reads its selection.
     */
    var adapter: RecommendationProgramsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboard_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the default text and switches to the individual-only text when the activity
        // reports that mode.
        var description = requireView().findViewById<TextView>(R.id.tv_selection_description)
        description.text = getString(R.string.default_recommendation_text)

        if ((activity as OnboardActivity).isIndividualOnly()) {
            description = requireView().findViewById(R.id.tv_selection_description)
            description.text = getString(R.string.individual_only_recommendation_text)
        }


        val addButton = requireView().findViewById<Button>(R.id.btn_add_programs)
        addButton?.let {
            it.setOnClickListener {
                AnalyticsDistributor(requireContext()).logEvent(
                    "click_OnboardAddPrograms",
                    "Onboarding",
                    "OnboardingClick",
                    null,
                    null
                )
                // With at least one program picked, the selection is handed to the activity and
                // saved, the launch target is set to not open all programs, and the save spinner
                // is shown first, so that a failure found at once can hide it. Before the
                // recommendations arrive there is no adapter: nothing picked.
                if ((adapter?.selection?.size ?: 0) > 0) {
                    showLoading()
                    (activity as? OnboardActivity)?.setSelectedPrograms(adapter?.selection!!)
                    (activity as? OnboardActivity)?.savePrograms()
                    (activity as OnboardActivity).setLaunchToAllPrograms(false)
                } else {
                    // With nothing picked, the dialog only explains; its Ok button just dismisses
                    // it.
                    AlertDialog.Builder(context!!, R.style.Base_Theme_AppCompat_Dialog)
                        .setTitle(getString(R.string.onboard_noprogram_title))
                        .setMessage(getString(R.string.onboard_noprogram_message))
                        .setPositiveButton("Ok") { dialog, which -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                }
            }
        }

        val viewAllButton = requireView().findViewById<Button>(R.id.btn_all_programs)
        viewAllButton.setOnClickListener {
            AnalyticsDistributor(requireContext()).logEvent(
                "click_OnboardBrowse",
                "Onboarding",
                "OnboardingClick",
                null,
                null
            )
            // Browsing moves on to syncing and sets the launch target to all programs, the
            // opposite of the add path.
            val navController =
                NavHostFragment.findNavController(this)
            navController.navigate(R.id.action_onboardSelectionFragment_to_onboardSyncingFragment)
            (activity as OnboardActivity).setLaunchToAllPrograms(true)
        }

        // On first creation nothing happens here and the list waits for setData. On recreation
        // with stored programs the list is rebuilt at once. On recreation without them, the
        // activity is asked to run saveOnboardOptions again.
        if (savedInstanceState != null && savedInstanceState.containsKey(
                KEY_SELECTION_OPTION
            )
        ) {
            setData(savedInstanceState.getParcelableArrayList<Program>(KEY_SELECTION_OPTION))
        } else if (savedInstanceState != null && !savedInstanceState.containsKey(
                KEY_SELECTION_OPTION
            )
        ) {
            (activity as OnboardActivity).saveOnboardOptions()
        }
    }

    /**
     * Needs the view to exist, so it only works after onViewCreated. An empty list changes
     * nothing: the spinner stays and any earlier list and adapter remain. For three programs, the
     * spinner is hidden and the list shows three rows.
     */
    fun setData(programs: List<Program>) {
        if (programs.size > 0) {
            mPrograms = ArrayList()
            mPrograms?.addAll(programs)
            val loadingProgress = requireView().findViewById<ProgressBar>(R.id.pb_selection)
            loadingProgress.visibility = View.GONE
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_selection_options)
            recyclerView.visibility = View.VISIBLE
            val imageLoader = (activity!!.application as VelteDorApplication).imageLoader
            requireView().findViewById<RecyclerView>(R.id.rv_selection_options).layoutManager =
                LinearLayoutManager(context)
            // Each call builds a new adapter, so any earlier selection is lost.
            adapter = RecommendationProgramsAdapter(
                mPrograms?.toList()!!,
                context!!,
                imageLoader
            )
            requireView().findViewById<RecyclerView>(R.id.rv_selection_options).adapter =
                adapter

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen view each time the fragment is created, recreation included.
        AnalyticsDistributor(requireContext()).logScreen("view_OnboardRecommendedPrograms")
    }

    /**
     * Attaching to a host without UpdateProgressBar throws; registering via FragmentCallback is
     * optional.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UpdateProgressBar) {
            mUpdateProgressBarListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        if (context is FragmentCallback) {
            context.registerFragment(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        mUpdateProgressBarListener = null
    }

    override fun onResume() {
        super.onResume()
        // Reports step 6 on every resume, not only the first.
        mUpdateProgressBarListener?.updateProgress(6)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty list is stored, so finding the key on restore always means there are
        // programs to show.
        if (mPrograms != null) {
            if (mPrograms?.size!! > 0)
                outState.putParcelableArrayList(KEY_SELECTION_OPTION, mPrograms)
        }
    }

    private fun showLoading() {
        val progressView = requireView().findViewById<ProgressBar>(R.id.pb_savebulk)
        progressView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        val progressView = requireView().findViewById<ProgressBar>(R.id.pb_savebulk)
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        progressView.visibility = View.INVISIBLE
    }
}
