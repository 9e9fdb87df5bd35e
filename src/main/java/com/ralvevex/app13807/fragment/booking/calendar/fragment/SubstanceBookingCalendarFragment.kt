/*
 * Builds the concrete booking calendar screen, with its own toolbar, button background, layout and
 * adapters, on top of the time-selectable base. The adapters it builds receive the base class's
 * click lambdas, so date, staff and time clicks reach the shared presenter logic.
 * initTimesRecycler is where bookingTimesAdapter is assigned, which the base class's lateinit
 * needs before any click or setFreeTimes call. newInstance packs the service id, category name,
 * description and additional service ids into the fragment's argument Bundle under string keys.
 */
package com.ralvevex.app13807.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app13807.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app13807.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app13807.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    override fun getLayoutRes(): Int =
        R.layout.fragment_booking_calendar_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, which ends in the base fragment's setup, and binds the
        // custom toolbar to the base toolbar through menuController.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The next button's background comes from the menu controller's brand gradient rather than
        // from the layout.
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getStaffAdapter(): SubstanceBookingStaffAdapter {
        // The base staff handler is passed in, so a staff click also clears the selected time.
        return SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): SubstanceBookingDateAdapter {
        return SubstanceBookingDateAdapter(onBookingDateClick)
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label shows only when there are no additional services. For example, an empty
        // list shows it and a list holding 5 hides it.
        labelStaff.visibleIf(additionalServiceIds.isEmpty())
    }

    override fun initTimesRecycler() {
        timesRv.apply {
            setHasFixedSize(true)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            // Time slots scroll horizontally and are laid out left to right (reverseLayout false).
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // This satisfies the base class's lateinit adapter. Time clicks go to
            // onBookingTimeClick, which selects the slot and hands its CalendarItem to the
            // presenter.
            bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
            adapter = bookingTimesAdapter
        }
    }

    companion object {

        /**
         * The simple class name, usable as a tag.
         */
        val TAG = SubstanceBookingCalendarFragment::class.java.simpleName

        /**
         * description may be null and is stored as null. The ids are copied into an ArrayList
         * because putIntegerArrayList only accepts that type.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()
            val args = Bundle()
            args.putInt("EXTRA_SERVICE_ID", serviceId)
            args.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            args.putString("EXTRA_DESCRIPTION", description)
            args.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = args
            return fragment
        }
    }
}
