/*
 * Fills an event list row with its description, formatted start date and location address, on top
 * of what BaseEventViewHolder binds. It also sends taps on the share and location containers to
 * the adapter's listeners. bind and initListeners each call the superclass first and then touch
 * only the views looked up here. Each click lambda captures the event passed to initListeners, so
 * a recycled row reports the right event only after initListeners runs again for it.
 */
package com.ralvevex.app13807.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.util.getDefaultDate
import com.ralvevex.app13807.util.preventMultipleClick

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    /**
     * The four views are looked up once when the holder is built, so the row layout must contain
     * these ids or the first bind fails.
     */
    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val dateView = itemView.findViewById<TextView>(R.id.date)
    private val shareContainer = itemView.findViewById<LinearLayout>(R.id.container_share)
    private val locationContainer = itemView.findViewById<LinearLayout>(R.id.container_location)

    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = getDefaultDate(event.startDate)
        // locationView comes from the base holder; this row shows only the address there, while
        // the start date goes into dateView.
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            // preventMultipleClick gets the container before the listener is notified, and the
            // location tap below does the same.
            preventMultipleClick(shareContainer)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationContainer)
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
