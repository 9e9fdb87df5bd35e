/*
 * Base screen for showing an app's "about" details. When the view is created it reads an app id
 * from the arguments, builds a presenter, wires swipe-to-refresh and three recyclers, then asks
 * the presenter for the app's details. The presenter answers through onRequestAppDetailsSuccess or
 * onRequestAppDetailsError. A successful answer stores the details and an AboutUsHelper, fills the
 * contact sections, schedule, terms label, description and social links, and then starts the map,
 * whose callback places the pins. Subclasses supply the layout, title, app name, open status and
 * app bar behaviour through the abstract hooks. Share actions arrive as EventBus events between
 * onViewCreated and onDestroyView. Several members (appDetails, aboutUsHelper, businessTermsTitle,
 * the section click handlers) can only be used after a non-null success.
 */
package com.ralvevex.app13807.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app13807.model.about.appdata.AppDataModel
import com.ralvevex.app13807.model.about.appdata.SectionType
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13807.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app13807.model.about.shopschedule.ShopSchedule
import com.ralvevex.app13807.model.eventbus.ShareLinkEvent
import com.ralvevex.app13807.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app13807.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app13807.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app13807.util.AboutUsHelper
import com.ralvevex.app13807.util.bitmapDescriptorFromVector
import com.ralvevex.app13807.util.showAlertDialog
import com.ralvevex.app13807.util.startSendingEmail
import com.ralvevex.app13807.util.startShareImageIntent
import com.ralvevex.app13807.util.startShareTextIntent
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13807.util.extension.view.destroy
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseAboutUsFragment : BaseFragment(),
        BaseAboutUsContract.View {

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        /**
         * Zoom used both for the map camera in onMapReady and for location clicks handed to
         * AboutUsHelper.
         */
        const val DEFAULT_ZOOM_LEVEL = 17f

        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        const val ABOUT_BLANK_URL = "about:blank"

        /**
         * Builds the arguments that onViewCreated reads; passing 0 means no specific app, so
         * requestAppDetails falls back to menuController.appId.
         */
        fun getArgumentsBundle(appId: Int) = Bundle().apply { putInt(APP_ID_EXTRA, appId) }
    }

    /**
     * Replaced on every non-null success response; permission results and section clicks go
     * through it, so using it before the first success throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aboutUsHelper: AboutUsHelper

    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * MenuController or attaching throws ClassCastException.
     */
    protected lateinit var menuController: MenuController

    /**
     * Computed once, at the first onResume: uses the configured title of the ABOUT navigation item
     * unless it is null or empty, otherwise the ABOUT_US string. Later config changes do not
     * update it.
     */
    private val title by lazy { menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT).takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US) }
    /**
     * Reads appDetails on first access, so it may only be read after a successful response; being
     * lazy, later refreshes keep the first label.
     */
    private val businessTermsTitle by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    private lateinit var presenter: BaseAboutUsContract.Presenter
    override fun getPresenter(): BaseAboutUsContract.Presenter = presenter

    private lateinit var appDetails: AppDetailsModel
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    /**
     * Stays 0 until onViewCreated reads the arguments; 0 also selects the fallback id in
     * requestAppDetails.
     */
    private var appId: Int = 0

    private val webClient by lazy { object : WebViewClient() {} }

    private val placeHolderView by view<PlaceholderView>(R.id.placeholder)

    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionTv: TextView by view(R.id.app_description_tv)
    protected val businessTermsTv: TextView by view(R.id.business_terms_tv)
    protected val statusTv: TextView by view(R.id.status_tv)

    private val appDataRv: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRv: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)

    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    private val mapContainerFl: FrameLayout by view(R.id.map_container)

    protected abstract fun getLayoutResId(): Int
    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)
    protected abstract fun onViewInflated(root: View)
    protected abstract fun initAppName(name: String)
    protected abstract fun initStatusView(isShopOpen: Boolean)
    protected abstract fun setTitle(title: String)
    protected abstract fun hideBusinessTerms()
    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required so the options menu callbacks below are invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity-wide menu group while this fragment's own menu is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            R.id.menu_item_share -> {
                // Shown in the child fragment manager, so the dialog is tied to this fragment's
                // lifecycle.
                ShareAppDialogFragment.newInstance(menuController.appConfigStorage.appSettings.sharedUrl)
                        .show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(getLayoutResId(), container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once and share events are only handled while the view exists.
        EventBus.getDefault().register(this)

        // Called before any view field is used, giving subclasses a chance to bind their own views
        // first.
        onViewInflated(view)

        // The fragment must be created with arguments, or this throws; a missing key yields 0.
        appId = arguments!!.getInt(APP_ID_EXTRA)

        // A new presenter is built for every view creation.
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)

        businessTermsTv.setOnClickListener(BusinessTermsClickListener(menuController, this))

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        // The spinner is cleared again in onRequestAppDetailsSuccess (non-null case) or in
        // onRequestAppDetailsError.
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayoutManager.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)

        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)

        requestAppDetails()
    }

    /**
     * Nested scrolling is turned off because the lists sit inside the NestedScrollView, which then
     * does all the scrolling. Lists are vertical unless an orientation is given.
     */
    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>, orientation: Int = LinearLayoutManager.VERTICAL) {
        with(recycler) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, orientation, false)
            adapter = recyclerAdapter
            isNestedScrollingEnabled = false
        }
    }

    // Without an app id in the arguments the current app's details are requested
    private fun requestAppDetails() {
        // Example: with appId 0 the current app's id from menuController is used; with 42, app 42
        // is requested.
        presenter.requestAppDetails(if (appId == 0) menuController.appId else appId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Applied on every resume, so the title is restored when returning to this screen.
        setTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Only the request code and grant results are passed on; this needs aboutUsHelper, so it
        // relies on a prior successful load.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Reached through getMapAsync, which initGoogleMap only calls after appDetails is set. The
     * camera centres on the first location at zoom 17, and one pin is added per location; for
     * example, three locations give three pins with the camera on the first.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val locations = appDetails.locations
        if (!locations.isNullOrEmpty()) {
            val firstCoordinates = locations[0].coordinates
            googleMap.run {
                animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(firstCoordinates.latitude, firstCoordinates.longitude), DEFAULT_ZOOM_LEVEL))
                locations.forEach {
                    val shopCoordinate = it.coordinates
                    addMarker(MarkerOptions()
                            .position(LatLng(shopCoordinate.latitude, shopCoordinate.longitude))
                            .icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin)))
                }
            }
        }
    }

    /**
     * A null response shows the placeholder and hides the content instead of filling it.
     */
    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        appDetails?.let {
            scrollView.visible()
            placeHolderView.gone()

            swipeRefreshView.isRefreshing = false
            this.appDetails = appDetails
            // The helper is rebuilt from each response, so the section lists and click handling
            // follow the latest data.
            aboutUsHelper = AboutUsHelper(appDetails)

            // The subclass hook runs before the shared sections are filled.
            onAppDetailsReceived(appDetails)
            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            appDescriptionTv.run {
                text = appDetails.description
                makeTextViewWithHyperlink(this)
            }
            socialLinksAdapter.addAll(appDetails.socialLinks)
            // The map starts last, once appDetails is stored for onMapReady to read.
            initGoogleMap()
        } ?: run {
            placeHolderView.visible()
            scrollView.gone()
        }
    }

    /**
     * Does nothing once the fragment has no view. MapView needs its lifecycle calls forwarded by
     * hand, so onCreate and onResume are called here before getMapAsync, which later calls back
     * onMapReady on this fragment.
     */
    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        view?.run {
            (findViewById<ScrollableMapView>(R.id.map)).run {
                onCreate(arguments)
                onResume()
                getMapAsync(this@BaseAboutUsFragment)
            }
        }
    }

    /**
     * Builds at most three sections in a fixed order (location, phone, email), each only when its
     * value is non-null and non-empty. Example: no phones but an address and an email give the
     * sections LOCATION then EMAIL.
     */
    private fun initAppDetailsList() {
        val appDataList = mutableListOf<AppDataModel>()
        aboutUsHelper.simpleLocations?.takeIf { it.isNotEmpty() }?.let { addressList ->
            appDataList.add(AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, addressList, SectionType.LOCATION))
        }
        aboutUsHelper.simplePhones?.takeIf { it.isNotEmpty() }?.let { phones ->
            appDataList.add(AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, phones, SectionType.PHONE))
        }
        aboutUsHelper.email?.takeIf { it.isNotEmpty() }?.let { email ->
            appDataList.add(AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, email, SectionType.EMAIL))
        }
        appDataAdapter.addAll(appDataList)
    }

    private fun isFirstLocationAvailable(): Boolean {
        return appDetails.locations.first().coordinates != null
    }

    /**
     * When isShopAvailableAllTime is null, the status view is given false.
     */
    private fun initSchedule() {
        val shopSchedule = ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules)
        scheduleAdapter.addAll(shopSchedule.dailySchedules)
        initStatusView(appDetails.isShopAvailableAllTime ?: false)
    }

    /**
     * The click listener is attached in onViewCreated. Here the label is set, and then the button
     * is hidden when the configured terms file name is null or empty.
     */
    private fun initTermsOfUseButton() {
        businessTermsTv.text = businessTermsTitle

        val termsFileName: String? = menuController.appConfigStorage
                .termsOfUse
                .fileName

        if (termsFileName.isNullOrEmpty()) hideBusinessTerms()
    }

    /**
     * Only the spinner and a toast change; placeholder and content visibility stay as they were,
     * so earlier content remains visible.
     */
    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * The lambda reads appDetails when clicked, not when created, so it acts on the latest
     * response. With more than one location or phone number, a chooser dialog lists the helper's
     * entries; with exactly one, that entry goes straight to its handler. Example: two phone
     * numbers open a dialog; one number goes directly to PhoneNumberClickHandler.
     */
    private fun sectionClickHandler(): (SectionType) -> Unit = { sectionType ->
        when (sectionType) {
            SectionType.LOCATION ->
                if (appDetails.locations.size > 1) {
                    context!!.showAlertDialog(aboutUsHelper.simpleLocations.toMutableList(), locationClickHandler())
                } else {
                    locationClickHandler()(appDetails.locations[0].address)
                }
            SectionType.PHONE ->
                if (appDetails.phoneNumbers.size > 1) {
                    context!!.showAlertDialog(aboutUsHelper.simplePhones.toMutableList(), phoneNumberClickHandler())
                } else {
                    phoneNumberClickHandler()(appDetails.phoneNumbers[0].phoneNumber)
                }
            SectionType.EMAIL -> startSendingEmail(this, appDetails.email)
            else -> {
            }
        }
    }

    /**
     * Passes the chosen address, the map zoom and this fragment to AboutUsHelper.
     */
    private fun locationClickHandler(): (String) -> Unit = { aboutUsHelper.handleLocationClick(it, DEFAULT_ZOOM_LEVEL, this) }

    private fun phoneNumberClickHandler(): (String) -> Unit = PhoneNumberClickHandler(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        // The presenter is told the app was shared before the share intent starts; the QR code
        // handler below does the same.
        presenter.setAppSharedTrue()
        startShareTextIntent(context!!, menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        // Shares the image that the event points to by its sharedBitmapUri.
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }

    override fun isDrawerEnabled() = true
}
