/*
 * Ingredient picker for one product: it lists the product's sub-products, shows how many free
 * components remain, and offers an add-to-cart button that opens the template's shopping dialog.
 * The product arrives as a parcelable argument, which subclasses build with getArgumentsBundle;
 * subclasses also supply the layouts and set the toolbar title. While the fragment is started it
 * is registered on EventBus. The dialog's events add the product to the cart and then navigate
 * home followed by the shop category or the cart. Other events refresh the free counter or add the
 * product without navigating.
 */
package com.ralvevex.app13807.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app13807.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app13807.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app13807.model.shop.GoToCartEvent
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app13807.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app13807.recycler.OnUpdateListener
import com.ralvevex.app13807.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app13807.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener, OnUpdateListener, OnDrawerOptionEnabled {
    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)
    
    /**
     * Set in onViewCreated; event handlers can rely on it because registration happens in onStart,
     * which follows onViewCreated.
     */
    private lateinit var product: ProductModel
    private lateinit var recyclerAdapter: SubProductAdapter
    protected lateinit var menuController: MenuController
    
    protected abstract val layoutId: Int

    protected abstract val menuLayoutId: Int
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu below are never called.
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The product argument is required; if the bundle or the entry is absent, casting null to
        // ProductModel throws.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA) as ProductModel
        // The adapter must exist before updateSubCategoryFreeCounter, which pushes state into it.
        initRecycler()
        val appSettings = menuController.appConfigStorage.appSettings
        // The button is hidden in either mode, but its click listener is still attached.
        if (appSettings.isPricesHidden || appSettings.isShopAsCatalog) {
            addToCartBtn.gone()
        }
        addToCartBtn.setOnClickListener(this)
        updateSubCategoryFreeCounter()
    }
    
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }
    
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    
    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // A subclass returning null adds no decoration at all.
        createIngredientItemDecoration()?.let(recycler::addItemDecoration)
    }
    
    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        // The dimension is truncated to whole pixels.
        return SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        val availableFreeCount = product.availableFreeComponents()
        freeCounterTv.text = getFreeCounterText(availableFreeCount)
        freeCounterTv.visibleIf(availableFreeCount > 0)
        // For example, with numberOfFreeComponents 3: available 2 shows the counter and passes
        // true; available 0 hides it and passes false; available 4 shows it but passes false.
        val hasFreeComponents = availableFreeCount > 0 && availableFreeCount <= product.numberOfFreeComponents
        recyclerAdapter.updateSubProductFreeState(hasFreeComponents)
    }

    /**
     * Open so subclasses can format the counter differently.
     */
    protected open fun getFreeCounterText(freeCounter: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, freeCounter)
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reapplied on every resume, so the title returns when the user comes back to this screen.
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }
    
    protected abstract fun setToolbarTitle(title: String)

    override fun update() {
        Timber.d("onActionButtonClicked")
        // Posted to the recycler, so the full refresh runs later on the main thread instead of
        // inside the caller.
        recycler.post { recyclerAdapter.notifyDataSetChanged() }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        preventMultipleClick(v)
        // The dialog type depends on the shop template and is shown under the base dialog TAG in
        // the child manager.
        val dialogFragment = menuController.shopTemplate.createShoppingDialogFragment()
        dialogFragment.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before navigating, and home is opened first so the category page
        // sits on top of it.
        performAddProduct()
        menuController.navigationController.apply { 
            goHomePage()
            goShopCategory()
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        performAddProduct()
        menuController.navigationController.apply {
            goHomePage()
            goMyCart()
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        // Adds the product without changing screens.
        performAddProduct()
    }
    
    private fun performAddProduct() {
        // The picked sub-products are filled in before the product is handed to the cart manager.
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    /**
     * The navigation drawer stays off on this screen.
     */
    override fun isDrawerEnabled() = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The cart counter is refreshed each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    
    /**
     * Uses the same key that onViewCreated reads.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(PRODUCT_EXTRA, productModel)
        return bundle
    }
    
    companion object {
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }
    
}
