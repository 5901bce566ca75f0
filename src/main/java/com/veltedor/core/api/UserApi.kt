/*
 * Declares the account endpoints of the backend as Retrofit calls that return RxJava Single or
 * Completable values, so no request is sent until a caller subscribes. The token calls,
 * registration and password reset send no Authorization header. The accent and language lists need
 * only Authorization. Every other call also sends the VelteDorMemberId header. Profile and
 * sub-account changes share the accounts/{accountId} path and differ by HTTP method: POST, PUT or
 * DELETE.
 */
package com.veltedor.core.api

import com.veltedor.core.model.Accent
import com.veltedor.core.model.AccountOwnerInfo
import com.veltedor.core.model.AuthResponse
import com.veltedor.core.model.DashboardStatistics
import com.veltedor.core.model.Language
import com.veltedor.core.model.LatestTermsAgreeance
import com.veltedor.core.model.MemberDetails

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
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface, and each relative path resolves against
 * the base URL of the Retrofit instance that creates it. Default parameter values apply only when
 * Kotlin callers leave them out.
 */
interface UserApi {

	/************************************* Auth *************************************/

	@FormUrlEncoded
	@POST("token")
	fun authenticate(
		@Field("username") username: String,
		@Field("password") password: String,
		@Field("provider") provider: String,
		@Field("grant_type") grantType: String = "password",
		@Field("client_id") clientId: String = "Android",
		@Field("client_secret") clientSecret: String = "CLIENT_SECRET_PLACEHOLDER"
	): Single<AuthResponse>

	/**
	 * Posts to the same token endpoint as authenticate, and the server tells the two apart only by
	 * grant_type. Changing the grant_type default breaks token renewal.
	 */
	@FormUrlEncoded
	@POST("token")
	fun refreshToken(
		@Field("refresh_token") refreshToken: String,
		@Field("grant_type") grantType: String = "refresh_token",
		@Field("client_id") clientId: String = "Android",
		@Field("client_secret") clientSecret: String = "CLIENT_SECRET_PLACEHOLDER"
	): Single<AuthResponse>

	/**
	 * Retrofit skips a form field whose value is null, so providertoken is left out of the body
	 * unless a value is given. isSubscribed is a String here, while updateDetails sends it as an
	 * Int.
	 */
	@FormUrlEncoded
	@POST("accounts/register")
	fun registerUser(
		@Field("firstname") firstname: String,
		@Field("lastname") lastname: String,
		@Field("email") email: String,
		@Field("provider") provider: String,
		@Field("providerkey") providerKey: String,
		@Field("isSubscribed") isSubscribed: String,
		@Field("providertoken") providerToken: String? = null
	): Completable

	/**
	 * Needs no token, so it can be called before any login.
	 */
	@FormUrlEncoded
	@POST("accounts/forgot-password")
	fun forgotPassword(
		@Field("email") email: String
	): Completable

	/********************************* MEMBER DETAILS *******************************/

	@GET("accounts/me")
	fun getDetails(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long
	): Single<MemberDetails>

	/**
	 * Hits the same accounts/me endpoint as getDetails with the same headers. Only the type the
	 * response body is decoded into differs.
	 */
	@GET("accounts/me")
	fun getAccountOwnerDetails(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long
	): Single<AccountOwnerInfo>

	/**
	 * Uses POST on accounts/{accountId}, while updateSubAccountDetails uses PUT on the same path.
	 * The Boolean and Int fields are sent as their text form inside the form body.
	 */
	@FormUrlEncoded
	@POST("accounts/{accountId}")
	fun updateDetails(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Path("accountId") accountId: Long,
		@Field("firstname") firstname: String,
		@Field("lastname") lastname: String,
		@Field("gender") gender: Int,
		@Field("roleId") roleId: Int,
		@Field("school") school: String,
		@Field("organisation") organisation: String,
		@Field("postcode") postcode: String,
		@Field("country") country: String,
		@Field("birthMonth") birthMonth: String,
		@Field("birthYear") birthYear: String,
		@Field("isEducationFormShown") isEducationFormShown: Boolean,
		@Field("isHealthProfessionalFormShown") isHealthProfessionalFormShown: Boolean,
		@Field("isSubscribed") isSubscribed: Int
	): Completable

	/************************************* Push notifications *************************************/

	@FormUrlEncoded
	@POST("accounts/messaging/register")
	fun registerPushToken(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Field("deviceId") pushToken: String
	): Completable

	/**
	 * Mirrors registerPushToken. The push token travels under the form name deviceId, so both
	 * calls must send the same value for deregistration to match.
	 */
	@FormUrlEncoded
	@POST("accounts/messaging/deregister")
	fun unregisterPushToken(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Field("deviceId") pushToken: String
	): Completable

	/************************************* Sub account *************************************/

	@FormUrlEncoded
	@POST("accounts/register/sub-account")
	fun addSubAccount(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Field("parentId") parentId: Long,
		@Field("firstname") firstname: String,
		@Field("lastname") lastname: String,
		@Field("gender") gender: Int,
		@Field("school") school: String,
		@Field("birthMonth") birthMonth: String,
		@Field("birthYear") birthYear: String
	): Single<MemberDetails.SubAccount>

	/**
	 * parentId goes in the form body beside the path id. Swapping the two Long arguments would
	 * still compile but would target the wrong account.
	 */
	@FormUrlEncoded
	@PUT("accounts/{accountId}")
	fun updateSubAccountDetails(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Field("parentId") parentId: Long,
		@Path("accountId") accountId: Long,
		@Field("firstname") firstname: String,
		@Field("lastname") lastname: String,
		@Field("gender") gender: Int,
		@Field("school") school: String,
		@Field("birthMonth") birthMonth: String,
		@Field("birthYear") birthYear: String
	): Completable

	/**
	 * Nothing in the request marks the id as a sub account; the path is the same one the profile
	 * updates use.
	 */
	@DELETE("accounts/{accountId}")
	fun removeSubAccount(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Path("accountId") subAccountId: Long
	): Completable

	/************************************* Miscellaneous *************************************/

	@GET("accounts/dashboard")
	fun getDashboardStatistics(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Query("offset") offset: Double
	): Single<DashboardStatistics>

	/**
	 * memberId in the path is separate from the VelteDorMemberId header.
	 */
	@GET("terms/agreedtolatest/{memberId}")
	fun hasAcceptedLatestTerms(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Path("memberId") memberId: Long
	): Single<LatestTermsAgreeance>

	/**
	 * Sends no form fields. The member id travels only in the path, as with
	 * hasAcceptedLatestTerms.
	 */
	@POST("terms/acceptedlatest/{memberId}")
	fun acceptLatestTerms(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Path("memberId") memberId: Long
	): Completable

	/**
	 * Only the Authorization header is sent; there is no member id header.
	 */
	@GET("accents")
	fun getAccents(@Header("Authorization") token: String): Single<List<Accent>>

	/**
	 * Like getAccents, this call needs only the Authorization header.
	 */
	@GET("languages")
	fun getLanguages(@Header("Authorization") token: String): Single<List<Language>>

	/**
	 * memberId is sent in the form body as well as through the VelteDorMemberId header, so callers
	 * pass the id twice.
	 */
	@FormUrlEncoded
	@POST("contact")
	fun sendContactMessage(
		@Header("Authorization") token: String,
		@Header("VelteDorMemberId") clientId: Long,
		@Field("memberId") memberId: Long,
		@Field("title") title: String,
		@Field("message") message: String,
		@Field("appVersion") appVersion: String,
		@Field("deviceDetails") deviceDetails: String
	): Completable
}
