/*
 * Holds the onboarding choice lists a user picks from, fills them from the onboarding API with the
 * account's bearer token, and sends the user's selections and chosen programs back. The first
 * constructor resolves the account and a token and fetches the application object that `load`,
 * `getImpactMeasurementBasedonAge` and `saveOnboardOptions` call through. The second constructor
 * only copies lists in, leaving the token null and that application unset. `load` blocks on four
 * requests in turn and records the outcome for `wasSuccess`. The save, survey and bulk-program
 * calls run on an IO thread and deliver results on the main thread.
 */
package com.veltedor.app.model

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.veltedor.app.R
import com.veltedor.app.VelteDorApplication
import com.veltedor.app.sync.VelteDorAuthenticator
import com.veltedor.core.api.saveBulkPrograms
import com.veltedor.core.api.saveOnboard
import com.veltedor.core.model.AddProgramModel
import com.veltedor.core.model.AgeOptions
import com.veltedor.core.model.DemographicOption
import com.veltedor.core.model.ExperienceLevel
import com.veltedor.core.model.ImpactMeasurementAnswer
import com.veltedor.core.model.ImpactMeasurementQuestion
import com.veltedor.core.model.ImpactMeasurementSurvey
import com.veltedor.core.model.ImpactMeasurementSurveyAnswers
import com.veltedor.core.model.Program
import com.veltedor.core.model.TopicOption

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlin.reflect.KFunction1

import okhttp3.ResponseBody

import retrofit2.Response

class OnboardingData {

    /**
     * `setUserProperties` walks the demographic and topic lists to report each option as chosen or
     * not, so they need to be filled before saving for those properties to be set.
     */
    val experienceLevels = arrayListOf<ExperienceLevel>()
    val ageOptions = arrayListOf<AgeOptions>()
    val demographicOptions = arrayListOf<DemographicOption>()
    val topicOptions = arrayListOf<TopicOption>()
    /**
     * `load` never fills this list; only the second constructor or a successful
     * `getImpactMeasurementBasedonAge` response replaces its contents.
     */
    val impactMeasurementQuestions = arrayListOf<ImpactMeasurementQuestion>()

    private var wasSuccess: Boolean = false

    lateinit var velteDorApplication: VelteDorApplication
    internal var mContext: Context
    internal var account: Account? = null
    internal var authToken: String? = null

    /**
     * `mContext` must be assigned first because `getAuthToken` reads it, and `getAuthToken` blocks
     * on the account manager until a token or failure arrives.
     */
    constructor(context: Context) {
        mContext = context.applicationContext
        account = VelteDorAuthenticator.getAccountInstance(mContext)
        authToken = getAuthToken(account)
        velteDorApplication = mContext.applicationContext as VelteDorApplication
    }

    /**
     * Stores the context as given, not its application context. `velteDorApplication` stays
     * uninitialized, so later calls that read it throw `UninitializedPropertyAccessException`;
     * `load` and `saveOnboardOptions` catch this as a failure.
     */
    constructor(context: Context,
        experienceLevelList: List<ExperienceLevel>,
        ageOptionsList: List<AgeOptions>,
        demographicOptionsList: List<DemographicOption>,
        topicOptionsList: List<TopicOption>,
        impactMeasurementQuestionsList: ArrayList<ImpactMeasurementQuestion>) {

        mContext = context
        experienceLevels.addAll(experienceLevelList)
        ageOptions.addAll(ageOptionsList)
        demographicOptions.addAll(demographicOptionsList)
        topicOptions.addAll(topicOptionsList)
        impactMeasurementQuestions.addAll(impactMeasurementQuestionsList)
    }

