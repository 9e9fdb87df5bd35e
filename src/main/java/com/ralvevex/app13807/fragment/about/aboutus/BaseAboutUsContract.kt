/*
 * Declares the about-us screen's contract. The view gets app details or an error through two
 * callbacks, and it also handles map readiness, app bar offset changes and drawer options. The
 * presenter fetches details by app id and records that the app was shared.
 */
package com.ralvevex.app13807.fragment.about.aboutus

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {

    interface View : OnMapReadyCallback, AppBarLayout.OnOffsetChangedListener, OnDrawerOptionEnabled {

        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)

        /**
         * Both arguments are nullable, so implementations must cope with an error that has no id
         * or no message.
         */
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppDetails(appId: Int)

        abstract fun setAppSharedTrue()
    }
}
