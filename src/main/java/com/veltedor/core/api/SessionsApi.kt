/*
 * Retrofit declarations for session activity tracking, favourites and trending sessions. Every
 * call sends the token and the VelteDorMemberId header. Writes return Completable and ignore any
 * response body; reads return lists parsed by the LoganSquare converter.
 */
package com.veltedor.core.api

import com.veltedor.core.model.FavoriteSession
import com.veltedor.core.model.SessionTrendCount
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SessionsApi {

    /**
     * platformId is fixed in the path, and the request carries no body.
     */
    @POST("tracking/activity?platformId=2")
    fun trackUserActivity(@Header("Authorization") token: String,
                          @Header("VelteDorMemberId") clientId: Long): Completable

    /**
     * collections is one form field holding a JSON string; the overload in SessionsApiKt builds
     * that string from a list of TrackingItem.
     */
    @FormUrlEncoded
    @POST("tracking/track")
    fun trackSessionData(@Header("Authorization") token: String,
                         @Header("VelteDorMemberId") clientId: Long,
                         @Field("collections") trackingData: String): Completable

    /**
     * Favouriting and unfavouriting share this path and differ only in method, PUT versus DELETE,
     * e.g. session 5, module 2 gives sessions/5/2/favourites.
     */
    @PUT("sessions/{sessionId}/{moduleId}/favourites")
    fun favourite(@Header("Authorization") token: String,
                  @Header("VelteDorMemberId") clientId: Long,
                  @Path("sessionId") sessionId: Long,
                  @Path("moduleId") moduleId: Long): Completable

    @DELETE("sessions/{sessionId}/{moduleId}/favourites")
    fun unfavourite(@Header("Authorization") token: String,
                    @Header("VelteDorMemberId") clientId: Long,
                    @Path("sessionId") sessionId: Long,
                    @Path("moduleId") moduleId: Long): Completable

    @GET("sessions/favourites")
    fun getFavourites(@Header("Authorization") token: String,
                      @Header("VelteDorMemberId") clientId: Long): Single<List<FavoriteSession>>

    @GET("sessions/trending")
    fun getTrendingSessions(@Header("Authorization") token: String,
                            @Header("VelteDorMemberId") clientId: Long): Single<List<SessionTrendCount>>
}
