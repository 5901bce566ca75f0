/*
 * Keeps the onboarding state for one account owner and publishes it to the screens through
 * BehaviorSubjects, exposed as read-only Observables, so each new subscriber gets the latest
 * value. Call init first, because ownerId stays -1 until then. beginDataSync runs a manual sync
 * off the main thread and sends each sync stage to syncLoading. It also starts a parallel load of
 * OnboardingData that goes to onboardingData. Every subscription joins one CompositeDisposable,
 * which is disposed in onCleared.
 */
package com.veltedor.app.model

import android.content.Context

import androidx.lifecycle.ViewModel

import com.veltedor.app.sync.ManualDataSync
import com.veltedor.core.model.AgeOptions
import com.veltedor.core.model.DemographicOption
import com.veltedor.core.model.ExperienceLevel
import com.veltedor.core.model.ImpactMeasurementQuestion
import com.veltedor.core.model.TopicOption

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

class OnboardViewModel : ViewModel() {

    /**
     * Nothing is emitted before init, so subscribers to firstName wait until then.
     */
    private val firstNameSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val firstName: Observable<String> = firstNameSubject
    var ownerId: Long = -1L
        private set
    var launchToAllPrograms: Boolean = true

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val onboardingDataSubject: BehaviorSubject<OnboardingData>
        = BehaviorSubject.create()
    val onboardingData: Observable<OnboardingData>
        get() = onboardingDataSubject

    private val syncLoadingStatusSubject: BehaviorSubject<ManualDataSync.SyncStage>
        = BehaviorSubject.create()
    val syncLoading: Observable<ManualDataSync.SyncStage>
        get() = syncLoadingStatusSubject

    /**
     * Onboarding data
     */
    var selectedExperienceLevelList: ArrayList<ExperienceLevel> = arrayListOf()
    var selectedAgeOptionsList: ArrayList<AgeOptions> = arrayListOf()
    var selectedDemographicOptionsList: ArrayList<DemographicOption> = arrayListOf()
    var selectedTopicOptionsList: ArrayList<TopicOption> = arrayListOf()
    var selectedPrograms: List<Long> = arrayListOf()
    var impactMeasurementQuestions: ArrayList<ImpactMeasurementQuestion> = arrayListOf()

    /**
     * True only when exactly one demographic option is clicked and its name equals the literal.
     * The size check runs first, so first never runs when no option is clicked. For example, two
     * clicked options give false.
     */
    val isIndividualOnly: Boolean
        get() = selectedDemographicOptionsList
            .filter { it.clicked }.size == 1 &&
            selectedDemographicOptionsList
                .first { it.clicked }
                .name == "I'm an individual"

    fun init(accountOwner: AccountOwner) {
        firstNameSubject.onNext(accountOwner.firstName)
        ownerId = accountOwner.userId
    }

    fun beginDataSync(context: Context) {
        // On error the stage is set to ERROR rather than the subject being terminated, so
        // syncLoading can still emit later stages after a retry.
        ManualDataSync(context.applicationContext).syncObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    syncLoadingStatusSubject.onNext(
                        ManualDataSync.SyncStage.ERROR)
                    Timber.w(it, "Failed to sync")
                },
                onNext = {
                    syncLoadingStatusSubject.onNext(it)
                }
            )
            .addTo(disposables)

        // The data load starts at once and does not wait for the sync to finish.
        reloadOnboardData(context)
    }

    fun retrySync(context: Context) {
        beginDataSync(context)
    }

    fun reloadOnboardData(context: Context) {
        // The load runs on the io thread, and only a fully loaded object is emitted. If it fails,
        // onboardingData keeps its previous value.
        Single.fromCallable {
            OnboardingData(context.applicationContext).also { it.load() }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.w(it, "Failed to load onboarding data")
                },
                onSuccess = {
                    onboardingDataSubject.onNext(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Disposing cancels any pending sync or load, so their callbacks no longer reach the subjects.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