    /**
     * Runs each request on the calling thread with `blockingGet`, one after another. Each list is
     * cleared only after its own response arrives, so a failure keeps the old contents of that
     * list and the ones after it. For example, if the demographics request throws, experience
     * levels and ages are already replaced, demographics and topics keep their previous contents,
     * and `wasSuccess` becomes false.
     */
    fun load() {
        try {
            val experienceLevelSingle = velteDorApplication.api.onboardApi.getExperienceLevels("Bearer ${authToken!!}").blockingGet()
            experienceLevels.clear()
            experienceLevels.addAll(experienceLevelSingle)

            val ageOptionsSingle = velteDorApplication.api.onboardApi.getAgeOptions("Bearer ${authToken!!}").blockingGet()
            ageOptions.clear()
            ageOptions.addAll(ageOptionsSingle)

            val demographicOptionsSingle = velteDorApplication.api.onboardApi.getDemographicOptions("Bearer ${authToken!!}").blockingGet()
            demographicOptions.clear()
            demographicOptions.addAll(demographicOptionsSingle)

            val topicsSingle = velteDorApplication.api.onboardApi.getTopicsOptions("Bearer ${authToken!!}").blockingGet()
            topicOptions.clear()
            topicOptions.addAll(topicsSingle)

            wasSuccess = true
        } catch (e: Exception) {
            wasSuccess = false
        }
    }

    fun wasSuccess(): Boolean {
        return wasSuccess
    }

    /**
     * Pairs the question id with whatever option id is currently selected on it.
     */
    private fun answerFromQuestionSelection(question: ImpactMeasurementQuestion): ImpactMeasurementAnswer {
        return ImpactMeasurementAnswer.NewInstance(question.Id, question.SelectedOptionId)
    }

    /**
     * The subscription is not kept and errors are swallowed, so on failure the question list stays
     * unchanged and callers get no signal of when, or whether, it was replaced.
     */
    fun getImpactMeasurementBasedonAge(ageId: Int) {
        val impactMeasurementSurveyJsonSingle = velteDorApplication.api.onboardApi
            .getOnboardingSurveyBasedonAge("Bearer $authToken", AccountOwner.load(mContext).userId, ageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        impactMeasurementSurveyJsonSingle.subscribeBy(
            onError = {
            },
            onSuccess = {
                impactMeasurementQuestions.clear()
                impactMeasurementQuestions.addAll(it.Questions)
            })
    }

    /**
     * Converts the selections to id arrays and answers, then starts the save asynchronously.
     * Errors thrown while building or subscribing reach `onError` through the catch block. Errors
     * from the request itself arrive later through the subscription. `onSuccess` receives the
     * programs returned by the save.
     */
    fun saveOnboardOptions(experienceLevel: ExperienceLevel, demographics: List<DemographicOption>,
                           topics: List<TopicOption>, ageOption: AgeOptions,
                           questions: List<ImpactMeasurementQuestion>,
                           onSuccess: KFunction1<List<Program>, Unit>, onError: KFunction1<Throwable, Unit>) {

        try {
            var listIdDemographics: List<Long> = demographics.map { it.id }.toList()
            var listIdTopics: List<Long> = topics.map { it.id }.toList()
            val answers = questions.map { answerFromQuestionSelection(it) }
            val impactMeasurementSurveyAnswers = ImpactMeasurementSurveyAnswers.NewInstance(
                ImpactMeasurementSurvey.NewInstance(0L, true, null, 0), answers)

            saveOnboard(velteDorApplication.api.onboardApi, "Bearer $authToken",
                AccountOwner.load(mContext).userId, experienceLevel.id,
                listIdDemographics.toLongArray(), ageOption.id, listIdTopics.toLongArray(),
                impactMeasurementSurveyAnswers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { onError(it) },
                    onSuccess = { onSuccess(it) })

            // Runs right after subscribing, without waiting for the server, so analytics
            // properties are set even if the save later fails.
            setUserProperties(experienceLevel, ageOption, listIdDemographics, listIdTopics)

        } catch (e: Exception) {
            Log.e(TAG, "updateExperienceLevels: Failed to retrieve api payload data", e)
            onError(e)
        }
    }

    /**
     * Property names come from option names. Experience "Mid Level" becomes "mid_level", and age
     * "18 - 24" becomes "18-24". A demographic keeps only its last lowercased word, so "First
     * Generation Student" becomes "demo_student". Two demographics ending in the same word share
     * one property, and the later option's value overwrites the earlier one.
     */
    private fun setUserProperties(experienceLevel: ExperienceLevel, ageOption: AgeOptions,
                                  demographicIds: List<Long>, topicIds: List<Long>) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        firebaseAnalytics.setUserId(AccountOwner.load(mContext).userId.toString())
        firebaseAnalytics.setUserProperty("experience", experienceLevel.name.toLowerCase().replace(" ", "_"))
        firebaseAnalytics.setUserProperty("age_bracket", ageOption.name.toLowerCase().replace(" ", ""))
        demographicOptions.forEach {
            if (demographicIds.contains(it.id)) {
                firebaseAnalytics.setUserProperty("demo_" + it.name.toLowerCase()
                    .split(" ").last().replace(" ", "_"), "true")
            } else {
                firebaseAnalytics.setUserProperty("demo_" + it.name.toLowerCase()
                    .split(" ").last().replace(" ", "_"), "false")
            }
        }
        // Each topic name becomes its own property with spaces as underscores, e.g. "Public
        // Speaking" becomes "public_speaking", set to "true" only when its id is in `topicIds`.
        topicOptions.forEach {
            if (topicIds.contains(it.id)) {
                firebaseAnalytics.setUserProperty(it.name.toLowerCase().replace(" ", "_"), "true")
            } else {
                firebaseAnalytics.setUserProperty(it.name.toLowerCase().replace(" ", "_"), "false")
            }
        }
    }

