/*
 * Booking service holder that extends the base bind. It rebuilds a horizontal list of additional
 * services and shows or hides their container with a vertical scale animation depending on
 * selection. It then writes the duration/price line and wires the next button. Clicks on
 * additional services go to the listener passed in, and the next button passes the bound service
 * to its own listener. formattedPrice and formattedDuration are read only after super.bind has
 * stored the service.
 */
package com.ralvevex.app13807.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app13807.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.extension.android.visibleIf

class BlueberryBookingServiceViewHolder(
    root: View,
    menuController: MenuController,
    private val onAdditionalServiceItemClickListener: ((Int, Boolean) -> Unit),
    private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit
    ) : BaseBookingServiceViewHolder(root, menuController) {

    /**
     * Replaced on each bind by initRecyclerView. fillData reads it, so initRecyclerView must run
     * before fillData.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter
    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        // Each bind creates a new adapter; the spacing decoration is added only once per holder.
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)
        colorizeButtons(menuController.brandColor, nextBtn)

        // The listener is set on every bind, so a click passes the service bound most recently,
        // not the one the holder first showed.
        nextBtn.setOnClickListener {
            onBookingServiceNextButtonClickListener.invoke(bookingService)
        }
    }

    private fun getPriceDurationString(): String {
        return "${formattedDuration}/${formattedPrice}"
    }

    private fun fillData(bookingService: BookingService) {
        // An empty price leaves only the duration; otherwise duration and price are joined by a
        // slash, so a duration "45 min" and a price "$20" give "45 min/$20".
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
            if (itemDecorationCount == 0) addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = recyclerAdapter
        }
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // The visibility change runs in withStartAction, when the animation starts; the scale then
        // animates toward 1 for a selected row or toward 0 for an unselected one.
        additionalServicesContainer
                .animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.visibleIf(isSelected) }
                .start()
    }

    companion object {
        /**
         * Vertical scale factors for the container: 0 collapses it and 1 shows it at full height.
         */
        private const val HIDE_SCALE_VALUE = 0F
        private const val SHOW_SCALE_VALUE = 1F
    }
}
