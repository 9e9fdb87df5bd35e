/*
 * Supplies the violet-themed layout, styling and list adapters for a booking calendar whose shared
 * behaviour comes from the inherited base fragment. Callers create it with newInstance, which
 * packs the service details into the fragment arguments. When the view is created, the base setup
 * runs first, then the toolbar and status bar are set up, then initViews paints the arrows,
 * backgrounds and next button. The adapter overrides wire the inherited click handlers into
 * violet-styled adapters.
 */
package com.ralvevex.app13807.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app13807.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app13807.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.stylefactory.violetDreamsButton

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(R.id.status_bar_view)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    companion object {
        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        // The argument keys are plain string literals, so any code that reads these arguments must
        // use exactly the same strings.
        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String?,
                        additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            val fragment = VioletBookingCalendarFragment()

            val args = Bundle()
            args.putInt("EXTRA_SERVICE_ID", serviceId)
            args.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            // The description is nullable and is stored as given, so readers of this argument must
            // handle null.
            args.putString("EXTRA_DESCRIPTION", description)
            // putIntegerArrayList takes an ArrayList, so any List implementation is copied into
            // one here.
            args.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = args

            return fragment
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_calendar_violet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs before the styling below, which uses inherited members such as
        // toolbar, the arrows and menuController.
        super.onViewCreated(view, savedInstanceState)
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        initViews()
    }

    fun initViews() {
        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)

        // A single brand colour fills the background, the dates list and the empty label, so they
        // read as one surface.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)

        nextBtn.background = violetDreamsButton(resources, menuController.brandColor)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): VioletBookingStaffAdapter {
        return VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): VioletBookingDateAdapter {
        return VioletBookingDateAdapter(onBookingDateClick)
    }

    override fun initTimesRecycler() {
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Assigned to the inherited bookingTimesAdapter field rather than a local, so the base
        // fragment can reach the same adapter instance.
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }
}
