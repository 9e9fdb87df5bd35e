/*
 * Binds an event row that adds an attend button and a finished marker to the base event row. bind
 * first picks the attend button's look from the subscription state, then sets visibility from the
 * subscription flags and whether the event is over. initListeners sends share, location and attend
 * taps to the adapter's listeners. An attend tap passes the event id with the negated subscription
 * flag, so the receiver gets the requested new state rather than the current one. Both button
 * backgrounds are built from menuController.brandGradient by the stylefactory helpers.
 */
package com.ralvevex.app13807.recycler.holder.event.list

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv = itemView.findViewById<ImageView>(R.id.share)
    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)
        // Joda formats the start date with the "MMM dd" pattern before the address, giving text
        // like "Jun 07, " followed by the address.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"

        // A subscribed event gets the filled brand background, the attended icon and white text;
        // otherwise it gets the stroke-only background and the primary substance text color.
        if (event.isSubscribed) {
            initViews(bgContainerAttend = substanceButtonBg(itemView.resources, menuController.brandGradient),
                    attendIcon = R.drawable.ic_event_substance_attended,
                    attendText = R.string.ATTENDING,
                    attendColor = Color.WHITE)
        } else {
            initViews(bgContainerAttend = substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                    attendIcon = R.drawable.ic_event_substance_attend,
                    attendText = R.string.ATTEND,
                    attendColor = ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }

        // Without an end date, an event counts as finished one day after its start
        val finished = event.endDate?.isBefore(LocalDateTime.now()) ?: event.startDate.plusDays(1).isBefore(LocalDateTime.now())

        // The button shows only when canSubscribe and isSubscribed differ and the event is not
        // finished. canSubscribe true with isSubscribed false shows it, and so does canSubscribe
        // false with isSubscribed true; both true or both false hide it.
        containerAttendLl.visibleIf(((event.canSubscribe && !event.isSubscribed) || (!event.canSubscribe && event.isSubscribed)) && !finished)
        // containerFinished comes from the base holder and shows exactly when finished is true,
        // which also hides the attend button above.
        containerFinished.visibleIf(finished)
    }

    /**
     * Every bind sets all four properties, so a recycled row switching between attended and not
     * attended never keeps the other state's styling.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, attendIcon: Int, attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareIv)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            onEventLocationClickListener.onEventLocationClick(event)
        }

        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The new value is computed at tap time from the captured event; isSubscribed false
            // sends true. Unlike share and location, this tap does not go through
            // preventMultipleClick.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, event.isSubscribed.not())
        }
    }
}
