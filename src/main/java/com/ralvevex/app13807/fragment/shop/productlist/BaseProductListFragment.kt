/*
 * Base for fragments that list one shop category's products in a paginated, searchable list with
 * pull to refresh. onAttach takes the host as MenuController, onCreate builds the adapter from its
 * shop template, and onViewCreated registers with EventBus, reads the category, creates the
 * presenter and loads the first page if the adapter is empty. Presenter callbacks replace or
 * append adapter data, clear isLoading and call syncUiState, which picks one UiState from adapter
 * emptiness and filter query. Subclasses supply the layout manager, menu resource, toolbar setup,
 * title and last visible position.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app13807.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.initLogo
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.AnimatedSearchView
import com.ralvevex.app13807.view.BrandPlaceholderView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    companion object {
        val TAG: String = BaseProductListFragment::class.java.simpleName

        /**
         * Key written by getCategoryArgumentsBundle and read back in onViewCreated, so both sides
         * always agree.
         */
        private val CATEGORY_EXTRA = "CATEGORY_EXTRA"

        const val SPAN_COUNT = 2
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler)
    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    /**
     * Assigned in onAttach and needed in onCreate to build the adapter, so it relies on the
     * fragment lifecycle calling onAttach first.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created in onCreate rather than with the view, so its data outlives a destroyed view;
     * getCategoryProducts then skips the request when items are already present.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>
    private lateinit var presenter: ProductListContract.Presenter
    protected lateinit var shopCategory: ShopCategoryModel

    /**
     * Set true only by loadMoreItems and cleared by every presenter callback; while true,
     * isNeedToLoadMore refuses further pages and syncUiState leaves the UI alone.
     */
    private var isLoading: Boolean = false
    private var isMoreDataAvailable: Boolean = true

    /**
     * Captured in onPrepareOptionsMenu; the search view's open-state callback uses it, so that
     * callback must not fire before the menu is prepared or the lateinit access throws.
     */
    private lateinit var menu: Menu

    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager?
    protected abstract fun getMenuLayoutId(): Int

    protected abstract fun initToolbar()
    protected abstract fun setTitle(title: String)
    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    /**
     * Reads the adapter, so it throws if called before onCreate.
     */
    fun getItemCount() = adapter.getItemCount()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        adapter = menuController.shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        EventBus.getDefault().register(this)

        // The fragment must be created with getCategoryArgumentsBundle; without that argument the
        // cast of null to a non-null type throws.
        shopCategory = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel
        // A new presenter is created for each new view, while the adapter is kept.
        presenter = ProductListPresenter(this, menuController)

        // The placeholder is configured here and hidden at once; syncUiWithCurrentState shows it
        // only in the SHOW_BRAND state.
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        initLogo(brandPlaceholderView, menuController)
        brandPlaceholderView.showBrand()
        brandPlaceholderView.gone()

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)

        // initRecycler runs inside this call, so the list is attached before any data arrives.
        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.onTextChange = {
            adapter.filterList(it)
            syncUiState()
        }
        // While search is open the product-list menu group is hidden, and it returns when search
        // closes.
        animatedSearchView.onOpenStateChanged = {
            menu.setGroupVisible(R.id.group_menu_product_list, !it)
        }
    }

    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = getChildLayoutManager()
        // The layout manager is cast to LinearLayoutManager, so subclasses must return that type
        // or a subclass such as GridLayoutManager; null or any other type throws here.
        recyclerView.addOnScrollListener(getRecyclerListener(getChildLayoutManager() as LinearLayoutManager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        // With 20 items, the last fully visible index must be 19 (19 + 1 == 20) and no page may be
        // in flight or known to be the last.
        return findLastCompletelyVisibleItemPosition() + 1 == adapter.itemCount
                && !isLoading
                && isMoreDataAvailable
    }

    override fun loadMoreItems() {
        isLoading = true
        // The adapter's last item id tells the presenter where the next page starts.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.getLastItemId(), true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        if (adapter.isEmpty) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        // No last id and false mark a first-page request; pull to refresh uses the same call.
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Stops any refresh spinner and progress left running when the fragment leaves the screen
        // before a response arrives.
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()

        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search -> {
                animatedSearchView.open()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun isDrawerEnabled() = false

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // Matches the register in onViewCreated, so events are received only while a view exists.
        EventBus.getDefault().unregister(this)
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<ProductModel>) {
        isLoading = false
        // Once a response is marked last, isNeedToLoadMore stays false until a later response says
        // otherwise.
        isMoreDataAvailable = !products.isLast
        // setData replaces the list for first loads and refreshes, while onGetPaginationProducts
        // appends the next page.
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // context!! throws if an error arrives after the fragment is detached.
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The flag is flipped locally first; its new value decides whether the presenter adds to
        // or removes from the wish list.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
        if (product.isWished)
            presenter.requestAddToWishList(product)
        else
            presenter.requestRemoveFromWishList(product)
    }

    /**
     * This and onWishClickedEventReceived both take WishButtonClickedEvent, so each posted event
     * reaches both; being sticky, this one also gets the last sticky event when registering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        // Flips the same flag that onWishClickedEventReceived flipped, then redraws the list.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; the filter is cleared
     * so the full list shows again.
     */
    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        adapter.filterList("")
        syncUiState()
    }

    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(CATEGORY_EXTRA, category)
        return bundle
    }

    private fun syncUiState() {
        // While a page request is in flight, the spinner and visibilities stay as they are until
        // its callback clears the flag.
        if (isLoading)
            return

        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        val uiState = calculateUiState()
        syncUiWithCurrentState(uiState)
    }

    /**
     * Open so subclasses can extend it; the refresh layout is hidden only in SHOW_EMPTY, and there
     * the "no results" stub replaces it.
     */
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        recyclerView.visibleIf(uiState == UiState.SHOW_LIST
                || uiState == UiState.SHOW_FILTERED_LIST)
        swipeRefreshView.visibleIf(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.visibleIf(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.visibleIf(uiState == UiState.SHOW_BRAND)
    }

    // An empty list shows the brand when unfiltered and the "no results" stub when a filter hides everything
    private fun calculateUiState(): UiState {
        return when {
            // The filtered case must be tested before the plain non-empty case or
            // SHOW_FILTERED_LIST would never be chosen; for example, items with query "abc" give
            // SHOW_FILTERED_LIST, and no items with "abc" give SHOW_EMPTY.
            !adapter.isEmpty && adapter.filterQuery.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
            !adapter.isEmpty -> UiState.SHOW_LIST
            adapter.filterQuery.isEmpty() -> UiState.SHOW_BRAND
            else -> UiState.SHOW_EMPTY
        }
    }

    enum class UiState {
        SHOW_LIST, SHOW_FILTERED_LIST, SHOW_BRAND, SHOW_EMPTY
    }
}
