/*
 * Shows one event's details in a fragment whose layout and toolbar title come from a subclass.
 * When the view is created, it builds an EventDetailsPresenter from itself and the host's
 * MenuController and asks it to load the event whose id is in the arguments; pull-to-refresh
 * repeats that same load. The presenter answers through onLoadEventSuccess or onRequestError. Both
 * stop the refresh spinner and switch the ViewFlipper to its content child, and success also fills
 * text, image, visibility and click listeners. onAttach must run before onViewCreated, because the
 * presenter and the refresh colours need menuController.
 */
package com.ralvevex.app13807.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.FullscreenImageActivity
import com.ralvevex.app13807.activity.FullscreenWebViewActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        val TAG = BaseEventDetailsFragment::class.java.simpleName
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"

        /**
         * ViewFlipper child index that both load outcomes switch to, whether the load succeeded or
         * failed.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.event_details_view_flipper)
    protected val swipeRefreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val titleTv: TextView by view(R.id.title)
    protected val descriptionTv: TextView by view(R.id.description)
    protected val imageIv: ImageView by view(R.id.image)
    protected val locationTv: TextView by view(R.id.location)
    protected val containerAttendLl: LinearLayout by view(R.id.container_attend)
    protected val attendIconIv: ImageView by view(R.id.attend_icon)
    protected val attendTv: TextView by view(R.id.attend_text)
    protected val containerFinishedLl: LinearLayout by view(R.id.container_finished)
    protected val playIv: ImageView by view(R.id.play)
    protected val placeholderView: View by view(R.id.placeholder)

    /**
     * Assigned only in onViewCreated, so getPresenter, onResume or onPause reached before that
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: EventDetailsContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var menuController: MenuController

    /**
     * Starts as a no-op, so taps before a load do nothing; fillData replaces it only for image,
     * video, YouTube or Youku first attachments, and other types keep whatever was set before.
     */
    private var imageClickListener: (View) -> Unit = {}

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be usable as a MenuController; navigation, the image downloader
        // and the brand colour all come from it.
        this.menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the calendar item does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated()")
        presenter = EventDetailsPresenter(this, menuController)
        initRefreshLayout()
        // Throws if the fragment has no arguments bundle; getLong gives 0 when the key is missing.
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume()")
        // Uses the EVENTS string when takeIfNotNullNorEmpty yields null for the presenter's server
        // title.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the spinner so that a load still running on pause does not leave it showing on
        // return.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles the pull, through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for the calendar item, so every other item is left to other handlers.
        return when (item.itemId) {
            R.id.menu_item_calendar -> {
                menuController.navigationController.goEventsCalendar()
                true
            }
            else -> false
        }
    }

    override fun onRefresh() {
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onLoadEventSuccess(event: Event) {
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        fillData(event)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        // Throws if the fragment is no longer attached to a context when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    open fun fillData(event: Event) {
        // The image to load comes from the first attachment: its fileName for IMAGE, its thumbnail
        // for VIDEO, YOUTUBE and YOUKU, and null for other types or no attachments. apply returns
        // that string while its block sets the click action; inside the block, this is the string.
        // Example: a VIDEO attachment with thumbnail t gives eventFileName t, and a tap opens the
        // full-screen video using the attachment's fileName.
        var eventFileName = event.attachments.firstOrNull()?.let {
            when (it.type) {
                ServerAttachmentType.IMAGE -> {
                    event.attachments.first().fileName.apply {
                        imageClickListener = {
                            FullscreenImageActivity.start(menuController.activity,
                                    imageIv, this!!)
                        }
                    }
                }
                ServerAttachmentType.VIDEO -> {
                    event.attachments.first().thumbnail.apply {
                        playIv.isVisible()
                        imageClickListener = {
                            menuController.navigationController.goVideoFullScreen(imageIv,
                                    this, event.attachments.first().fileName!!)
                        }
                    }
                }
                ServerAttachmentType.YOUTUBE,
                ServerAttachmentType.YOUKU -> {
                    event.attachments.first().thumbnail.apply {
                        playIv.isVisible()
                        imageClickListener = {
                            FullscreenWebViewActivity.startMe(context!!, event.attachments.first())
                        }
                    }
                }
                else -> null
            }
        }
        // eventFileName may be null here.
        menuController.imageDownloader.downloadArtyGeekImage(imageIv, eventFileName)
        titleTv.text = event.name
        descriptionTv.text = event.description
        initViews(event)
        setListeners(event)
    }

    open fun initViews(event: Event) {
        // True when the first attachment is missing or has a null or empty fileName; the
        // placeholder is then shown and the image hidden. For videos this checks the fileName, not
        // the thumbnail.
        val isVisibleImage = event.attachments.firstOrNull()?.fileName.isNullOrEmpty()
        placeholderView.visibleIf(isVisibleImage)
        imageIv.visibleIf(isVisibleImage.not())
        // The attend and finished containers are never both visible, since attend also requires
        // the event not to be finished.
        containerAttendLl.visibleIf(isSubscribeAllowed(event) && !isEventFinished(event))
        containerFinishedLl.visibleIf(isEventFinished(event))
    }

    open fun setListeners(event: Event) {
        // Called on every successful load, so each call replaces the previous listeners instead of
        // adding more.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            presenter.onEventAttendClicked()
        }

        // The lambdas read imageClickListener at tap time, so a later fillData changes what a tap
        // does without rebinding.
        imageIv.setOnClickListener { imageClickListener(it) }
        playIv.setOnClickListener { imageClickListener(it) }
    }

    /**
     * True when exactly one of canSubscribe and isSubscribed holds: canSubscribe true with
     * isSubscribed false gives true, and both true or both false give false.
     */
    private fun isSubscribeAllowed(event: Event) = (event.canSubscribe && !event.isSubscribed) ||
            (!event.canSubscribe && event.isSubscribed)

    // Without an end date, an event counts as finished one day after its start
    private fun isEventFinished(event: Event) = (event.endDate != null && event.endDate.isBefore(LocalDateTime.now())) ||
            (event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now()))
}
