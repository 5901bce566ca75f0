/*
 * Runs the onboarding flow: it loads the option data through OnboardViewModel, serves those
 * options to the onboarding fragments, and keeps the answers they send back in the view model.
 * Choosing topics saves all answers at once through onboardingData. The programs that come back go
 * to the selection fragment, and saving the picked programs moves the flow to the syncing screen.
 * onboardingData is set only after a successful load, so its getters and the save calls need that
 * load to have finished. updateProgress moves a marker along a row of step circles.
 */
package com.veltedor.app.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.google.firebase.analytics.FirebaseAnalytics
import com.veltedor.app.R
import com.veltedor.app.fragment.OnboardSelectionFragment
import com.veltedor.app.fragment.OnboardWelcomeFragment
import com.veltedor.app.model.AccountOwner
import com.veltedor.app.model.OnboardViewModel
import com.veltedor.app.model.OnboardingData
import com.veltedor.core.model.AgeOptions
import com.veltedor.core.model.DemographicOption
import com.veltedor.core.model.ExperienceLevel
import com.veltedor.core.model.ImpactMeasurementQuestion
import com.veltedor.core.model.Program
import com.veltedor.core.model.TopicOption

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Fragments reach this activity through the UpdateProgressBar and FragmentCallback interfaces, and
 * through the public getters and setters below.
 */
class OnboardActivity : AppCompatActivity(), UpdateProgressBar, FragmentCallback {
    private val TAG = "OnboardActivity"

    lateinit var viewModel: OnboardViewModel

