/*
 * Hosts the launch screen: it shows a splash or logo image chosen from intent extras, passes the
 * app id to SplashPresenter and asks it to load configuration. It then carries out the presenter's
 * calls to show progress, toasts and errors, or to move on to the next screen. The presenter must
 * be created before the app id is read, because storing the id goes through it. A pull on the
 * swipe layout repeats the config request, and a block screen event received while the screen is
 * started replaces it.
 */
package com.ralvevex.app13807.activity.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.ralvevex.app13807.R
import com.ralvevex.app13807.UserLocationService
import com.ralvevex.app13807.activity.BlockScreenActivity
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app13807.model.settings.menu.MenuConfig
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast

import kotlinx.android.synthetic.main.activity_splash.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {
    private lateinit var presenter: SplashContract.Presenter
    /**
     * Holds 0 only until onCreate; initAppId sets it before the first config request, and
     * onRefresh reuses it.
     */
    private var localAppId = 0
    /**
     * Time of the latest onResume, used to keep the splash on screen for SPLASH_DURATION_MIN_MS;
     * while it is still 0 the elapsed time is huge and navigation happens at once.
     */
    private var viewShownTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_splash)
        // Must run before initAppId, which calls presenter.storeAppId; reading the lateinit field
        // earlier throws UninitializedPropertyAccessException.
        presenter = SplashPresenter(this)
        initAppId()
        initSplash()
        presenter.attemptRequestAppConfig(this, localAppId)
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    /**
     * Without the extra, the id falls back to 13807 and nothing is stored; with the extra, the
     * passed id is also persisted through the presenter.
     */
    private fun initAppId() {
        val intent = intent
        if (!intent.hasExtra(APP_ID_EXTRA)) {
            localAppId = 13807
        } else {
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 13807)
            presenter.storeAppId(localAppId)
        }
    }

    /**
     * Picks one image in order: a non-empty splash URL wins and the logo is then ignored;
     * otherwise a non-empty logo URL is shown in the now-visible logo view; with neither, the
     * bundled splash drawable is used.
     */
    private fun initSplash() {
        val intent = intent
        val logoUrl = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashUrl = intent.getStringExtra(SPLASH_NAME_EXTRA)
        if (!splashUrl.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(splashImageView, splashUrl,
                    R.drawable.image_placeholder_transparent)
            return
        }
        if (!logoUrl.isNullOrEmpty()) {
            logoImageView.visible()
            imageDownloader.downloadArtyGeekImage(logoImageView, logoUrl,
                    R.drawable.image_placeholder_transparent)
            return
        }
        splashImageView.setImageResource(R.drawable.splash)
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Registered only between onStart and onStop, so block screen events posted while the
        // screen is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        presenter.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A pull to refresh repeats the whole flow, permission request included, with the same app id.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        progressBar.apply {
            visible()
            color = progressColor
        }
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        swipeRefreshLayout.apply { setColorSchemeColors(brandColor) }
    }

    /**
     * Keeps the splash visible for at least SPLASH_DURATION_MIN_MS after onResume. For example, if
     * 300 ms have passed, the menu opens after the remaining 700 ms; after 1000 ms or more it
     * opens at once. Either way, finish removes the splash from the back stack.
     */
    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        val showDelay = System.currentTimeMillis() - viewShownTime
        if (showDelay < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                MenuActivity.start(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - showDelay)
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    /**
     * Applies the same minimum-duration rule as startMenuActivity, but opens the next screen
     * through privateLoginTemplate.
     */
    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        val showDelay = System.currentTimeMillis() - viewShownTime
        if (showDelay < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                privateLoginTemplate.startPrivateLoginActivity(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - showDelay)
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    override fun startUserLocationService() {
        UserLocationService.start(this)
    }

    /**
     * Delivered only while registered (onStart to onStop); the splash is finished and the block
     * screen is started in its place.
     */
    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        finish()
        BlockScreenActivity.start(this)
    }

    companion object {
        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"

        private const val SPLASH_DURATION_MIN_MS = 1000

        /**
         * Without extras, the activity uses app id 13807 and the bundled splash drawable.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * These extras are read back in initAppId and initSplash; empty image strings make
         * initSplash fall through to the next choice.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(APP_ID_EXTRA, appId)
            intent.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            intent.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(intent)
        }
    }
}
