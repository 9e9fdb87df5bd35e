/*
 * Event list row that adds an attend button to the finished-event row it extends. Each bind styles
 * the button for the subscription state through initViews. The button is then shown, for example,
 * when canSubscribe is true and isSubscribed is false, and hidden when both are true. A click asks
 * for the opposite subscription state, and the row changes only when it is bound again.
 */
package com.ralvevex.app13807.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.visibleIf
import timber.log.Timber

internal class EventDefaultBlueberryViewHolder(itemView: View,
                                               menuController: MenuController,
                                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : EventFinishedBlueberryViewHolder(itemView, menuController,
                                     onEventShareItemClickListener,
                                     onEventLocationClickListener) {

    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)

        val brandColor = menuController.brandColor
        // The stroke takes the brand color in both states; only the fill, icon, label and label
        // color switch.
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        if (event.isSubscribed) {
            // Subscribed means a brand fill with white text and the attended icon; the other
            // branch swaps to a white fill with brand text.
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // The tint must run after initViews because it changes whatever drawable the icon
            // holds at that moment, which must be the newly loaded attend icon.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }

        // Shown only when exactly one of canSubscribe / isSubscribed holds
        containerAttendLl.visibleIf((event.canSubscribe && !event.isSubscribed)
                || (!event.canSubscribe && event.isSubscribed))
    }

    /**
     * Both states write the same four properties here, so a recycled holder keeps nothing from the
     * previous event.
     */
    private fun initViews(attendShapeColor: Int, attendIcon: Int,
                          attendText: Int, attendTextColor: Int) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        // The event is captured at bind time, so when isSubscribed is false the click passes the
        // id and true.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
