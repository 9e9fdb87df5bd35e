/*
 * Lists booking services under a substance-styled toolbar and, for a service that has additional
 * services, shows a separate panel fragment where extras are picked. The fragment listens for
 * three panel events. Item toggles go to the presenter. The next button opens the booking calendar
 * with the chosen service and extra ids. A collapse clears the presenter's extras, resets
 * serviceId to -1 and unselects every row. The panel is built and wired in onViewCreated, so it
 * exists before any row can be tapped.
 */
package com.ralvevex.app13807.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(), SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener, SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_booking_service_substance
    override fun recyclerAdapter() = SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    /**
     * Replaced by a fresh instance on each onViewCreated; because it is lateinit, reading it
     * before that throws.
     */
    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        with(additionalServicePanelFragment) {
            setOnNextButtonClickListener(this@SubstanceBookingServicesFragment)
            setOnAdditionalServiceClickListener(this@SubstanceBookingServicesFragment)
            setOnPanelCollapsedListener(this@SubstanceBookingServicesFragment)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        // The calendar takes the service and its extras before the panel is dismissed (its collapse
        // clears them), and the panel then does not stay over the calendar screen.
        menuController.navigationController.goBookingCalendar(presenter.serviceId, categoryName, description, presenter.getAdditionalServiceIds())
        additionalServicePanelFragment.dismiss()
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        with(presenter) {
            clearAdditionalServices()
            // Together with clearAdditionalServices and unSelectAll, this leaves nothing chosen,
            // so collapsing the panel discards the whole pick rather than only the extras.
            serviceId = -1
        }
        recyclerAdapter.unSelectAll()
    }

    override val onBookingServiceItemClick = { bookingService: BookingService, position: Int ->
        if (!bookingService.additionalServices.isEmpty()) {
            presenter.clearAdditionalServices()
            additionalServicePanelFragment.let {
                // If the panel is already showing, a tap on another service neither re-shows it
                // nor loads that service's additions, yet the presenter's extras are still cleared
                // and the base handler still runs.
                if (!it.isAdded) {
                    it.show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                    it.setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
                }
            }
        }
        super.onBookingServiceItemClick.invoke(bookingService, position)
    }

    companion object {

        fun newInstance(categoryId: Int, categoryName: String) = SubstanceBookingServicesFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_CATEGORY_ID", categoryId)
                putString("EXTRA_CATEGORY_NAME", categoryName)
            }
        }
    }
}
