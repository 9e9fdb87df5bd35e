/*
 * Forwards a report to the feed repository taken from MenuController, passing the inherited
 * coroutineContext and two lambdas that relay the outcome unchanged to the view's success or error
 * callback.
 */
package com.ralvevex.app13807.fragment.feed.report

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View,
                          menuController: MenuController) :
        ReportFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(report, coroutineContext,
                { view.onReportFeedSuccess() },
                { errorId, errorMsg -> view.onReportFeedError(errorId, errorMsg) })
    }
}
