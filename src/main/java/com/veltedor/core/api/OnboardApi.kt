/*
 * Retrofit declarations for onboarding: option lists, the impact-measurement survey, and the calls
 * that save onboarding choices and survey answers. Most calls send the token in Authorization and
 * the member id in a VelteDorMemberId header; the four option lists send only the token. POST
 * bodies arrive as prebuilt JSON RequestBody values, made by the helpers in OnboardApiKt. The
 * three calls that return Response<ResponseBody> deliver HTTP errors as values, so callers must
 * check the status themselves.
 */
package com.veltedor.core.api

import com.veltedor.core.model.AgeOptions
import com.veltedor.core.model.CandidateRestriction
import com.veltedor.core.model.DemographicOption
import com.veltedor.core.model.ExperienceLevel
import com.veltedor.core.model.ImpactMeasurementDailyAveragesResponseModel
import com.veltedor.core.model.ImpactMeasurementSurvey
import com.veltedor.core.model.OnboardResultResponse
import com.veltedor.core.model.Program
import com.veltedor.core.model.TopicOption
import com.veltedor.core.model.WarningMessageResponse
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface OnboardApi {
    @GET("onboarding")
    fun getOnboardData(@Header("Authorization") token: String,
                       @Header("VelteDorMemberId") clientId: Long): Single<OnboardResultResponse>

    /**
     * Three GET methods hit im/survey; they differ in parameter types and in which session id they
     * send.
     */
    @GET("im/survey")
    fun getOnboardingSurvey(@Header("Authorization") token: String,
                            @Header("VelteDorMemberId") clientId: Long,
                            @Query("sessionId") sessionId: String,
                            @Query("AgeRangeId") ageRangeId: String): Single<ImpactMeasurementSurvey>

    /**
     * Retrofit keeps the query already in the path and appends AgeRangeId after it, e.g.
     * ageRangeId 3 gives im/survey?SessionId=&AgeRangeId=3.
     */
    @GET("im/survey?SessionId=")                        /* sends an empty SessionId along with AgeRangeId */
    fun getOnboardingSurveyBasedonAge(@Header("Authorization") token: String,
                                      @Header("VelteDorMemberId") clientId: Long,
                                      @Query("AgeRangeId") ageRangeId: Int): Single<ImpactMeasurementSurvey>

    /**
     * Both numbers are written into the query as text, e.g. sessionId 42 and ageRangeId 3 give
     * im/survey?sessionId=42&AgeRangeId=3.
     */
    @GET("im/survey")
    fun getSessionSurvey(@Header("Authorization") token: String,
                         @Header("VelteDorMemberId") clientId: Long,
                         @Query("sessionId") sessionId: Long,
                         @Query("AgeRangeId") ageRangeId: Int): Single<ImpactMeasurementSurvey>

    @GET("topics")
    fun getTopicsOptions(@Header("Authorization") token: String): Single<List<TopicOption>>

    @GET("onboarding/ageranges")
    fun getAgeOptions(@Header("Authorization") token: String): Single<List<AgeOptions>>

    @GET("onboarding/experiencelevels")
    fun getExperienceLevels(@Header("Authorization") token: String): Single<List<ExperienceLevel>>

    @GET("onboarding/demographics")
    fun getDemographicOptions(@Header("Authorization") token: String): Single<List<DemographicOption>>

    /**
     * themeId is fixed in the path, so this always requests the message for theme 1.
     */
    @GET("im/redlining/message?themeId=1")
    fun getWarningMessage(@Header("Authorization") token: String,
                          @Header("VelteDorMemberId") clientId: Long): Single<WarningMessageResponse>

    /**
     * Body is the JSON array built by saveBulkPrograms; a non-2xx status still arrives through
     * onSuccess, not onError.
     */
    @POST("onboarding/programs/addbulk")
    fun saveBulk(@Header("Authorization") token: String,
                 @Header("VelteDorMemberId") clientId: Long,
                 @Body body: RequestBody): Single<Response<ResponseBody>>

    /**
     * Body is the OnboardingModel JSON built by saveOnboard; the reply is parsed as a list of
     * programs.
     */
    @POST("onboarding/save")
    fun onboardingSave(@Header("Authorization") token: String,
                       @Header("VelteDorMemberId") clientId: Long,
                       @Body body: RequestBody): Single<List<Program>>

    /**
     * Same path and signature as postOnboardingSkipCount; the two differ only in the body their
     * helpers build (SessionSurveyModel versus OnboardingSkip).
     */
    @POST("im/survey")
    fun postSessionSurveySave(@Header("Authorization") token: String,
                              @Header("VelteDorMemberId") clientId: Long,                       @Body body: RequestBody): Single<Response<ResponseBody>>

    @POST("im/survey")
    fun postOnboardingSkipCount(@Header("Authorization") token: String,
                                @Header("VelteDorMemberId") clientId: Long,
                                @Body body: RequestBody): Single<Response<ResponseBody>>

    @GET("im/candidate")
    fun getCandidateAgeRestriction(@Header("Authorization") token: String,
                                   @Header("VelteDorMemberId") clientId: Long): Single<CandidateRestriction>


    /**
     * Both query values are required and sent as given; the caller chooses the text format of
     * fromDate.
     */
    @GET("im/dailyaverages")
    fun getDailyAverages(@Header("Authorization") token: String,
                         @Header("VelteDorMemberId") clientId: Long,
                         @Query("fromDate") fromDate: String,
                         @Query("userOffset") userOffset: Int): Single<ImpactMeasurementDailyAveragesResponseModel>
}