    /**
     * Reaches the API through `mContext`'s application context rather than the
     * `velteDorApplication` field, but still requires a non-null token. A null token throws inside
     * the try block and reaches `onError`. An empty id array sends an empty list.
     */
    fun addBulkPrograms(userId: Long, programsIds: LongArray,
                        onSuccess: KFunction1<Response<ResponseBody>, Unit>, onError: KFunction1<Throwable, Unit>) {
        try {
            val application = mContext.applicationContext as VelteDorApplication

            var addProgramModelList = arrayListOf<AddProgramModel>()
            programsIds.forEach { id ->
                addProgramModelList.add(AddProgramModel(id))
            }

            saveBulkPrograms(application.api.onboardApi, "Bearer ${authToken!!}", userId, addProgramModelList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { onError(it) },
                    onSuccess = { onSuccess(it) })
        } catch (e: Exception) {
            Log.e(TAG, "addBulkPrograms: Failed to retrieve api payload data", e)
            onError(e)
        }
    }

    /**
     * `account` must be non-null or this throws before any lookup. Blocks on `future.result`.
     * Cancellation, I/O and authenticator failures are logged and yield null, while any other
     * exception propagates to the constructor.
     */
    protected fun getAuthToken(account: Account?): String? {
        val accountManager = AccountManager.get(mContext)
        val authTokenType = mContext.getString(R.string.account_auth_token_type)
        val future = VelteDorAuthenticator.getAuthToken(accountManager, account!!, authTokenType, null, false, null, null)
        var authToken: String? = null
        try {
            authToken = future.result.getString(AccountManager.KEY_AUTHTOKEN)
        } catch (e: OperationCanceledException) {
            Log.e(TAG, "getAuthToken: Authentication for member is invalid", e)
        } catch (e: IOException) {
            Log.e(TAG, "getAuthToken: Authentication for member is invalid", e)
        } catch (e: AuthenticatorException) {
            Log.e(TAG, "getAuthToken: Authentication for member is invalid", e)
        }

        return authToken
    }

    companion object {
        /**
         * Log tag shared by every error message in this class.
         */
        private var TAG = "OnboardDataSync"
    }
}
