/*
 * Builds the signed-in user's own profile screen: a horizontal tab strip (a RecyclerView) and a
 * non-swipeable ViewPager of history lists that are kept on the same page. A subclass must call
 * createViewPagerAdapter and initRecycler before initAdapters, because addDataToAdapters writes
 * into both lateinit adapters, and it must call initViewPager after initAdapters so the pager
 * opens on a page that exists. The presenter fetches the profile. Between onStart and onStop,
 * EventBus deletion events lower the tab counters, and a try-again event fetches the profile
 * again.
 */
package com.ralvevex.app13807.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.adapter.DefaultViewPagerAdapter
import com.ralvevex.app13807.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app13807.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app13807.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app13807.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app13807.fragment.profile.BaseProfileFragment
import com.ralvevex.app13807.model.account.AppProfile
import com.ralvevex.app13807.model.eventbus.TryAgainEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app13807.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app13807.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app13807.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.NonSwipeableViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    companion object {

        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        /**
         * These constants identify tab categories, not page indexes. When shop or booking is off,
         * the pages after it move down by one.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        /**
         * This key is written by getArgumentsBundle and read back in getBundleData.
         */
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"
        private const val DEFAULT_FOCUSED_TAB = TAB_FEEDS

        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        /**
         * The result is meant to be set as this fragment's arguments so that getBundleData can
         * pick the tab to open first.
         */
        fun getArgumentsBundle(focusedTab: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(FOCUSED_TAB_EXTRA, focusedTab)
            return bundle
        }
    }

    private val viewPager by view<NonSwipeableViewPager>(R.id.viewpager)
    private val tabRv by view<RecyclerView>(R.id.tab_recycler)

    private lateinit var recyclerAdapter: ProfileTabAdapter
    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter

    private lateinit var presenter: BaseMyProfileContract.Presenter

    /**
     * This is the requested category. addDataToAdapters turns it into focusedPage, the page index,
     * which stays 0 when that category is never added.
     */
    private var focusedTab = DEFAULT_FOCUSED_TAB
    private var focusedPage = 0
    /**
     * This is the page last tapped in the tab strip, or -1 if none has been tapped. It is a field
     * of the fragment, so it outlives view recreation and is reapplied in initRecycler and
     * initViewPager.
     */
    private var lastSelectedItem = -1

    /**
     * This is the edit item from the inflated menu. It stays null until onCreateOptionsMenu runs.
     */
    protected var menuItem: MenuItem? = null

    override fun getPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // The subscription is active only while the fragment is started. The handlers below use
        // recyclerAdapter, which exists only after initRecycler.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        // If the subclass menu has no edit item, findItem returns null.
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // Bundle.getInt returns 0 (TAB_FEEDS) for a missing key, so the fallback only applies when
        // there are no arguments at all.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: DEFAULT_FOCUSED_TAB
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getTitle() {
        // A null or empty configured title falls back to the MY_ACCOUNT string.
        title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
    }

    protected fun getLocation(appProfile: AppProfile): String {
        return appProfile.address?.address.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        val tabRv = tabRv
        // The tapped position is used directly as the pager index, so the strip's item order must
        // match the page order that addDataToAdapters builds.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { tabPosition ->
            viewPager.currentItem = tabPosition
            tabRv.smoothScrollToPosition(tabPosition)
            lastSelectedItem = tabPosition
        }
        tabRv.apply {
            layoutManager = CustomLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recyclerAdapter
        }
        // This restores the highlighted tab and scroll position after the view is recreated. The
        // value is -1 before any tap.
        recyclerAdapter.lastChosenPosition = lastSelectedItem
        tabRv.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        val appSettings = menuController.appConfigStorage.appSettings
        // Pages are appended in this order. For example, with shop off and booking on, feeds is
        // page 0, appointments page 1 and wishes page 2.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (appSettings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }
        if (appSettings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        // This check runs before addFragment, so count is the index the new page will get. For
        // example, with shop and booking both off and TAB_WISHES requested, focusedPage becomes 1.
        if (tabCategory == focusedTab) focusedPage = viewPagerAdapter.count
        // The category and its fragment are added together, so that strip position N and page N
        // always refer to the same category.
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        val viewPager = viewPager
        viewPager.adapter = viewPagerAdapter
        animateViewPagerAndRecycler()
        // A position saved by a tab tap wins; otherwise the page holding the requested tab is
        // used, or page 0 when that tab was not added.
        viewPager.setCurrentItem(lastSelectedItem.takeIf { it != -1 } ?: focusedPage, true)
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        // The tab strip slides in from the left over 400 ms. The pager slides up over 300 ms after
        // a 100 ms delay, so the strip moves first.
        val tabAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_left).apply { duration = TAB_ANIMATION_DURATION_MS }
        val tabRv = tabRv
        tabRv.visibility = View.VISIBLE
        tabRv.startAnimation(tabAnim)

        val vpAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up).apply {
            duration = VIEW_PAGER_ANIMATION_DURATION_MS
            startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        }
        val viewPager = viewPager
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(vpAnim)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit item opens the edit-profile screen and consumes the click. All other items go
        // to the superclass.
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each deleted post lowers the feeds tab's counter by one. The adapter locates the counter by
     * category, not by page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    /**
     * A retry fetches the profile again through the same presenter path as requestProfileData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        presenter.requestMyProfile()
    }

    override fun isDrawerEnabled() = true

    abstract fun getMenuId(): Int

    inner class CustomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
        : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * When this is false, the strip refuses both horizontal and vertical scrolling. When it is
         * true, the LinearLayoutManager orientation decides.
         */
        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            this.isScrollEnabled = flag
        }

        override fun canScrollHorizontally() = isScrollEnabled && super.canScrollHorizontally()

        override fun canScrollVertically() = isScrollEnabled && super.canScrollVertically()
    }
}
