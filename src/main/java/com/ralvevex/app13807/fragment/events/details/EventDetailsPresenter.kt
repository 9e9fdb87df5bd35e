/*
 * Loads one event's details and toggles the user's attendance through the event repository taken
 * from the menu controller, reporting each result to the view. The loaded event is cached, and
 * later calls read it, so a load must succeed before attendance is toggled. On each successful
 * subscribe or unsubscribe, the cached event's two flags are flipped and then the view is told.
 * Sharing builds a text message and keeps the helper it creates so that onPause can cancel it.
 */
package com.ralvevex.app13807.fragment.events.details

import androidx.fragment.app.Fragment
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.EventRepository
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.tool.ShareMessageBuilder
import com.ralvevex.app13807.util.ShareHelper
import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View,
                            private val menuController: MenuController) : EventDetailsContract.Presenter() {

    private val eventRepository= menuController.eventRepository

    /**
     * Assigned only in the load success callback, so reading it earlier, as onEventAttendClicked
     * does, throws UninitializedPropertyAccessException.
     */
    private lateinit var event: Event
    private var shareHelper: ShareHelper? = null

    /**
     * Subscribe and unsubscribe send this id, so before any load they send -1.
     */
    private var eventId = NO_EVENT_ID

    companion object {
        private const val NO_EVENT_ID = -1L
    }

    override fun serverTitle() =
            menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        // Stored before the request, so the attend calls use this id even if the load fails.
        this.eventId = eventId
        eventRepository.getEventDetails(eventId, coroutineContext, { event ->
            this.event = event
            view.onLoadEventSuccess(event)
        }, view::onRequestError)
    }

    override fun onEventAttendClicked() {
        // The choice rests on the cached flag, which stays accurate only because each success
        // callback flips it.
        if (!event.isSubscribed)
            subscribe()
        else
            unSubscribe()

    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            // Both flags are inverted rather than set; for example, subscribed false and
            // can-subscribe true becomes true and false.
            event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
            view.onSubscribeSuccess()
        }, view::onRequestError)
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId, coroutineContext,{
            event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
            view.onUnSubscribeSuccess()
        }, view::onRequestError)
    }

    override fun onPause() {
        // Only the helper from the most recent share is cancelled.
        shareHelper?.attemptCancelTask()
    }

    /**
     * Shares the event passed in, not the cached one.
     */
    override fun shareEvent(fragment: Fragment, event: Event) {
        val shareMessage = ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig, event)
        shareHelper = ShareHelper(fragment = fragment, shareText = shareMessage, attachment = null, requestManager = null,
                appBrand = menuController.appConfigStorage.appBrand).also { it.share() }
    }
}
