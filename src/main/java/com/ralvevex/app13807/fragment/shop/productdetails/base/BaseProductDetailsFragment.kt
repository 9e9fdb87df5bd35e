/*
 * Displays one shop product and drives its purchase flow. onCreate takes the hosting MenuActivity
 * as the MenuController. onViewCreated builds the presenter and asks it for the product, and
 * onProductInfoReceived fills the views from the result. For products with dimensions, the
 * presenter's onGetDimensionsSuccess callback then sets up the picker and the price. Add-to-cart
 * either opens the shopping dialog or routes to sub-products, and EventBus events received while
 * started add the product to the cart and navigate. Subclasses supply the layouts, the wish icons,
 * the title, the picker visibility and the gallery position handling.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.base

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13807.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app13807.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13807.model.shop.DimensionsModel
import com.ralvevex.app13807.model.shop.Discountable
import com.ralvevex.app13807.model.shop.GoToCartEvent
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app13807.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13807.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app13807.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app13807.model.tool.ProductCartManager
import com.ralvevex.app13807.model.tool.ShareMessageBuilder
import com.ralvevex.app13807.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app13807.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app13807.recycler.util.initPriceProductDetails
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.ShareHelper
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.view.ItemPickerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    /**
     * Holds the argument key read in onViewCreated and written by getArgumentsBundle, and the
     * request code matched in onActivityResult.
     */
    companion object {
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }

    /**
     * Recreated on every onViewCreated, so it is bound to the current view instance.
     */
    private lateinit var presenter : BaseProductDetailsContract.Presenter

    private lateinit var productCartManager: ProductCartManager

    /**
     * Assigned only in onProductInfoReceived. Reading it earlier, including through the lazy
     * isOutOfStock, throws UninitializedPropertyAccessException.
     */
    protected lateinit var productModel: ProductModel
    /**
     * Lets a recreated view reuse the already loaded productModel instead of asking the presenter
     * again.
     */
    private var isDataLoaded = false
    /**
     * Set in onProductReceived and read afterwards by initAddToCartButton and every price
     * initialisation call.
     */
    private var isPriceHidden = false
    /**
     * Kept so the latest share task can be cancelled in onPause and can receive permission
     * results.
     */
    private var shareHelper: ShareHelper? = null

    protected lateinit var menuController: MenuController

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)

    private val progressView: View by view(R.id.progress_layout)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Lazy, so the currency check made on first read is cached for the life of this fragment.
     */
    private val isCurrencyAvailable: Boolean by lazy {
        menuController.currency != null
    }

    /**
     * Cached on first read. Later changes to the model's stock do not change the value.
     */
    protected val isOutOfStock: Boolean by lazy {
        productModel.isOutOfStock()
    }

    protected abstract fun isPickerVisible(): Boolean
    protected abstract val wishIcon: Drawable?
    protected abstract val wishPressedIcon: Drawable?
    protected abstract val layoutId: Int
    protected abstract val menuLayoutId: Int

    /**
     * Read once from the app settings. When true, the add-to-cart button stays hidden.
     */
    private val isShopAsCatalog by lazy {
        menuController.appConfigStorage.appSettings.isShopAsCatalog
    }

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The hosting activity must be a MenuActivity, or this cast throws ClassCastException.
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)
        // Without arguments the id falls back to 0, which is still sent to the presenter.
        val productId = arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0
        initViewClickListeners()
        // On the first view the product is requested. On a recreated view the stored model is
        // replayed through the same callback.
        if (!isDataLoaded) {
            presenter.requestProductInfo(productId)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onChatClicked()
            }
        })
        shareFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onShareClicked()
            }
        })
        wishFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onWishListClicked()
            }
        })
        itemPickerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the dimension picker with the parent fragment manager.
                itemPickerView.showPicker(getFragmentManager())
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.productCartManager
        // Refreshes the cart counter in the toolbar menu each time the menu is prepared.
        productCartManager.updateCounter(menu, menuController)

        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so the @Subscribe handlers below only run
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any share work still running when the fragment leaves the foreground.
        shareHelper?.attemptCancelTask()
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenter

    /**
     * Subclasses overriding this hook run before initAddToCartUi, because onProductInfoReceived
     * calls it first.
     */
    protected open fun onProductReceived() {
        progressView.gone()
        contentView.visible()
        wishFab.visible()
        setWishButton(productModel.isWished)

        // The description view is optional in the subclass layouts. When findViewById finds
        // nothing, the block is skipped.
        view?.let {
            it.findViewById<TextView>(R.id.productDescription)?.let {
                val descriptionStr = productModel.simpleDescription() ?: it.context.getString(R.string.NO_DESCRIPTION)
                it.text = descriptionStr
                makeTextViewWithHyperlink(it)
            }
        }

        productTitleTv.text = productModel.name
        // Prices are hidden either by the app setting or when no currency is configured.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable
        initPropositions()
        showDiscountBadgeIfNeed(productModel)

        // The dimensions arrive asynchronously through onGetDimensionsSuccess, so the picker and
        // price are not ready when this returns.
        if (productModel.hasAnyDimension) {
            presenter.getDimensions(productModel)
        }
    }

    // For products with dimensions the badge follows the cheapest dimension in the current currency
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        // A dimension product with no lowest-price dimension hides the badge. Otherwise the
        // cheapest dimension's discount decides whether the badge is shown.
        if (model.hasAnyDimension) {
            model.lowestPriceDimension(menuController.currency.id)?.let {
                if (it.isDiscounted) showDiscountView(it.discount.toInt())
            } ?: discountBadgeTv.gone()
        } else {
            if (model.isDiscounted) showDiscountView(model.discount.toInt()) else discountBadgeTv.gone()
        }
    }

    private fun showDiscountView(discount: Int) {
        discountBadgeTv.visible()
        // Fills the badge text from the string placeholder with the whole-number discount.
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet

        // With nothing to propose, both the list and its title are hidden.
        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            propositionRv.gone()
            propositionTitleTv.gone()
        } else {
            val productAdapter = ProposeProductAdapter(menuController)
            propositionRv.setHasFixedSize(true)
            propositionRv.layoutManager = LinearLayoutManager(propositionRv.context, LinearLayoutManager.HORIZONTAL, false)
            propositionRv.adapter = productAdapter

            val itemMargin = propositionRv.resources
                    .getDimension(R.dimen.proposition_recycler_item_margin).toInt()
            propositionRv.addItemDecoration(StartEndSpacesItemDecoration(itemMargin))

            // Set items take priority. The additional products are shown only when the set list is
            // empty, never together with it.
            val products = if (!productsForSet.isEmptyOrNullCollection()) productsForSet else additionalProducts
            productAdapter.addAll(products)
        }
    }

    /**
     * Returns false and clears the picked dimension when the selected dimension is out of stock.
     * Otherwise it adds one to the selected dimension's quantityInCart and stores it on the model.
     * For example, a quantity of 2 becomes 3, and each call adds another one.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }
        if (productModel.hasAnyDimension) {
            val pickedDimension = itemPickerView.selectedDimension
            pickedDimension.quantityInCart += 1
            productModel.pickedDimension = pickedDimension
        }
        return true
    }

    private fun isDimensionOutOfStock(): Boolean {
        // Despite its name, this ends up true only when the product has dimensions and the
        // selected one is out of stock.
        var isQuantityAvailable = false
        if (productModel.hasAnyDimension) {
            val pickedDimension = itemPickerView.selectedDimension
            isQuantityAvailable = pickedDimension.isOutOfStock()
        }
        return isQuantityAvailable
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    private fun currentFormattedPrice(): String {
        // The picked dimension's price is used only for an in-stock product with dimensions whose
        // options are all selected. Every other case formats the product's own price.
        return if (!productModel.isOutOfStock() && dimensionsExists() && itemPickerView.isAllOptionsSelected) {
            formatPrice(menuController.currency, productModel.pickedDimension as Discountable)
        } else {
            formatPrice(menuController.currency, productModel)
        }
    }

    private fun initOutOfStock() {
        outOfStockTv.visibleIf(isOutOfStock)
        itemPickerView.visibleIf(isPickerVisible())
    }

    private fun initAddToCartButton() {
        // Any one of the three conditions hides the button, and the click listener is attached
        // only when it is shown.
        if(isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.gone()
        } else {
            addToCartBtn.visible()
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    private fun dimensionsExists(): Boolean = productModel.hasAnyDimension

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[" + requestCode + "]")
        // Passes the permission outcome to the current share helper, if one exists.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onChatClicked() {
        // The chat message includes the price the user currently sees. Users without an account
        // are sent to sign-in instead of the admin chat.
        val message = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        val navigationController = menuController.navigationController

        if (menuController.accountManager.isAccountExist) {
            navigationController.goAdminChatRoom(message)
        } else {
            navigationController.goLoginSignIn()
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")

        // Guards against repeated taps starting several shares.
        preventMultipleClick(shareFab)

        val shareConfig = menuController.appConfigStorage.appSettings.shareConfig

        val sharedMessage = ShareMessageBuilder
                .createShareProductMessage(context!!, shareConfig, productModel, currentFormattedPrice())

        val appBrand = menuController.appConfigStorage.appBrand
        // Replaces any earlier helper, so only the newest share can be cancelled or receive
        // permission results.
        shareHelper = ShareHelper(this, sharedMessage, null, null, appBrand).apply { share() }
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        preventMultipleClick(wishFab)
        // The old state is captured before the toggle flips it. For example, a wished product
        // shows the unwished icon right away and a removal is requested.
        val beforeUpdateState = productModel.isWished
        toggleWishListButton()
        val id = productModel.id
        if (beforeUpdateState) {
            presenter.requestRemoveFromWishList(id)
        } else {
            presenter.requestAddToWishList(id)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Also part of the view contract, so the presenter can flip the state too. The sticky post
     * lets subscribers that register later still get the latest wish state.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Final, so the order below cannot change. The cart is synced before the model is stored.
     * onProductReceived sets isPriceHidden before initAddToCartUi reads it. Products without
     * dimensions, or out of stock, get their price here; the rest get it from
     * onGetDimensionsSuccess.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true;
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()
        shareFab.visible()
        onProductReceived()
        initAddToCartUi()
        setTitle(productModel.name)
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.gone()
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        // Skipped for out-of-stock products, which keep the price set in onProductInfoReceived.
        if (!isOutOfStock) {
            // May be null, in which case the picker gets null options and no dimension is picked.
            val dimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(dimension?.options)
            productModel.pickedDimension = dimension
            initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    protected abstract fun setCurrentItem(position: Int)

    /**
     * The gallery opens with a shared-element transition from the tapped image. The position the
     * user ends on comes back through onActivityResult.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(context!!,
                productModel.files, position)
        startActivityForResult(intent, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Assumes a successful result always carries an intent. The position defaults to 0
            // when the extra is missing.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    protected abstract fun setTitle(title: String)

    /**
     * Reprices the views for the given dimension through the same helper used when the dimensions
     * first arrive.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    /**
     * A product with dimensions needs every option chosen first. Products with components go to
     * the ingredients screen, and all others open the shopping dialog.
     */
    private val onAddToCartClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            preventMultipleClick(view)

            if(productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected) {
                showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            } else if (productModel.hasComponents) {
                goToIngredients()
            } else {
                showShoppingPopup()
            }
        }
    }

    /**
     * Delivered on the main thread while started. The product is added to the cart only if
     * prepareProductForCart succeeds, then navigation goes home and on to the categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same flow as the categories event, but ending in the cart.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goMyCart()
        }
    }

    private fun showShoppingPopup() {
        val fragment = menuController.shopTemplate.createShoppingDialogFragment()
        // Shown in the child fragment manager under the dialog's shared tag.
        fragment.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    /**
     * Raises the picked dimension's quantity but does not add to the cart here. The model is
     * passed on to the sub-products screen.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        if (prepareProductForCart()) {
            val navigationController = menuController.navigationController
            navigationController.goSubProducts(productModel)
        }
    }

    /**
     * Builds the arguments that onViewCreated reads the product id from, under the same key.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        return Bundle().apply {
            putInt(PRODUCT_ID_EXTRA, productId)
        }
    }
}
