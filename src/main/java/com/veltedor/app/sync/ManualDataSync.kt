/*
 * Runs the app's per-area sync classes one after another on demand and reports progress as a
 * stream of SyncStage values. A full sync loads languages, the account owner, member data,
 * programs and user data in that order, and stops at the first step whose SyncResult reports an
 * error. A light sync runs only the account-owner step. Each step blocks inside Observable.create,
 * so it runs on whatever scheduler the subscriber uses. Before a full sync's completion stage
 * reaches subscribers, onboarding answers are fetched and written to Firebase Analytics as user
 * properties.
 */
package com.veltedor.app.sync

import android.accounts.AccountManager
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.veltedor.app.R
import com.veltedor.app.VelteDorApplication
import com.veltedor.app.model.AccountOwner
import com.veltedor.core.model.AgeOptions
import com.veltedor.core.model.DemographicOption
import com.veltedor.core.model.ExperienceLevel
import com.veltedor.core.model.TopicOption
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException

class ManualDataSync(private val context: Context) {
    /**
     * Resolved once when the object is built; every step in both sync paths uses this same
     * account.
     */
    private val account = VelteDorAuthenticator.getAccountInstance(context)
    private var currentSyncStage: SyncStage = SyncStage.NOT_STARTED

    /**
     * Values are declared in the order a full sync emits them; the full sync emits ERROR just
     * before it signals failure.
     */
    enum class SyncStage {
        NOT_STARTED,
        LOADING_LANGUAGES,
        LOADING_MEMBER_DATA,
        LOADING_PROGRAMS,
        LOADING_USER_DATA,
        LOADING_COMPLETE,
        ERROR
    }

    /**
     * doFullSync defaults to true; passing false runs just the account-owner step and emits
     * LOADING_MEMBER_DATA, then LOADING_COMPLETE.
     */
    fun syncObservable(doFullSync: Boolean = true): Observable<SyncStage> {
        return if (doFullSync) {
            fullSyncObservable()
        } else {
            accountOwnerSyncObservable()
        }
    }

    private fun accountOwnerSyncObservable(): Observable<SyncStage> {
        return Observable.create { ev ->
            val syncResult = SyncResult()

            ev.onNext(SyncStage.LOADING_MEMBER_DATA)
            currentSyncStage = SyncStage.LOADING_MEMBER_DATA

            AccountOwnerDataSync(context).performSync(
                account,
                Bundle.EMPTY,
                "com.veltedor.app.sync.provider",
                null,
                syncResult
            )

            // Unlike the full sync, this path fails without emitting ERROR first; the isDisposed
            // check avoids signalling an error to a subscriber that has already gone.
            if (syncResult.hasError()) {
                if (!ev.isDisposed) {
                    ev.onError(IOException("Failed to sync account owner data"))
                }

                return@create
            }

            ev.onNext(SyncStage.LOADING_COMPLETE)
            currentSyncStage = SyncStage.LOADING_COMPLETE

            ev.onComplete()
        }
    }

    private fun fullSyncObservable(): Observable<SyncStage> {
        return Observable.create<SyncStage> { ev ->
            val syncResult = SyncResult()

            ev.onNext(SyncStage.LOADING_LANGUAGES)
            currentSyncStage = SyncStage.LOADING_LANGUAGES

            LanguageDataSync(context).performSync(
                account,
                Bundle.EMPTY,
                "com.veltedor.app.sync.provider",
                null,
                syncResult
            )

            if (syncResult.hasError()) {
                if (!ev.isDisposed) {
                    ev.onNext(SyncStage.ERROR)
                    ev.onError(IOException("Failed to sync languages"))
                }

                return@create
            }

            // The account-owner step and MemberDataSync both run under this one stage.
            ev.onNext(SyncStage.LOADING_MEMBER_DATA)
            currentSyncStage = SyncStage.LOADING_MEMBER_DATA

            AccountOwnerDataSync(context).performSync(
                account,
                Bundle.EMPTY,
                "com.veltedor.app.sync.provider",
                null,
                syncResult
            )

            if (syncResult.hasError()) {
                if (!ev.isDisposed) {
                    ev.onNext(SyncStage.ERROR)
                    ev.onError(IOException("Failed to sync account"))
                }

                return@create
            }

            MemberDataSync(context).performSync(
                account,
                Bundle.EMPTY,
                "com.veltedor.app.sync.provider",
                null,
                syncResult
            )

            if (syncResult.hasError()) {
                if (!ev.isDisposed) {
                    ev.onNext(SyncStage.ERROR)
                    ev.onError(IOException("Failed to sync member data"))
                }

                return@create
            }

            ev.onNext(SyncStage.LOADING_PROGRAMS)
            currentSyncStage = SyncStage.LOADING_PROGRAMS

            ProgramDataSync(context).performSync(
                account,
                Bundle.EMPTY,
                "com.veltedor.app.sync.provider",
                null,
                syncResult
            )

            if (syncResult.hasError()) {
                if (!ev.isDisposed) {
                    ev.onNext(SyncStage.ERROR)
                    ev.onError(IOException("Failed to sync programs"))
                }

                return@create
            }

            ev.onNext(SyncStage.LOADING_USER_DATA)
            currentSyncStage = SyncStage.LOADING_USER_DATA

            UserDataSync(context).performSync(
                account,
                Bundle.EMPTY,
                "com.veltedor.app.sync.provider",
                null,
                syncResult
            )

            if (syncResult.hasError()) {
                if (!ev.isDisposed) {
                    ev.onNext(SyncStage.ERROR)
                    ev.onError(IOException("Failed to sync user data"))
                }

                return@create
            }

            // The flatMap below holds this value back until the analytics update finishes.
            ev.onNext(SyncStage.LOADING_COMPLETE)
            ev.onComplete()

        }.flatMap { state ->
            // The completion stage is only passed on after the analytics user properties are updated
            if (state == SyncStage.LOADING_COMPLETE) {
                // If updateUserProperties fails (a request error or an unmatched id), the whole
                // stream errors even though every data step succeeded; when onboarding is not done
                // it emits false and LOADING_COMPLETE passes straight through.
                updateUserProperties()
                    .map { state }
            } else {
                Observable.just(state)
            }
        }
    }

