/*
 * Defines the contract between the events list screen and its presenter. The presenter loads pages
 * of events, toggles attendance, shares events and exposes paging state. The view reports the
 * results back, and it also takes refresh and item-click events, so one class can serve as every
 * listener the list needs.
 */
package com.ralvevex.app13807.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventsResponseModel
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    /**
     * Combining these interfaces lets one view object be handed to the refresh layout and to the
     * adapter as every click listener.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener,
            BaseEventAdapter.OnEventLocationClickListener, OnDrawerOptionEnabled {

        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)

        /**
         * This receives a later page that follows the events already shown, unlike
         * onGetEventsSuccess, which receives the first page.
         */
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)

        fun updateEvent(eventId: Long)

        /**
         * Either value may be null, so callers need a fallback message.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun serverTitle(): String?

        abstract fun loadEvents()

        abstract fun loadMoreEvents()

        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun onPause()

        /**
         * This is checked before calling loadMoreEvents, so a scroll does not start duplicate or
         * pointless page requests.
         */
        abstract fun shouldLoadMore(): Boolean
    }
}