    /**
     * Length of each marker move along the progress bar, in milliseconds.
     */
    private val animDuration: Long = 1000
    /**
     * Set only when a load reports success; any getter or save call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingData: OnboardingData
    private val ANIM_DISTANCE = "com.veltedor.app.activity.OnboardActivity.ANIM_DISTANCE"

    var mSelectionFragment: OnboardSelectionFragment? = null
    var mWelcomeFragment: OnboardWelcomeFragment? = null

    private val disposables = CompositeDisposable()
    /**
     * Horizontal gap in pixels between two neighbouring progress circles; 0 means it has not been
     * measured yet.
     */
    private var progressDistance = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboard)

        // The view model is initialised with the stored account owner before the data sync starts,
        // so the sync has the owner to work with.
        viewModel = ViewModelProviders.of(this).get(OnboardViewModel::class.java)
        viewModel.init(AccountOwner.load(applicationContext))
        viewModel.beginDataSync(this)

        // Emissions are handled on the main thread because they touch fragments and show dialogs;
        // the subscription is added to disposables so onDestroy can end it.
        viewModel.onboardingData
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { onboardingData ->
                    if (onboardingData.wasSuccess()) {
                        this.onboardingData = onboardingData
                        mWelcomeFragment?.showNextButton()
                    } else {
                        showRetryDialog()
                    }
                })
                .addTo(disposables)
    }

    /**
     * The dialog cannot be cancelled, so the only way out is its button, which asks the view model
     * to reload the onboarding data.
     */
    private fun showRetryDialog() {
        getDialogBuilder()
                .setTitle(getString(R.string.onboard_network_title))
                .setCancelable(false)
                .setMessage(getString(R.string.onboard_network_message))
                .setPositiveButton(getString(R.string.onboard_network_button)) { dialogInterface, i -> viewModel.reloadOnboardData(this) }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
    }

    fun getExperienceOption() : ArrayList<ExperienceLevel> {
        return onboardingData.experienceLevels
    }

    fun setExperienceSelection(updatedList : ArrayList<ExperienceLevel>) {
        viewModel.selectedExperienceLevelList = updatedList
    }

    fun getAgeOption() : ArrayList<AgeOptions> {
        return onboardingData.ageOptions
    }

    fun setAgeOptionsSelection(updatedList : ArrayList<AgeOptions>) {
        viewModel.selectedAgeOptionsList = updatedList
        // Age is single choice: first throws NoSuchElementException if no option in the list is
        // clicked.
        val ageId = updatedList.first { it.clicked }.id
        onboardingData.getImpactMeasurementBasedonAge(ageId)
    }

    fun getDemographicOptions() : ArrayList<DemographicOption> {
        return onboardingData.demographicOptions
    }

    fun setDemographicOptionsSelection(updatedList : ArrayList<DemographicOption>) {
        viewModel.selectedDemographicOptionsList = updatedList
    }

    fun getTopicOption() : ArrayList<TopicOption> {
        return onboardingData.topicOptions
    }

    fun setTopicOptionsSelection(updatedList : ArrayList<TopicOption>) {
        viewModel.selectedTopicOptionsList = updatedList
        // The topic step triggers the save of every answer, so the experience, demographic and age
        // selections must already be stored in the view model by then.
        saveOnboardOptions()
    }

    fun setSelectedPrograms(selection: List<Long>) {
        viewModel.selectedPrograms = selection
    }

    fun savePrograms() {
        val ownerId = viewModel.ownerId
        // The chosen program ids go out as one bulk request; the result goes to onBulkSuccess or
        // onBulkError.
        onboardingData.addBulkPrograms(ownerId, viewModel.selectedPrograms.toLongArray(), ::onBulkSuccess, ::onBulkError)
    }

    fun isIndividualOnly(): Boolean {
        return viewModel.isIndividualOnly
    }

    fun getImpactMeasurementQuestions(): ArrayList<ImpactMeasurementQuestion> {
        return onboardingData.impactMeasurementQuestions
    }

    fun setImpactMeasurementQuestionsSelection(list: ArrayList<ImpactMeasurementQuestion>) {
        viewModel.impactMeasurementQuestions = list
    }

    fun getSelectedAgeGroup(): AgeOptions {
        val selectedAgeGroup = viewModel.selectedAgeOptionsList
                .first { it.clicked }
        return selectedAgeGroup
    }

    /**
     * Experience and age are reduced to their single clicked item, while demographics and topics
     * keep every clicked item, which may be none. Success hands the returned programs to
     * onSaveSuccess, and failure goes to onError.
     */
    fun saveOnboardOptions() {
        val selectedExperienceList = viewModel.selectedExperienceLevelList
                .first { it.clicked }
        val selectedDemographicOptions = viewModel.selectedDemographicOptionsList
                .filter { it.clicked }
        val selectedTopicOptions = viewModel.selectedTopicOptionsList
                .filter { it.clicked }
        val selectedAgeOptions = viewModel.selectedAgeOptionsList
                .first { it.clicked }
        val impactMeasurementQuestions = viewModel.impactMeasurementQuestions
        onboardingData.saveOnboardOptions(selectedExperienceList, selectedDemographicOptions, selectedTopicOptions, selectedAgeOptions, impactMeasurementQuestions, ::onSaveSuccess, ::onError)
    }

    /**
     * The onboarded flag is saved before the main screen starts, and finish() removes onboarding
     * from the back stack.
     */
    fun startMainActivity() {
        // Mark the account owner as onboarded
        AccountOwner.load(this).copy(hasPerformedOnboarding = true).save(this)
        // launchToAllPrograms picks the tab extra: true opens MainActivity with BROWSE_TAB, false
        // with MY_PROGRAMS_TAB.
        if (viewModel.launchToAllPrograms) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("com.veltedor.app.activity.MainActivity.BROWSE_TAB", true)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("com.veltedor.app.activity.MainActivity.MY_PROGRAMS_TAB", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * The throwable is ignored; whatever the failure, the user is offered a retry of the whole
     * save.
     */
    private fun onError(throwable: Throwable) {
        showRetryDialogSave()
    }

    private fun onSaveSuccess(programs: List<Program>) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Analytics is tagged with the stored owner's userId once the options are saved.
        firebaseAnalytics.setUserId(AccountOwner.load(this).userId.toString())

        val navController = Navigation.findNavController(this, R.id.nav_host)
        val currentNavDestination = navController.currentDestination

        // The first child of the nav host is treated as the visible screen. Programs are passed on
        // only if it is the selection fragment. The answer can come before the pending navigation
        // to it has run, so that runs first.
        if ((currentNavDestination?.id ?: -1) != -1) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host)
            val navHost = currentFragment?.childFragmentManager
            navHost?.executePendingTransactions()

            // get(0) assumes the nav host has at least one child fragment; the safe cast skips
            // setData when the visible child is not the selection fragment.
            navHost?.fragments?.get(0)?.let { frag ->
                (frag as? OnboardSelectionFragment)?.setData(programs)
            }
        }
    }

    /**
     * The retry reruns saveOnboardOptions, which reads the selections again from the view model,
     * so nothing has to be kept from the failed attempt.
     */
    private fun showRetryDialogSave() {
        getDialogBuilder()
                .setTitle(getString(R.string.onboard_network_title))
                .setCancelable(false)
                .setMessage(getString(R.string.onboard_network_message))
                .setPositiveButton(getString(R.string.onboard_network_button)) { _, _ -> saveOnboardOptions() }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
    }

    private fun onBulkError(throwable: Throwable) {
        showFailDialog()
    }

    private fun onBulkSuccess(response: Response<ResponseBody>) {
        // Only status 200 counts as success: a 201 or 204 reply still shows the fail dialog and
        // does not navigate.
        if (response.code() == 200) {
            // Mark the account owner as onboarded
            AccountOwner.load(this).copy(hasPerformedOnboarding = true).save(this)
            val navController = Navigation.findNavController(this, R.id.nav_host)
            navController.navigate(R.id.action_onboardSelectionFragment_to_onboardSyncingFragment)
        } else {
            showFailDialog()
        }
    }

    /**
     * Unlike the retry dialogs, this one can be dismissed and its button does nothing. The
     * selection fragment's loading state is then hidden so the user can submit again.
     */
    private fun showFailDialog() {
        getDialogBuilder()
                .setTitle(getString(R.string.onboard_network_title))
                .setMessage(getString(R.string.onboard_network_message))
                .setPositiveButton("Ok") { _, _ -> }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        val navController = Navigation.findNavController(this, R.id.nav_host)
        val currentNavDestination = navController.currentDestination

        // Unlike onSaveSuccess, no pending transactions are run here, so the child read is
        // whatever the nav host holds right now.
        if ((currentNavDestination?.id ?: -1) != -1) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host)
            val navHost = currentFragment?.childFragmentManager

            navHost?.fragments?.get(0)?.let { frag ->
                (frag as? OnboardSelectionFragment)?.hideLoading()
            }
        }
    }

    private fun getDialogBuilder(): AlertDialog.Builder {
        // Every dialog in this activity is built with the same AppCompat dialog theme.
        return AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog)
    }

    /**
     * Keeps the selection fragment reference that the fragment hands over through
     * FragmentCallback.
     */
    override fun registerFragment(mFrag: OnboardSelectionFragment) {
        mSelectionFragment = mFrag
    }

    override fun updateProgress(currentStep: Int) {
        findViewById<RelativeLayout>(R.id.ll_progress_bar).visibility = View.VISIBLE
        // Brought to the front so the moving marker draws over the circles.
        findViewById<ImageView>(R.id.iv_progress_anim).bringToFront()

        progressBarSetup()
        progressBarAnimation(currentStep)
    }

    private fun progressBarSetup() {
        // The gap is measured once and cached. For example, circle 2 at screen x 200 and circle 3
        // at x 320 give 120. If both read 0 before layout, the result stays 0 and the gap is
        // measured again on the next call.
        if (progressDistance == 0f) {
            val location = IntArray(2)
            findViewById<ImageView>(R.id.iv_progress_2).getLocationOnScreen(location)
            val distOne = location[0]
            findViewById<ImageView>(R.id.iv_progress_3).getLocationOnScreen(location)
            val distTwo = location[0]

            progressDistance = (distTwo - distOne).toFloat()
        }
    }

    fun setLaunchToAllPrograms(launchToAllPrograms: Boolean) {
        viewModel.launchToAllPrograms = launchToAllPrograms
    }

    /**
     * For steps 3 to 7 the marker slides from (step − 3) × gap to (step − 2) × gap, and circles 2
     * through step − 1 turn purple. With a gap of 120, step 5 moves from 240 to 360 and fills
     * circles 2 to 4. Step 3 passes one value, so it animates from the marker's current position.
     * Step 2 only fills circle 2, and any other step hides the bar.
     */
    private fun progressBarAnimation(currentStep: Int) {
        when (currentStep) {
            2 -> {
                findViewById<ImageView>(R.id.iv_progress_2).setImageResource(R.drawable.ic_progress_circle_purple)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_progress_2).setImageResource(R.drawable.ic_progress_circle_purple)
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_progress_anim), "translationX", progressDistance)
                animator.duration = animDuration
                animator.start()
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_progress_2).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_3).setImageResource(R.drawable.ic_progress_circle_purple)
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_progress_anim), "translationX", progressDistance,
                        progressDistance * 2)
                animator.duration = animDuration
                animator.start()
            }
            5 -> {
                findViewById<ImageView>(R.id.iv_progress_2).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_3).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_4).setImageResource(R.drawable.ic_progress_circle_purple)
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_progress_anim), "translationX", progressDistance * 2,
                        progressDistance * 3)
                animator.duration = animDuration
                animator.start()
            }
            6 -> {
                findViewById<ImageView>(R.id.iv_progress_2).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_3).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_4).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_5).setImageResource(R.drawable.ic_progress_circle_purple)
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_progress_anim), "translationX", progressDistance * 3,
                        progressDistance * 4)
                animator.duration = animDuration
                animator.start()
            }
            7 -> {
                findViewById<ImageView>(R.id.iv_progress_2).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_3).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_4).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_5).setImageResource(R.drawable.ic_progress_circle_purple)
                findViewById<ImageView>(R.id.iv_progress_6).setImageResource(R.drawable.ic_progress_circle_purple)
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_progress_anim), "translationX", progressDistance * 4,
                        progressDistance * 5)
                animator.duration = animDuration
                animator.start()
            }
            else -> findViewById<RelativeLayout>(R.id.ll_progress_bar).visibility = View.INVISIBLE
        }
    }

    /**
     * Back closes the whole onboarding rather than returning to the previous fragment.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops further onboarding data emissions from reaching a
        // destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }
}
