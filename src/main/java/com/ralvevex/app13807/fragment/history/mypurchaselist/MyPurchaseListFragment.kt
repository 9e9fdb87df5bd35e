/*
 * Shows the user's purchases as a paged list inside a card, with swipe-to-refresh. onViewCreated
 * registers the fragment with EventBus, sets up the refresh layout and the recycler, creates the
 * presenter and asks it for the first page. Scrolling to the bottom asks for the next page, but
 * only while isLast and isLoading allow it. Presenter callbacks update the adapter, the two flags
 * and the card's visibility, and errors show a snackbar. A delete request arrives as a
 * PurchaseDeleteEvent and goes through the presenter; on success the row is removed and a
 * PurchaseDeletedEvent is posted.
 */
package com.ralvevex.app13807.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.eventbus.TryAgainEvent
import com.ralvevex.app13807.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app13807.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13807.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.showSnackbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {
    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyPurchaseListContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseListAdapter

    /**
     * This reads menuController, which is set in onAttach, so the layout id must not be requested
     * before the fragment is attached.
     */
    override val layoutResId: Int get() = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()
    override fun getPresenter(): MyPurchaseListContract.Presenter = presenter
    private var isLast = false
    private var isLoading = false

    companion object {

        fun newInstance(): MyPurchaseListFragment {
            return MyPurchaseListFragment()
        }
    }

    /**
     * Returns true only when the server has not reported the last page and no request is in
     * flight. For example, after a response with isLast true, no further scroll loads are made
     * until a refresh clears the flag.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        getPurchasesPaginationInfo(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement MenuController, this cast throws a
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        presenter = MyPurchaseListPresenter(this, menuController)
        // This calls the presenter directly rather than getPurchasesPaginationInfo, so isLoading
        // is not set to true for this first request.
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            isRefreshing = true
            // Passing false makes the presenter clear its cursor and request the first page again.
            // The same flag reaches updatePurchases when the response comes back.
            getPurchasesPaginationInfo(false)
        }
    }

    private fun initRecycler() = recycler.apply {
        addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!,
                R.drawable.recycler_profile_line_divider)))
        val manager = LinearLayoutManager(activity)
        layoutManager = manager
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        adapter = recyclerAdapter
        // The listener receives this fragment, which supplies isNeedToLoadMore and loadMoreItems
        // for bottom-of-list loads.
        addOnScrollListener(RecyclerBottomScrolledListener(manager, this@MyPurchaseListFragment))
    }

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onViewCreated, so the fragment stops receiving bus
        // events once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is copied from every successful response, so a refresh that returns a non-final
        // page turns scroll loading back on.
        isLast = response.isLast
        val data = response.data
        if (data != null && data.isNotEmpty()) {
            card.visible()
            // isPagination is passed through so the adapter can tell a following page from a fresh
            // first page.
            recyclerAdapter.updatePurchases(data, isPagination)
        } else {
            // Nothing new arrived: keep the card only if the list already has items
            card.visibleIf(recyclerAdapter.itemCount != 0)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // isLoading is cleared on every failure, so a failed pagination request does not block
        // further scroll loads.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // The snackbar action posts a TryAgainEvent on the bus. This fragment does not subscribe
        // to that event itself.
        root.showSnackbar(errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    /**
     * MAIN delivery means the presenter call below runs on the main thread, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        presenter.requestDeletePurchase(event.purchase.id)
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // The PurchaseDeletedEvent is posted before the row is removed from this fragment's
        // adapter.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }
}
