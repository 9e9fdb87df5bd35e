/*
 * Drives the events list by fetching pages from the event repository and passing each result to
 * the view. A cursor holding the last event id, together with the isLast and isLoading flags,
 * supports paging. For example, a page with ids 5, 7 and 9 stores 9, and the next loadMoreEvents
 * requests events after 9. Attendance toggles and sharing also go through this class, and the
 * share task is kept so onPause can cancel it.
 */
package com.ralvevex.app13807.fragment.events.list

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.EventRepository
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventsResponseModel
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.tool.ShareMessageBuilder
import com.ralvevex.app13807.util.ShareHelper

import androidx.fragment.app.Fragment

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View, private val menuController: MenuController) : EventsContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository
    /**
     * A null value asks the repository for the first page.
     */
    private var lastEventId: Long? = null
    private var shareHelper: ShareHelper? = null
    private var isLast: Boolean = false
    /**
     * This is true only while a page request is in flight. It is cleared on both success and
     * error, so paging cannot get stuck.
     */
    private var isLoading: Boolean = false

    override fun serverTitle(): String? = menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        eventRepository.getEvents(null, coroutineContext, { response ->
            findLastItemId(response)
            view.onGetEventsSuccess(response)
        }, { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        // The page after the last event seen.
        eventRepository.getEvents(lastEventId, coroutineContext, { response ->
            findLastItemId(response)
            view.onLoadMoreEventsSuccess(response)
        }, { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    /**
     * An empty page leaves lastEventId at its previous value, while isLast still takes the
     * server's flag.
     */
    private fun findLastItemId(response: EventsResponseModel) {
        isLoading = false
        isLast = response.isLast
        response.data.takeIf { it.isNotEmpty() }?.apply {
            lastEventId = this[this.size - 1].id
        }
    }

    override fun shouldLoadMore(): Boolean = !isLast && !isLoading

    private fun subscribeEvent(eventId: Long) {
        // On success, only this event is refreshed in the view.
        eventRepository.subscribeEvent(eventId, coroutineContext, { view.updateEvent(eventId) }, view::onRequestError)
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId, coroutineContext, { view.updateEvent(eventId) }, view::onRequestError)
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        // True means subscribe and false means unsubscribe.
        if (isSubscribe) subscribeEvent(eventId) else unSubscribeEvent(eventId)
    }

    override fun onPause() {
        // Only the most recent share task is kept, so an earlier share still running is not
        // cancelled here.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        // The !! throws if the fragment is not attached to a context, so this must be called while
        // the fragment is attached.
        val shareMessage = ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig, event)
        // This replaces any earlier helper, and onPause cancels only this one.
        shareHelper = ShareHelper(fragment, shareMessage, null, null, menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }
}