    /**
     * Emits false without any request when the owner has not finished onboarding, otherwise true
     * once every property has been set.
     */
    private fun updateUserProperties(): Observable<Boolean> {
        // Local holder for the resolved onboarding answers, pairing each demographic and topic
        // option with whether the user picked it.
        class OnboardingOptions(
            val ageOptions: AgeOptions,
            val demographicOptions: List<Pair<DemographicOption, Boolean>>,
            val experienceLevel: ExperienceLevel,
            val topicOptions: List<Pair<TopicOption, Boolean>>
        )

        val accountOwner = AccountOwner.load(context)
        val userId = accountOwner.userId
        val app = context.applicationContext as VelteDorApplication
        // peekAuthToken reads the token cached by AccountManager without prompting the user or
        // going to the network.
        val bearerToken =
            "Bearer ${
                AccountManager.get(context).peekAuthToken(
                    account,
                    context.getString(R.string.account_auth_token_type)
                )
            }"

        return if (!accountOwner.hasPerformedOnboarding) {
            Observable.just(false)

        } else {
            // Single.zip waits for all five requests and fails as soon as any of them fails, so no
            // property is written from partial data.
            Single.zip(
                app.api.onboardApi.getAgeOptions(bearerToken),
                app.api.onboardApi.getDemographicOptions(bearerToken),
                app.api.onboardApi.getExperienceLevels(bearerToken),
                app.api.onboardApi.getTopicsOptions(bearerToken),
                app.api.onboardApi.getOnboardData(bearerToken, userId),

                ) { ageOptions,
                    demographicOptions,
                    experienceLevels,
                    topicOptions,
                    userOnboardingData ->

                val currentAgeBracket =
                    ageOptions.first { it.id == userOnboardingData.ageRangeId }

                // Every option is kept and flagged true only when its id is among the chosen ids,
                // e.g. options 1, 2, 3 with chosen [2] give (1,false), (2,true), (3,false).
                val chosenDemographicOptions =
                    demographicOptions.map { Pair(it, userOnboardingData.demographicIds.contains(it.id)) }.toList()

                // first throws NoSuchElementException when no level matches the stored id, which
                // becomes an error of the zipped Single; the age lookup above behaves the same
                // way.
                val experienceLevel =
                    experienceLevels.first { it.id == userOnboardingData.experienceLevelId }

                val topicOptionsPair =
                    topicOptions.map { Pair(it, userOnboardingData.topicIds.contains(it.id)) }.toList()

                OnboardingOptions(
                    currentAgeBracket,
                    chosenDemographicOptions,
                    experienceLevel,
                    topicOptionsPair
                )

            }.map {
                val analytics = FirebaseAnalytics.getInstance(context)

                analytics.setUserId("${AccountOwner.load(context).userId}")

                // Spaces become underscores, so a level named "Some Experience" is sent as
                // "some_experience".
                analytics.setUserProperty(
                    "experience",
                    it.experienceLevel.name.toLowerCase().replace(" ", "_")
                )

                // Spaces are removed rather than replaced, so "18 - 24" becomes "18-24".
                analytics.setUserProperty(
                    "age_bracket",
                    it.ageOptions.name.toLowerCase().replace(" ", "")
                )

                // Only the last word of each option name forms the key, so "Ethnic Minority" sets
                // property "demo_minority" to "true" or "false".
                it.demographicOptions.forEach { demo ->
                    analytics.setUserProperty(
                        "demo_${demo.first.name.toLowerCase().split(" ").last().replace(" ", "_")}",

                        demo.second.toString()
                    )
                }

                // Topic names become property keys with no prefix, e.g. "Mental Health" becomes
                // "mental_health", set to "true" or "false".
                it.topicOptions.forEach { topic ->
                    analytics.setUserProperty(
                        topic.first.name.toLowerCase().replace(" ", "_"),
                        topic.second.toString()
                    )
                }

                true
            }
                .doOnError { Log.e("TEST", "Failed", it) }
                .toObservable()

        }
    }
}
