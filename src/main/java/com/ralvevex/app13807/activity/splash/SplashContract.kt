/*
 * Declares the splash screen's two roles: the presenter drives loading and validation, and it
 * calls back the view to show feedback or to navigate.
 */
package com.ralvevex.app13807.activity.splash

import android.app.Activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.settings.menu.MenuConfig

interface SplashContract {
    /**
     * Extending OnRefreshListener obliges the view to handle swipe-to-refresh, which the activity
     * uses to re-trigger the config request.
     */
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {
        fun showProgress(progressColor: Int)
        fun cancelRefreshing()
        fun showToastMessage(message: String)
        fun showErrorMessage(serverErrorId: Int?, serverErrorMsg: String?)
        fun closeView()
        fun updateColors(menuConfig: MenuConfig)
        fun startMenuActivity()
        fun startPrivateLoginActivity()
        fun startUserLocationService()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)
        abstract fun storeAppId(appId: Int)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
