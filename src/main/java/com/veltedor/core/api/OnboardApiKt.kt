/*
 * Helpers that turn onboarding and survey data into JSON request bodies with LoganSquare and pass
 * them to the matching OnboardApi call. Each body is serialized at once, when the helper runs, so
 * a serialization failure is thrown here, not delivered through the returned Single. Only the
 * network call waits for subscription. Two helpers are plain functions that take the api; two are
 * extensions on OnboardApi.
 */
@file:JvmName("OnboardApiKt")

package com.veltedor.core.api

import com.bluelinelabs.logansquare.LoganSquare
import com.veltedor.core.model.AddProgramModel
import com.veltedor.core.model.ImpactMeasurementSurvey
import com.veltedor.core.model.ImpactMeasurementSurveyAnswers
import com.veltedor.core.model.OnboardingModel
import com.veltedor.core.model.OnboardingSkip
import com.veltedor.core.model.Program
import com.veltedor.core.model.SessionSurveyModel
import io.reactivex.Single
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

@Throws(IOException::class)
fun saveBulkPrograms(api: OnboardApi, token: String,
                                clientId: Long,
                                programs: List<AddProgramModel>
): Single<Response<ResponseBody>> {
    // The list overload of serialize, given the element class, writes a JSON array, e.g. two
    // programs give [{…},{…}] and an empty list gives [].
    val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), LoganSquare.serialize(programs, AddProgramModel::class.java))
    return api.saveBulk(token, clientId, body)
}

@Throws(IOException::class)
fun saveOnboard(api: OnboardApi, token: String,
                           clientId: Long,
                           experienceLevelId: Long,
                           demographicIds: LongArray,
                           ageRangeId: Int,
                           topicIds: LongArray,
                           answers: ImpactMeasurementSurveyAnswers): Single<List<Program>> {
    // Arguments are positional, so their order must match OnboardingModel's constructor
    // parameters.
    val onboardingModel = OnboardingModel(
            experienceLevelId,
            demographicIds,
            ageRangeId,
            topicIds,
            answers
    )
    val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), LoganSquare.serialize(onboardingModel))
    return api.onboardingSave(token, clientId, body)
}

fun OnboardApi.postSessionSurvey(token: String,
                                 clientId: Long,
                                 answers: ImpactMeasurementSurveyAnswers): Single<Response<ResponseBody>> {
    // Wraps the answers in SessionSurveyModel so the JSON takes that model's shape, not the bare
    // answers.
    val sessionSurveyModel = SessionSurveyModel.NewInstance(answers)
    val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), LoganSquare.serialize(sessionSurveyModel))
    return this.postSessionSurveySave(token, clientId, body)
}

fun OnboardApi.postOnboardingSkip(token: String,
                                  clientId: Long): Single<Response<ResponseBody>> {
    // The survey here is built from fixed values, not user input, so every skip call sends the
    // same body.
    val model = OnboardingSkip.NewInstance(
        ImpactMeasurementSurvey.NewInstance(0L, false, null, 1)
    )
    val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), LoganSquare.serialize(model))
    return this.postOnboardingSkipCount(token, clientId, body)
}
