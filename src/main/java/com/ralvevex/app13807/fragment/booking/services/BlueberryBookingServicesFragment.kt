/*
 * Concrete booking services screen with its own layout and a status bar view styled together with
 * the toolbar. It builds the adapter with three callbacks: service taps, add-on taps, and a next
 * button that opens the calendar. newInstance stores the category id and name in the arguments,
 * which the base class reads in onViewCreated.
 */
package com.ralvevex.app13807.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {

        /**
         * Create the fragment through this, because the base class builds its presenter only from
         * arguments.
         */
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val blueberryBookingServicesFragment = BlueberryBookingServicesFragment()

            val args = Bundle()
            args.putInt(EXTRA_CATEGORY_ID, categoryId)
            args.putString(EXTRA_CATEGORY_NAME, categoryName)
            blueberryBookingServicesFragment.arguments = args

            return blueberryBookingServicesFragment
        }

    }

    private val statusBar by view<View>(R.id.status_bar_view)

    override fun getLayoutRes() = R.layout.fragment_booking_service_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This runs after super, so menuController and the bound views are ready.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * The base onViewCreated calls this after initBundledData, so presenter already exists when
     * presenter::additionalServiceItemClick is bound. The next button sends the selected serviceId
     * and the collected add-on ids, with the title and description of the item passed in.
     */
    override fun recyclerAdapter() = BlueberryBookingServiceAdapter(
        menuController,
        onBookingServiceItemClick,
        presenter::additionalServiceItemClick,
        onBookingServiceNextButtonClickListener = {
            menuController.navigationController.goBookingCalendar(
                presenter.serviceId,
                it.title,
                it.description,
                presenter.getAdditionalServiceIds()
            )
        }
    )
}
