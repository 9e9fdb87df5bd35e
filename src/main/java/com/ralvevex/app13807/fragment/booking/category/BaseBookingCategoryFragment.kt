/*
 * Shows the booking categories in a pull-to-refresh list, and leaves the layout resource and the
 * toolbar title to subclasses. onAttach stores the activity as a MenuController. onViewCreated
 * builds the presenter from it, wires up the list, placeholder and refresh listener, then starts
 * the first load. Pull-to-refresh repeats that load. Results come back through the success and
 * error callbacks. Each of these stops the spinner and flips to the list page.
 */
package com.ralvevex.app13807.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.booking.BookingCategory
import com.ralvevex.app13807.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(),
        BookingCategoryContract.View {

    companion object {
        // Index of the recycler page in the view flipper
        private const val RECYCLER_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.category_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    /**
     * Assigned in onViewCreated; because it is lateinit, any read before that, including through
     * getPresenter, throws.
     */
    protected lateinit var presenter: BookingCategoryContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: BookingCategoryAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // onViewCreated, the adapter and the presenter all read from this controller, so attach
        // has to happen before view creation.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is made on every view creation, with this fragment as the target of its
        // callbacks.
        val presenter = BookingCategoryPresenter(this, menuController)
        this.presenter = presenter

        placeholder.setColor(menuController.brandColor)

        recycler.setHasFixedSize(true)
        with(recycler) {
            // The placeholder is shown in place of the list whenever the adapter has no items.
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            // Kept in a field because the success callback replaces its data later.
            recyclerAdapter = BookingCategoryAdapter(menuController)
            adapter = recyclerAdapter
        }

        with(refreshLayout) {
            setColorSchemeColors(menuController.brandColor)
            // The fragment itself is the listener, since the contract's View extends
            // OnRefreshListener.
            setOnRefreshListener(this@BaseBookingCategoryFragment)
        }

        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Uses the menu config title when it is non-null and non-empty, otherwise the CATEGORIES
        // string; it is applied again on every resume.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORIES))
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner that would otherwise stay running when the fragment pauses mid-request.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Hidden categories are dropped here, so a response in which every item is hidden shows
        // the empty placeholder.
        val visibleBookingCategories = bookingCategories.filter { bookingCategory -> bookingCategory.isVisible }
        recyclerAdapter.setBookingCategories(visibleBookingCategories)
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // The adapter is not touched, so any previously loaded list stays on screen under the
        // error toast.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled() = true

    abstract fun setToolbarTitle(title: String)

    abstract fun getLayoutRes(): Int

}
