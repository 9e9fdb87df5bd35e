/*
 * Bottom-sheet dialog that shows additional services in a horizontal list for a category and
 * reports user actions to its host. The caller must call setAdditions and all three listener
 * setters before the view is created. This is because onViewCreated and initAdditionalRecyclerView
 * read those arguments and lateinit listeners, and any missing one throws. The MenuController
 * comes from the hosting activity in onAttach. Item toggles go to the adapter callback, Next sends
 * the category name and description, and dismissal fires the collapse listener.
 */
package com.ralvevex.app13807.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app13807.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {
    companion object {
        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        /**
         * No arguments are set here, so setAdditions must follow before showing, or the category
         * name lookup in onViewCreated throws.
         */
        fun newInstance(): SubstanceBookingAdditionalServicesPanelFragment {
            val fragment = SubstanceBookingAdditionalServicesPanelFragment()
            return fragment
        }
    }

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnAdditionalServiceItemClickListener {
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }

    private val additionalServicesRv by view<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn by view<Button>(R.id.next_button)
    /**
     * Assigned in onAttach, which runs before onViewCreated and initAdditionalRecyclerView, where
     * it is first read.
     */
    private lateinit var menuController: MenuController
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    /**
     * The three listeners are lateinit: reading one that was never set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener
    private lateinit var categoryName: String
    private lateinit var description: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setAdditionalServices below, because it is what assigns the lateinit
        // adapter.
        initAdditionalRecyclerView()

        // The category name is required. Missing arguments or a missing key throw a
        // NullPointerException, while the description just falls back to an empty string.
        categoryName = arguments?.getString(EXTRA_CATEGORY_NAME) ?: throw NullPointerException()
        description = arguments?.getString(EXTRA_DESCRIPTION).orEmpty()

        nextBtn.background = substanceButtonBg(nextBtn.resources, menuController.brandGradient)
        // The lambda reads the listener field only when clicked, so this listener may still be set
        // after the view exists.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked(categoryName, description) }

        // No stored list gives an empty list rather than null, so the adapter always receives a
        // list.
        val additionalServices = arguments?.getParcelableArrayList<AdditionalService>(EXTRA_ADDITIONAL_SERVICES)
                ?.toList().orEmpty()
        additionalRecyclerAdapter.setAdditionalServices(additionalServices)
        additionalRecyclerAdapter.unSelectAll()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal; the collapse listener must already be set or this throws.
        onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)
        additionalServicesRv.layoutManager = LinearLayoutManager(additionalServicesRv.context, LinearLayoutManager.HORIZONTAL, false)
        // A bound method reference captures the listener object now. That listener must therefore
        // be set before the view is created, and replacing it later does not reach the adapter.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener::onAdditionalServiceItemClick)
        additionalServicesRv.addItemDecoration(HorizontalSpaceItemDecoration(additionalServicesRv.context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    /**
     * Stores the data as fragment arguments, which onViewCreated reads. The caller's list must
     * really be a java.util.ArrayList at runtime, or the cast throws a ClassCastException. Call it
     * before the view is created, since the arguments are read only once, in onViewCreated.
     */
    fun setAdditions(additionalServices: List<AdditionalService>, categoryName: String, description: String) {
        val args = Bundle()
        args.putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>)
        args.putString(EXTRA_CATEGORY_NAME, categoryName)
        args.putString(EXTRA_DESCRIPTION, description)
        arguments = args
    }
}
