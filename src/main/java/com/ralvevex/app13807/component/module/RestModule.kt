/*
 * Dagger module that wires the app's HTTP stack: the disk cache, Gson and OkHttpClient are
 * singletons, and Retrofit and Picasso are both built on that one client. Requests whose URL
 * contains Configuration.SERVER_API_URL pass through two interceptors in the order they were
 * added. The first adds the bearer token, when one exists, and the app id, then proceeds into the
 * second, which adds the version header. The first then checks the response and posts
 * UnauthorizedReceivedEvent on a 401, while other URLs pass through untouched.
 */
package com.ralvevex.app13807.component.module

import com.ralvevex.app13807.Configuration
import android.app.Application
import android.content.Context
import com.ralvevex.app13807.AppIdStorage
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.component.network.RetryCallAdapterFactory
import com.ralvevex.app13807.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app13807.util.gson.LocalDateTimeSerializer
import com.ralvevex.app13807.util.gson.LocalTimeSerializer
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Header names used by the interceptors below; AUTH_PREFIX is the scheme word placed before the
 * token.
 */
private const val AUTH_HEADER_NAME = "Authorization"

private const val AUTH_PREFIX = "bearer "

private const val APP_ID_HEADER_NAME = "appId"

private const val VERSION_HEADER_NAME = "appVersion"

@Module
class RestModule {
    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes, kept in the app's cache directory.
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Gson has no built-in form for Joda LocalDateTime and LocalTime, so these adapters handle
        // both.
        gsonBuilder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        gsonBuilder.registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        // Maps property names to snake_case JSON keys, so accessToken is read and written as
        // access_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(
        accountManager: AccountManager,
        appIdStorage: AppIdStorage,
        cache: Cache
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Only requests to the global API get the auth, app id and version headers
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                if (!isGeekApsApiCall(chain)) {
                    return chain.proceed(chain.request())
                }
                val requestBuilder = chain.request().newBuilder()
                // Without a stored token the request still goes out, with no Authorization header.
                if (accountManager.isTokenExist) {
                    Timber.d("from account")
                    requestBuilder.addHeader(AUTH_HEADER_NAME, "$AUTH_PREFIX " + accountManager.restoreAccessToken())
                }
                requestBuilder.addHeader(APP_ID_HEADER_NAME, appIdStorage.getAppId().toString())
                val request = requestBuilder.build()
                val response = chain.proceed(request)
                // The check runs after chain.proceed, so it sees the response to the request
                // carrying all the headers, including the version header added by the next
                // interceptor.
                if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Timber.d("Unauthorized request: + " + request.url)
                    EventBus.getDefault().post(UnauthorizedReceivedEvent())
                }
                return response
            }
        })
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                if (!isGeekApsApiCall(chain)) {
                    return chain.proceed(chain.request())
                }
                val requestBuilder = chain.request().newBuilder()
                requestBuilder.addHeader(VERSION_HEADER_NAME, "1.0.0")
                return chain.proceed(requestBuilder.build())
            }
        })
        // Connecting, reading and writing each time out after 60 seconds.
        builder.connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
        // Responses are cached according to their HTTP cache headers, within the 10 MB limit.
        builder.cache(cache)
        return builder.build()
    }

    private fun isGeekApsApiCall(chain: Interceptor.Chain): Boolean {
        // Substring match of the whole URL string against the API base URL.
        val isGeekApsApiCall = chain.request().url.toString().contains(Configuration.SERVER_API_URL)
        Timber.d("isGeekApsApiCall = $isGeekApsApiCall")
        return isGeekApsApiCall
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Relative endpoint paths resolve against SERVER_API_URL, the same string isGeekApsApiCall
        // matches, so those calls get the interceptor headers. The coroutine call adapter is
        // wrapped in RetryCallAdapterFactory.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RetryCallAdapterFactory(CoroutineCallAdapterFactory()))
            .baseUrl(Configuration.SERVER_API_URL)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        // Picasso downloads through the same OkHttpClient, so image requests share its cache,
        // timeouts and interceptors, and image URLs under the API base also get the headers.
        val picasso = Picasso.Builder(context).downloader(OkHttp3Downloader(okHttpClient)).build()
        return picasso
    }

    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader {
        return PicassoImageDownloader()
    }
}
