/*
 * Declares Retrofit endpoints for app-wide setup: configuration and details fetched by app id, the
 * menu, push token registration and removal, and device location reports. Each call returns a
 * Deferred, and calls typed ResponseBody give back the raw body, which the caller must read or
 * close, not a parsed model.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.DeviceLocationModel
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13807.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13807.model.push.UnregisterDeviceModel
import com.ralvevex.app13807.model.settings.appconfig.AppConfig
import com.ralvevex.app13807.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body body: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body deviceModel: UnregisterDeviceModel): Deferred<ResponseBody>

    @PUT("PushTracker/Location")
    fun sendLocation(
        @Body
        body: DeviceLocationModel
    ): Deferred<ResponseBody>

    /**
     * getAppDetails and getAppConfig both put the Int into an {appId} path slot. Retrofit converts
     * it to text and URL-encodes it before substituting it.
     */
    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(
        @Path("appId")
        appId: Int
    ): Deferred<AppDetailsModel>
}
