/*
 * Retrofit declarations for corporate programs: reading which ones the member has unlocked and
 * unlocking one with a code.
 */
package com.veltedor.core.api

import com.veltedor.core.model.UnlockedCorporateProgram
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface CorporateApi {
    @POST("corporate/inuse")
    fun getUserAccess(@Header("Authorization") token: String,
                      @Header("VelteDorMemberId") clientId: Long): Single<List<UnlockedCorporateProgram>>

    /**
     * Form-encoded, so programId and code travel as body fields; the Completable completes on a
     * 2xx status and errors otherwise.
     */
    @FormUrlEncoded
    @POST("corporate/unlock")
    fun unlockProgram(@Header("Authorization") token: String,
                      @Header("VelteDorMemberId") clientId: Long,
                      @Field("programId") programId: Long,
                      @Field("code") unlockCode: String): Completable
}
