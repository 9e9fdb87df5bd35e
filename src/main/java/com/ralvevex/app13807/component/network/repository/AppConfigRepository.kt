/*
 * Covers app configuration, device location, push device registration and app details through
 * AppConfigApi. The two getters hand back the raw Deferred so callers can await or combine them
 * themselves. The other methods pass the API's Deferred, a coroutine context, success and failure
 * callbacks and the shared TokenErrorHandler to runAsync or runWithoutResultAsync. sendLocation
 * and registerFcmDevice also return the helper's Job, which lets the caller cancel the request.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.AppConfigApi
import com.ralvevex.app13807.model.DeviceLocationModel
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13807.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13807.model.push.UnregisterDeviceModel
import com.ralvevex.app13807.model.settings.appconfig.AppConfig
import com.ralvevex.app13807.model.settings.menu.MenuConfig
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class AppConfigRepository(private val appConfigApi: AppConfigApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * This getter takes no callbacks and does not use tokenErrorHandler, so a failure only shows
     * up when the caller awaits the Deferred.
     */
    fun getAppConfig(appId: Int): Deferred<AppConfig> = appConfigApi.getAppConfig(appId)

    fun getMenuConfig(): Deferred<MenuConfig> = appConfigApi.menuConfig()

    fun sendLocation(deviceLocationModel: DeviceLocationModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (code: Int, message: String) -> Unit): Job =
            runWithoutResultAsync(appConfigApi.sendLocation(deviceLocationModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun registerFcmDevice(model: RegisterGcmDeviceModel,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (code: Int, message: String) -> Unit): Job =
            runWithoutResultAsync(appConfigApi.registerGcmDevice(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * This method has a block body returning Unit, so the Job from runWithoutResultAsync is not
     * handed back as it is in the two methods above.
     */
    fun unRegisterDevice(model: UnregisterDeviceModel,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (code: Int, message: String) -> Unit) {
        runWithoutResultAsync(appConfigApi.unRegisterDevice(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppDetails(appId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AppDetailsModel) -> Unit,
                      onFailed: (code: Int, message: String) -> Unit) {
        runAsync(appConfigApi.getAppDetails(appId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
