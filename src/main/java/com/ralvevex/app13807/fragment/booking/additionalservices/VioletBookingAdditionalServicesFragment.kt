/*
 * Shows one booking service with its title, its image or a placeholder, its duration and its
 * price, and lists optional extras to pick before going to the booking calendar. newInstance
 * stores the service as a Parcelable argument, and onViewCreated reads it back. It builds the
 * presenter, then wires the next button and the extras list, then fills the views. Ticks in the
 * extras adapter go to the presenter, and the next button passes the presenter's selected ids on
 * to navigation.
 */
package com.ralvevex.app13807.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app13807.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13807.util.initActionBar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.violetDreamsButton
import timber.log.Timber

class VioletBookingAdditionalServicesFragment : BaseFragment(), BookingAdditionalServicesContract.View {

    companion object {
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName

        /**
         * Packs the service under EXTRA_BOOKING_SERVICE, the key that onViewCreated reads back
         * with getParcelable.
         */
        fun newInstance(bookingService: BookingService): VioletBookingAdditionalServicesFragment {
            val instance = VioletBookingAdditionalServicesFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_BOOKING_SERVICE, bookingService)
            }
            instance.arguments = args
            return instance
        }
    }

    private val toolbar by view<Toolbar>(R.id.action_bar)
    private val titleTv by view<TextView>(R.id.additional_service_title)
    private val imageView by view<ImageView>(R.id.additional_service_image)
    private val placeholderIv by view<ImageView>(R.id.placeholder)
    private val durationTv by view<TextView>(R.id.booking_additional_service_duration)
    private val priceTv by view<TextView>(R.id.booking_additional_service_price)
    private val additionalServicesRv by view<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn by view<Button>(R.id.next_button)

    private lateinit var presenter: BookingAdditionalServicesContract.Presenter
    private lateinit var menuController: MenuController
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController; otherwise this cast throws
        // ClassCastException during attach.
        menuController = context as MenuController
    }

    override fun isDrawerEnabled() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.initActionBar(toolbar)
        val bookingService = arguments?.getParcelable<BookingService>(EXTRA_BOOKING_SERVICE)

        // Setup runs only when the argument is present. The presenter must exist before
        // initAdditionalRecyclerView binds presenter::additionalServiceItemClick and before
        // fillViews formats through it.
        if (bookingService != null) {
            presenter = BookingAdditionalServicesPresenter(menuController, bookingService)
            initViews(bookingService)
            initAdditionalRecyclerView()
            fillViews(bookingService)
        }
    }

    override fun onResume() {
        super.onResume()
        toolbar.title = ""
    }

    override fun getPresenter(): BookingAdditionalServicesContract.Presenter {
        return presenter
    }

    private fun initViews(bookingService: BookingService) {
        nextBtn.background = violetDreamsButton(nextBtn.resources, menuController.brandColor)

        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            // Sends the presenter's service id with the ids ticked so far at the moment of the
            // click; with no ticks, that list is empty.
            menuController.navigationController.goBookingCalendar(presenter.serviceId, bookingService.title, bookingService.description,
                    presenter.additionalServiceIds)
        }
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)
        additionalServicesRv.layoutManager = LinearLayoutManager(additionalServicesRv.context, LinearLayoutManager.VERTICAL, false)
        // The bound method reference forwards each (id, isAdd) callback from the adapter to the
        // presenter, which adds the id when isAdd is true and removes it otherwise.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, presenter::additionalServiceItemClick)

        additionalServicesRv.addItemDecoration(VerticalSpaceItemDecoration(additionalServicesRv.context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    private fun fillViews(bookingService: BookingService) {
        titleTv.text = bookingService.title
        // A null or empty image makes this false, which shows the placeholder, hides imageView and
        // skips the download. Any non-empty value shows imageView and loads it.
        val isImageVisible = !bookingService.image.isNullOrEmpty()
        placeholderIv.visibleIf(!isImageVisible)
        imageView.visibleIf(isImageVisible)

        if (isImageVisible) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingService.image)
        }

        durationTv.text = presenter.getFormattedDuration(bookingService.duration)
        priceTv.text = presenter.getFormattedPrice(bookingService.prices)

        // The adapter is already attached to the RecyclerView, so supplying the extras here fills
        // the list on screen.
        additionalRecyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }
}
