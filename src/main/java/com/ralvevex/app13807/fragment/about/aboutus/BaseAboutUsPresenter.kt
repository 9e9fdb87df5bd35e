/*
 * Hands the about-us presenter's two requests to its collaborators. App details are fetched
 * through the config repository, and sharing is recorded in the marketing popup config.
 */
package com.ralvevex.app13807.fragment.about.aboutus

import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(
        private val view: BaseAboutUsContract.View,
        private val appConfigRepository: AppConfigRepository,
        private val marketingPopupConfig: MarketingPopupConfig
) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The bound view references let the repository deliver success or error straight to the
        // view, so this presenter never holds the result; coroutineContext is inherited.
        appConfigRepository.getAppDetails(appId, coroutineContext, view::onRequestAppDetailsSuccess, view::onRequestAppDetailsError)
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
