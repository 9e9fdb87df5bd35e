/*
 * Drives the splash startup flow. attemptRequestAppConfig first asks for storage and location
 * permissions; either answer leads to fetching the menu and app configs, and a grant also starts
 * the location service. The menu config must have navigation items, and the app config must exist
 * with a valid brand and settings; both are then stored. Next, the brand image and then the
 * watermark are downloaded if they are not yet on disk and storage permission is held, each
 * success re-running the check, before navigating to private login or the menu.
 */
package com.ralvevex.app13807.activity.splash

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity

import com.ralvevex.app13807.AppIdStorage
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.AppConfigStorage
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.model.settings.appconfig.AppConfig
import com.ralvevex.app13807.model.settings.appconfig.isBrandValid
import com.ralvevex.app13807.model.settings.appconfig.isSettingsValid
import com.ralvevex.app13807.model.settings.menu.MenuConfig
import com.ralvevex.app13807.model.settings.appbrand.localImagePath
import com.ralvevex.app13807.model.settings.appbrand.localWatermark
import com.ralvevex.app13807.util.writeResponseBodyToDisk
import com.ralvevex.app13807.util.extension.zip
import com.ralvevex.app13807.util.permission.OnPermissionDeniedListener
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper

import java.io.File

import kotlinx.coroutines.Job

import timber.log.Timber

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {
    /**
     * Repositories and storages are read from the activity once, when it builds the presenter in
     * onCreate.
     */
    private val view: SplashContract.View = activity
    private val fileRepository: FileRepository = activity.fileRepository
    private val appConfigRepository: AppConfigRepository = activity.appConfigRepository
    private val appConfigStorage: AppConfigStorage = activity.appConfigStorage
    private val menuConfigStorage: MenuConfigStorage = activity.menuConfigStorage
    private val appIdStorage: AppIdStorage = activity.appIdStorage
    private val accountManager: AccountManager = activity.accountManager

    /**
     * Replaced on every attemptRequestAppConfig, so permission results reach the listeners of the
     * latest request.
     */
    private var permissionHelper: PermissionHelper? = null
    private var imageDownloaderJob: Job? = null
    private var appConfigJob: Job? = null

    companion object {
        /**
         * Only WRITE_EXTERNAL_STORAGE is checked again later, before image downloads; the location
         * service is started only from the granted listener.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
                WRITE_EXTERNAL_STORAGE,
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION)
    }

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    /**
     * Cancels any unfinished config or image job when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        imageDownloaderJob?.let { job ->
            if (!job.isCancelled) {
                job.cancel()
            }
        }
        appConfigJob?.let { job ->
            if (!job.isCancelled) {
                job.cancel()
            }
        }
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        permissionHelper = PermissionHelper(
                REQUIRED_PERMISSIONS,
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        view.startUserLocationService()
                        requestAppConfig(appId)
                    }
                },
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        requestAppConfig(appId)
                    }
                })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The menu and app config requests are combined by zip; its result pair goes to
     * handleAppConfigResponse, and its error callback stops the refresh indicator and shows the
     * error, leaving a retry to pull to refresh.
     */
    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        appConfigJob = zip(
                coroutineContext,
                appConfigRepository.getMenuConfig(),
                appConfigRepository.getAppConfig(appId),
                { handleAppConfigResponse(it) },
                { errorId, errorMsg ->
                    view.cancelRefreshing()
                    view.showErrorMessage(errorId, errorMsg)
                })
    }

    /**
     * An empty navigation list stops the flow with a toast. The menu config is stored before the
     * app config is checked, and requestImageDownloading later reads its progress color from
     * storage.
     */
    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse $menuConfig!!")
        if (menuConfig.navigationItems.isEmpty()) {
            view.showToastMessage("Menu config is wrong")
            return
        }
        menuConfigStorage.store(menuConfig)
        view.updateColors(menuConfig)
        onAppConfigReceived(response.second)
    }

    /**
     * A null app config closes the screen. An invalid brand or invalid settings only shows a toast
     * and leaves the screen open for a refresh; only a fully valid config is stored and leads on.
     */
    private fun onAppConfigReceived(appConfig: AppConfig?) {
        if (appConfig == null) {
            view.showToastMessage("This application doesn't exist")
            view.closeView()
            return
        }
        view.cancelRefreshing()
        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }
        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }
        appConfigStorage.store(appConfig)
        attemptImageDownloading()
    }

    /**
     * Called again after each download, so it works as a loop. For example, with both files
     * missing, the image is fetched first, the next pass finds it on disk and fetches the
     * watermark, and the third pass navigates.
     */
    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")
        val appBrand = appConfigStorage.appBrand
        val imageName = appBrand.imageName
        if (!imageName.isNullOrEmpty() &&
                !isLocalImageExist(appBrand.localImagePath(activity))) {
            downloadImage(appBrand.imageName)
        } else if (!appBrand.watermark.isNullOrEmpty() &&
                !isLocalImageExist(appBrand.localWatermark(activity))) {
            downloadImage(appBrand.watermark)
        } else {
            startNextActivity()
        }
    }

    private fun startNextActivity() {
        // A private app without an existing account goes to login; every other case goes to the
        // menu.
        if (appConfigStorage.isPrivateApp && !accountManager.isAccountExist) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    /**
     * Null or empty paths count as missing.
     */
    private fun isLocalImageExist(localPath: String?) = !localPath.isNullOrEmpty() && File(localPath).exists()

    /**
     * Without storage permission, the download is skipped and the flow moves on.
     */
    private fun downloadImage(imageName: String?) {
        Timber.d("downloadImage <$imageName>")
        if (PermissionHelper.isPermissionGranted(activity, WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String?) {
        Timber.d("requestImageDownloading")
        val progressColor = menuConfigStorage.menuConfig.parsedColor()
        view.showProgress(progressColor)

        // Both calls from attemptImageDownloading pass a value that was just checked to be
        // non-empty.
        val name = imageName!! // We are sure here that image name != null
        imageDownloaderJob = fileRepository.downloadImage(name, this.coroutineContext,
                { body ->
                    view.cancelRefreshing()
                    // Writing the body to disk before attemptImageDownloading lets the next pass
                    // see the file and move on to the watermark or to navigation.
                    activity.writeResponseBodyToDisk(name, body)
                    attemptImageDownloading()
                },
                { errorId, errorMsg ->
                    view.cancelRefreshing()
                    view.showErrorMessage(errorId, errorMsg)
                    // It's ok if we couldn't load a splash image from a remote server
                    // Just take next step
                    startNextActivity()
                })
    }
}
