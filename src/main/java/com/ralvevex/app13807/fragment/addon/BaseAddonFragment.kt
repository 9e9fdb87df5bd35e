/*
 * Hosts an add-on screen. It reads a page id from its arguments, builds an AddonPresenter with it
 * and asks for the app pages. The result is shown in a ViewFlipper, either as an error state or as
 * a pager of PageFragment items. While the fragment is started, section ids checked on those pages
 * arrive as EventBus events and collect in shareList, and the share button sends them with the
 * typed email. Subclasses supply the layout, the toolbar setup and how the title is shown.
 */
package com.ralvevex.app13807.fragment.addon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.adapter.PagesViewPagerAdapter
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.fragment.addon.page.PageFragment
import com.ralvevex.app13807.model.addon.AppPageModel
import com.ralvevex.app13807.model.addon.PageEmailModel
import com.ralvevex.app13807.model.addon.PageType
import com.ralvevex.app13807.model.addon.TabsItem
import com.ralvevex.app13807.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    companion object {
        /**
         * ViewFlipper child indices: 1 is shown after a failed request, 2 once pages have loaded.
         */
        private const val NO_ITEMS_CHILD = 1
        private const val CONTENT_AVAILABLE_CHILD = 2

        @JvmStatic
        val TAG: String = BaseAddonFragment::class.java.simpleName
        @JvmStatic
        val PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
    }

    /**
     * Set in onAttach from the hosting activity, which must implement MenuController or the cast
     * fails; it supplies brand colors and is handed to the presenter.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: AddonContract.Presenter
    override fun getPresenter() = presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)
    private val tabLayout: TabLayout by view(R.id.tabs)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)
    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)
    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)
    /**
     * Section ids chosen for sharing, in the order they were checked; a second checked event for
     * the same id adds a duplicate, and an unchecked event removes one occurrence.
     */
    private val shareList = mutableListOf<Int>()
    private lateinit var emailValidator: EmailValidator

    private val defaultToolbarTitle: String by lazy { getString(R.string.LABEL_ADDONS) }

    abstract val defaultImage: Int
    abstract val layoutRes: Int
    abstract fun setToolbarTitle(title: String)
    abstract fun initToolbar()

    /**
     * Stays -1 until onViewCreated reads it from the arguments; onResume relies on that having run
     * first.
     */
    private var pageId: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context as MenuController
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so share-list events posted while stopped
        // are not received.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments must exist, and subclass newInstance methods set them; Bundle.getInt yields 0
        // if the key is absent. The presenter and validator must exist before the click listener
        // and the page request below use them.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)
        initToolbar()
        initSwipeRefresh()
        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }
        presenter.requestAppPages()
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    /**
     * Checks in order: an empty share list shows an info toast and returns false; otherwise the
     * email validator decides.
     */
    private fun isCanShare(): Boolean {
        when {
            shareList.isEmpty() -> {
                showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
                return false
            }
            !emailValidator.isValid() -> return false
            else -> return true
        }
    }

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // An empty title from the presenter falls back to the add-ons label.
        val title = presenter.getTitle(pageId).run { if (isEmpty()) defaultToolbarTitle else this }
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears the refreshing state so the spinner is not left showing once paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        // Refresh stays enabled here, so the user can pull again to retry after an error.
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Turns off pull-to-refresh once content has loaded, so onRefresh is no longer reachable
        // by pulling.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        // The message passed in is replaced by the generic share-failed text; errorId is still
        // forwarded.
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // After a successful send, the email and the selected ids are cleared, and the pager
        // adapter is notified so its pages redraw against the emptied selection.
        shareEmailEt.text.clear()
        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()
        activity?.hideKeyboard()
    }

    /**
     * Builds a fresh adapter on each call. TABS adds one PageFragment per tab. ONE_PAGE hides the
     * tab strip and adds only the first tab's page with a null tab item, so it needs at least one
     * tab. Any other type leaves the pager empty.
     */
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())
        val adapter = PagesViewPagerAdapter(childFragmentManager)

        // Share controls appear only when the model allows sharing by email; the same flag goes to
        // each PageFragment.
        when (model.shareByEmail) {
            true -> {
                sharePageContainer.visible()
                sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
            }
            false -> {
                sharePageContainer.gone()
            }
        }

        when (model.viewType) {
            PageType.TABS -> {
                model.tabs.forEach { tab ->
                    val fragment = PageFragment.newInstance(tab.id, model.shareByEmail)
                    adapter.addFragment(fragment, tab)
                }
            }
            PageType.ONE_PAGE -> {
                tabLayout.gone()
                val fragment = PageFragment.newInstance(model.tabs[0].id, model.shareByEmail)
                val tab = null as TabsItem?
                adapter.addFragment(fragment, tab)
            }
            else -> {
            }
        }
        pagesViewPager.adapter = adapter
        // Links the tab strip to the pager only after the adapter is set, so tabs are built from
        // the adapter's pages.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        when (addSectionToShareListEvent.isChecked) {
            true -> shareList.add(addSectionToShareListEvent.sectionId)
            false -> shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }
}
