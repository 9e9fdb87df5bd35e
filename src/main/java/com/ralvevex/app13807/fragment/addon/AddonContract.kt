/*
 * Declares the screen contract for an add-on page. The presenter loads pages, looks up titles and
 * sends share emails. The view gets each result through its success or failure callback, and it
 * also acts as a drawer-option and pull-to-refresh listener.
 */
package com.ralvevex.app13807.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.addon.AppPageModel
import com.ralvevex.app13807.model.addon.PageEmailModel

interface AddonContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppPages()
        abstract fun getTitle(pageId: Int): String
        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        /**
         * The error id and message are both nullable, so implementations must cope with either one
         * missing.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)
        fun onAddonRequestSuccess(model: AppPageModel)
        fun onSharePageSuccess()
        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }

}
