/*
 * Defines the contract between the event details screen and its presenter. The presenter loads,
 * subscribes, unsubscribes and shares, and reports back through the View callbacks.
 */
package com.ralvevex.app13807.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.event.Event

interface EventDetailsContract {
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onLoadEventSuccess(event: Event)

        fun onSubscribeSuccess()
        fun onUnSubscribeSuccess()
        /**
         * Both arguments default to null, so a caller may pass a string resource id, a message, or
         * neither.
         */
        fun onRequestError(errorId: Int? = null, errorMsg: String? = null)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventDetails(eventId: Long)
        /**
         * It takes no event, so which event it acts on comes from presenter state rather than from
         * the call.
         */
        abstract fun onEventAttendClicked()
        abstract fun shareEvent(fragment: Fragment, event: Event)
        abstract fun serverTitle(): String
        abstract fun onPause()
    }
}
