/*
 * Shows one event's details in the Blueberry style. It is built from an event id passed in the
 * fragment arguments. The attend button is coloured with the menu's brand colour and has two
 * looks. When attending, it has a brand fill and white text; otherwise it has a white fill with
 * brand text and a brand-tinted icon. The look is chosen when the view is first filled and
 * switched again by the subscribe and unsubscribe callbacks. Share and location rows hand off to
 * the presenter and the map screen.
 */
package com.ralvevex.app13807.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.util.getDefaultDate
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.view
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()

            val data = Bundle()
            // The id goes in the arguments Bundle, which Android keeps when it recreates the
            // fragment, unlike a constructor field.
            data.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = data

            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry

    private val statusBar: View by view(R.id.status_bar_view)
    private val dateView: TextView by view(R.id.date)
    private val containerShare: LinearLayout by view(R.id.container_share)
    private val containerLocation: LinearLayout by view(R.id.container_location)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar and status bar are styled before the base class sets up the view.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initViews(event: Event) {
        super.initViews(event)

        val brandColor = menuController.brandColor

        // The outline always uses the brand colour. Only the fill, icon and text colour depend on
        // the attend state.
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        // The same two looks are repeated in onSubscribeSuccess and onUnSubscribeSuccess, so a
        // colour change has to be made in both places.
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun fillData(event: Event) {
        super.fillData(event)

        dateView.text = getDefaultDate(event.startDate)
        // The address shown comes from the event's location object.
        locationTv.text = event.location.address
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            // preventMultipleClick is called before the action runs, so rapid taps do not start
            // several shares or map screens.
            preventMultipleClick(containerShare)
            presenter.shareEvent(this, event)
        }

        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(containerLocation)
            // context!! throws if the fragment is no longer attached when the click arrives.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
    }

    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        // The tint has to come after initAttendTextView. That call puts in a fresh drawable, and a
        // tint applied earlier would be lost with the old one.
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }

    /**
     * This sets the container fill, icon, label and text colour in one call. It does not tint the
     * icon; callers that need a tinted icon do that themselves.
     */
    private fun initAttendTextView(containerAttendColor: Int, drawableRes: Int, textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }
}
