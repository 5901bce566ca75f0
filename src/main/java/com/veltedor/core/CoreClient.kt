/*
 * Builds one Retrofit instance per CoreClient and exposes five service interfaces created from it,
 * all sharing one OkHttp client. Construction order matters: debuggable is set first, then
 * retrofit reads the httpClient getter, then each service is created from retrofit. Every request
 * goes through the Authenticator passed to CoreClient and through a logging interceptor. That
 * interceptor prints full request and response bodies only when the app is built debuggable.
 */
package com.veltedor.core

import android.content.Context
import android.content.pm.ApplicationInfo
import com.github.aurae.retrofit2.LoganSquareConverterFactory
import com.veltedor.core.api.CorporateApi
import com.veltedor.core.api.OnboardApi
import com.veltedor.core.api.ProgramsApi
import com.veltedor.core.api.SessionsApi
import com.veltedor.core.api.UserApi
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class CoreClient constructor(applicationContext: Context, private val authenticator: Authenticator) {

    val api: Api = Api(applicationContext)

    /**
     * Inner, so the httpClient getter can read the outer class's authenticator.
     */
    inner class Api constructor(applicationContext: Context) {
        // Declared before retrofit so it is set when the httpClient getter runs.
        private val debuggable =
                applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        private val retrofit = Retrofit.Builder()
                .baseUrl(applicationContext.getString(R.string.url_base))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LoganSquareConverterFactory.create())
                .client(httpClient)
                .build()
        val userApi: UserApi = retrofit.create(UserApi::class.java)
        val programApi: ProgramsApi = retrofit.create(ProgramsApi::class.java)
        val onboardApi: OnboardApi = retrofit.create(OnboardApi::class.java)
        val sessionApi: SessionsApi = retrofit.create(SessionsApi::class.java)
        val corporateApi: CorporateApi = retrofit.create(CorporateApi::class.java)

        // A computed getter, not a stored field, so it builds a new client on each read; it is
        // read only once, while retrofit initialises. A stored field declared here would still be
        // null at that point.
        private val httpClient: OkHttpClient
            get() {
                val logging = HttpLoggingInterceptor()
                logging.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                // Read timeout is 15 seconds; OkHttp asks the authenticator for a new request when
                // a response comes back 401.
                return OkHttpClient.Builder()
                        .readTimeout(15000, TimeUnit.MILLISECONDS)
                        .authenticator(authenticator)
                        .addInterceptor(logging)
                        .build()
            }
    }
}
