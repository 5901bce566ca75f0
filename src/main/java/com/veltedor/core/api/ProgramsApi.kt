/*
 * Retrofit declarations for browsing programs and for adding a program to, or removing one from,
 * the member. Topics and categories send only the token; the rest also send the VelteDorMemberId
 * header.
 */
package com.veltedor.core.api

import com.veltedor.core.model.CategoryFeaturedProgram
import com.veltedor.core.model.Program
import com.veltedor.core.model.Topic
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Programs APIs
 */
interface ProgramsApi {

    /**
     * Same path as OnboardApi.getTopicsOptions, but parsed into Topic instead of TopicOption.
     */
    @GET("topics")
    fun getTopics(@Header("Authorization") token: String): Single<List<Topic>>

    @GET("programs/categories")
    fun getCategories(@Header("Authorization") token: String): Single<List<CategoryFeaturedProgram>>

    @GET("programs")
    fun getPrograms(@Header("Authorization") token: String, @Header("VelteDorMemberId") clientId: Long): Single<List<Program>>

    /**
     * programId fills the path segment, e.g. 17 gives programs/17.
     */
    @GET("programs/{programId}")
    fun getProgram(@Header("Authorization") token: String, @Header("VelteDorMemberId") clientId: Long, @Path("programId") programId: Long): Single<Program>

    @GET("programs/inprogressnew")
    fun getSubscribedPrograms(@Header("Authorization") token: String, @Header("VelteDorMemberId") clientId: Long): Single<List<Program>>

    /**
     * programId is a form field; the Completable errors on any non-2xx status, and callers learn
     * of failure only through onError.
     */
    @POST("programs/remove")
    @FormUrlEncoded
    fun removeFromUser(@Header("Authorization") token: String, @Header("VelteDorMemberId") clientId: Long, @Field("programId") programId: Long): Completable

    @POST("programs/add")
    @FormUrlEncoded
    fun addToUser(@Header("Authorization") token: String, @Header("VelteDorMemberId") clientId: Long, @Field("programId") programId: Long): Completable
}
