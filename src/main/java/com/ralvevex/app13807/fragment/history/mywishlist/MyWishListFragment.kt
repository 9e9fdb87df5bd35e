/*
 * Shows the user's wishlist as a paged list that supports pull-to-refresh and delete with
 * confirmation. Scrolling to the bottom, refreshing and the first load all go through the
 * presenter, which answers with a page, a removal or an error. isLoading and isLast gate further
 * page loads. Delete requests arrive as WishDeleteEvent on the EventBus and are confirmed in a
 * dialog before the presenter deletes.
 */
package com.ralvevex.app13807.fragment.history.mywishlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.eventbus.TryAgainEvent
import com.ralvevex.app13807.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app13807.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app13807.model.history.WishModel
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13807.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app13807.util.showSnackbar
import com.ralvevex.app13807.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app13807.util.extension.android.showSuccessToast
import com.ralvevex.app13807.util.extension.android.getActivity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    private val root by view<FrameLayout>(R.id.fragment_wishlist_root)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.fragment_wishlist_swipe_refresh)

    val recycler by view<RecyclerView>(R.id.fragment_wishlist_recycler)

    private lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: MyWishListAdapter
    private lateinit var presenter: MyWishListContract.Presenter

    /**
     * Set when a request is issued and cleared by either a success or an error callback; while it
     * is true, loadMoreItems is not triggered.
     */
    private var isLoading: Boolean = false
    /**
     * Copied from each response, so a refresh that returns more pages turns loading back on.
     */
    private var isLast: Boolean = false

    /**
     * Reads menuController, so this is only valid after onAttach has set it.
     */
    override val layoutResId: Int
        get() = menuController.mainTemplate.getMyWishListFragmentLayoutId()

    override fun isNeedToLoadMore(): Boolean
        = !isLast && !isLoading

    override fun loadMoreItems() {
        getWishesPaginationInfo(isPagination = true)
    }

    override fun getPresenter(): MyWishListContract.Presenter = presenter

    /**
     * The host activity must implement MenuController; otherwise the cast throws
     * ClassCastException when the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with unregister in onDestroyView so that the subscription follows the view's
        // lifetime; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        // A new presenter is built for every created view, so its page cursor starts empty each
        // time.
        presenter = MyWishListPresenter(this, menuController)
        presenter.requestWishesPaginationInfo(isPagination = false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // A refresh is always a non-paginated request, which makes the presenter drop its cursor
        // and reload from the first page.
        setOnRefreshListener {
            isRefreshing = true
            getWishesPaginationInfo(isPagination = false)
        }
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(recycler.getActivity())
        menuController.mainTemplate.getMyWishListItemDecoration(recycler.context)
                ?.let { recycler.addItemDecoration(it) }
        recycler.layoutManager = manager
        recyclerAdapter = MyWishListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The listener asks isNeedToLoadMore and calls loadMoreItems when the list is scrolled
        // near its end.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The success toast and the WishDeletedEvent broadcast happen before the row is removed from
     * the adapter.
     */
    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // isLoading is cleared on every failure, whether or not a refresh was showing.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // Tapping the snackbar action does not retry from here; it only posts a TryAgainEvent on
        // the bus.
        root.showSnackbar(errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        // Success always ends the refresh spinner and the loading state, then records whether this
        // was the final page.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val items = response.data
        // An empty or null page hides the whole recycler only on a non-paginated call; a paginated
        // call keeps the items already shown.
        if (!items.isNullOrEmpty()) {
            recycler.visible()
            recyclerAdapter.updateWishList(items, isPagination)
        } else if (!isPagination) {
            recycler.gone()
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the dialog can be built and shown
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! throws if the fragment is no longer attached when the event arrives.
        val dialog = ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DELETE) { dialog ->
                    dialog.dismiss()
                    // The delete request is sent only after the user confirms; Cancel just
                    // dismisses the dialog.
                    presenter.requestDeleteFromWishList(event.wish)
                }
        dialog.show()
    }

    companion object {
        fun newInstance(): MyWishListFragment {
            return MyWishListFragment()
        }
    }
}
