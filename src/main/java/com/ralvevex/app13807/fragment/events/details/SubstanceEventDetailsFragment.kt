/*
 * A details screen with its own toolbar, a share button and a tappable date-and-location line,
 * built on a base event details fragment. Each override of fillData, initViews and setListeners
 * calls the base version first and then adds to it or overwrites what it set. The attend button
 * has two looks. When attending, it gets a gradient-filled background and white text. Otherwise,
 * it gets a stroked background and the primary text color. initViews picks the look from the
 * event's subscribed flag. The subscribe and unsubscribe callbacks switch it only after the
 * request succeeds.
 */
package com.ralvevex.app13807.fragment.events.details

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {
        private val TAG = SubstanceEventDetailsFragment::class.java.name

        /**
         * The id goes into the arguments bundle under EXTRA_EVENT_ID, which Android keeps when the
         * fragment is recreated.
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val eventDetailsFragment = SubstanceEventDetailsFragment()
            val args = Bundle()
            args.putLong(EXTRA_EVENT_ID, eventId)
            eventDetailsFragment.arguments = args

            return eventDetailsFragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val share: ImageView by view(R.id.share)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The substance toolbar is set up before the base class's onViewCreated runs.
        initSubstanceToolbar(menuController, substanceToolbar, super.toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        // Replaces the base text with a date and address; for example, a March 5 start gives "Mar
        // 05, " followed by the address.
        locationTv.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // Matches onSubscribeSuccess and onUnSubscribeSuccess, so the button looks the same
        // whether the state comes from the load or from a toggle.
        if (event.isSubscribed) {
            initContainerAttend(substanceButtonBg(resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initContainerAttend(substanceButtonStrokeBg(resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        share.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(it)
            // Passes the event captured when the listeners were set, not one read at click time.
            presenter.shareEvent(this, event)
        }
        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(it)
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * The one place that applies either attend style. Background, icon, text and color are always
     * set together, so no part of the previous style is left behind.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable, attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        with(attendIconIv) {
            // Uses the fragment's context, because inside with, a bare context would resolve to
            // the ImageView's context.
            setImageDrawable(ContextCompat.getDrawable(this@SubstanceEventDetailsFragment.context!!, attendIcon))
        }
        with(attendTv) {
            text = context.getString(attendText)
            setTextColor(attendColor)
        }
    }

    /**
     * Restyles the button only; the presenter has already flipped its cached flags.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(substanceButtonBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE)
    }

    override fun onUnSubscribeSuccess() {
        initContainerAttend(substanceButtonStrokeBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
    }

    override fun getLayoutRes(): Int = R.layout.fragment_event_details_substance
}
