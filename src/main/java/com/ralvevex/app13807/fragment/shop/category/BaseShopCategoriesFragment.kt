/*
 * Shows shop categories in a swipe-to-refresh list, either top-level ones or the children of a
 * parent category passed in the fragment arguments. Subclasses supply only the layout and
 * options-menu resources. The host activity is taken as `menuController` in `onCreate`; it must be
 * set before `onViewCreated`, which uses it for colors, the presenter and the logo.
 * `onViewCreated` reads the parent, builds the presenter and adapter, and asks for categories. The
 * presenter answers through the success and error callbacks, which stop the spinner and either
 * fill the adapter or show the brand placeholder.
 */
package com.ralvevex.app13807.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app13807.util.initLogo
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.BrandPlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    companion object {
        protected const val ROOT_CATEGORY_ID = -1
        /**
         * Key that `getArgumentsBundle` writes the parent under and `onViewCreated` reads it back
         * from.
         */
        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
        val TAG = BaseShopCategoriesFragment::class.java.simpleName
    }

    /**
     * Assigned in `onCreate` by casting the host activity, so any host that is not a
     * `MenuActivity` throws `ClassCastException` there.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: ShopCategoriesContract.Presenter
    private lateinit var recyclerAdapter: ShopCategoryAdapter
    /**
     * Null means the root level: the drawer is enabled, the adapter is not flat and the request is
     * made with a null id.
     */
    protected var parentCategory: ShopCategoryModel? = null
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.shop_category_list)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)
    /**
     * Generic fallback title for `toolbarTitle`; it stays empty until `onViewCreated` loads the
     * string resource.
     */
    internal var title = ""

    @LayoutRes
    abstract fun getLayoutId(): Int

    @MenuRes
    abstract fun getMenuLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = (activity as MenuActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        title = getString(R.string.SHOP_CATEGORIES)
        // Null when no arguments were set or none were stored under the key, which puts the screen
        // at the root level.
        parentCategory = arguments?.getParcelable<ShopCategoryModel>(PARENT_CATEGORY_EXTRA)
        // A new presenter is made each time the view is created and is bound to this view and the
        // current `menuController`.
        presenter = ShopCategoriesPresenter(this, menuController)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        placeholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(placeholder, menuController)
        initRecycler()
        // Categories are requested only when the adapter holds no items; otherwise the existing
        // rows are just redrawn.
        if (recyclerAdapter.isEmpty) {
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The cart badge is refreshed each time the menu is prepared, so its count follows the
        // cart manager's current state.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * @return Category title from `parentCategory` or
     * `SHOP` navigation item title or
     * generic title "Shop categories"
     */
    protected fun toolbarTitle(): String {
        // Example: a parent named "Shoes" gives "Shoes". With no parent and an empty SHOP
        // navigation title, the `title` string loaded in `onViewCreated` is used.
        return parentCategory?.name.takeIfNotNullNorEmpty()
                ?: menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)
                        .let { if (it.isNullOrEmpty()) title else it }
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        placeholder.setColor(menuController.brandColor)
        val shopTemplate = menuController.shopTemplate
        // A parent category means a subcategory screen, which the adapter draws in its flat form.
        val flatView = parentCategory != null
        recyclerAdapter = ShopCategoryAdapter(menuController, flatView)
        recycler.setHasFixedSize(true)
        // The placeholder is registered as the list's empty view, so it is what shows while the
        // adapter has no rows.
        recycler.setEmptyView(placeholder)
        val context = recycler.context
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = recyclerAdapter
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The spinner is stopped on pause, so a refresh still pending does not stay visible when
        // the user returns to the screen.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun isDrawerEnabled(): Boolean {
        // The drawer is offered only on the root screen; subcategory screens return false.
        return parentCategory == null
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    override fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false
        // An empty result adds nothing and shows the brand placeholder; a non-empty result is
        // appended to the adapter with `addAll`.
        if (shopCategories.isNotEmpty()) {
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // The placeholder is shown only if no rows exist, so categories loaded earlier stay
        // visible after a failed refresh.
        if (recyclerAdapter.isEmpty) {
            placeholder.showBrand()
        }
        showErrorToast(context!!, errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * An instance method, so factories call it on the new fragment; a null parent stores a null
     * value under the key.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        return Bundle().apply {
            putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)
        }
    }
}
