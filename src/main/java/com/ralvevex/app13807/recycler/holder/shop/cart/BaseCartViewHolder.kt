/*
 * Binds one cart row for a product: photo or placeholder, title, prices, a quantity picker and a
 * list of picked components, and lets subclasses add their own remove control. bind stores the
 * product first, then calls the subclass hook onViewBind, and only then fills the views, so
 * subclasses can read product inside that hook. Picker changes go to the cart manager, and so do
 * removals; both paths end by calling onUpdateListener so the owner can refresh. Tapping the photo
 * or the title opens that product's details.
 */
package com.ralvevex.app13807.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app13807.model.shop.productdetails.product.productPicture
import com.ralvevex.app13807.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app13807.recycler.util.getValidCurrency
import com.ralvevex.app13807.recycler.util.showListProductPrices
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.PositiveNumberPicker

abstract class BaseCartViewHolder(val root: View,
                                  protected val menuController: MenuController,
                                  private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * Step values that the picker callback compares its counter against.
     */
    companion object {
        private val INCREMENTED = 1
        private val DECREMENTED = -1
    }

    /**
     * Set only by bind, and reading it before the first bind throws, so the click handlers and
     * onViewBind rely on bind having run.
     */
    protected lateinit var product: ProductModel

    private val productPhotoView = root.findViewById<ImageView>(R.id.cart_product_photo)
    private val titleView = root.findViewById<TextView>(R.id.cart_product_title)
    private val priceView = root.findViewById<TextView>(R.id.cart_product_price)
    private val oldPriceView = root.findViewById<TextView>(R.id.cart_product_old_price)
    private val subProductsRecycler = root.findViewById<RecyclerView>(R.id.sub_products_recycler)
    private val cartIngredientsTitle = root.findViewById<TextView>(R.id.cart_ingredients_title)
    private val placeholder = root.findViewById<View>(R.id.placeholder)
    protected val counterHorizontalView = root.findViewById<PositiveNumberPicker>(R.id.counter_view)
    /**
     * Read once when the holder is made; onRemoveFromCartClicked uses this copy, while the picker
     * callback reads the manager from menuController again on each change.
     */
    private var productCartManager = menuController.productCartManager

    /**
     * Runs once per holder; adding the divider here rather than in bind keeps a recycled row from
     * stacking another divider on every bind.
     */
    init {
        initClickListener()
        subProductsRecycler.addItemDecoration(DividerItemDecoration(subProductsRecycler.context, DividerItemDecoration.VERTICAL))
    }

    fun bind(model: ProductModel) = with(itemView) {
        // Assigned before onViewBind so the subclass hook sees the newly bound product.
        product = model
        onViewBind()

        model.productPicture().takeIfNotNullNorEmpty().let {
            menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, model.productPicture())
        }
        // The placeholder shows only when the picture is null or empty.
        placeholder.visibleIf(model.productPicture().isNullOrEmpty())

        counterHorizontalView.apply {
            maxNumber = model.availableQuantity()
            overflowMessage = context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK)
            // A counter of 1 increments and -1 decrements this product in the cart; any other
            // value leaves the cart alone, yet onUpdateListener still runs.
            onCounterChange = { counter ->
                val productCartManager = menuController.productCartManager
                when (counter) {
                    INCREMENTED -> productCartManager.incrementProductQuantity(product)
                    DECREMENTED -> productCartManager.decrementProductQuantity(product)
                }
                onUpdateListener.invoke()
            }
            counter = model.quantityInCart
        }

        titleView.text = model.name
        setupProductPrice()
        fillSubProductsList()
    }

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        val subProducts = product.pickedComponents
        val hasComponents = subProducts.isNotEmpty()

        with(subProductsRecycler) {
            // With no components, both the list and its title are hidden and any earlier adapter
            // is left in place.
            subProductsRecycler.visibleIf(hasComponents)
            cartIngredientsTitle.visibleIf(hasComponents)
            if (hasComponents) {
                val context = context
                layoutManager = LinearLayoutManager(context)
                adapter = CartSubProductAdapter(subProducts, menuController,
                        CartComponentRemovedEvent.Builder().setProduct(product))
            }
        }
    }

    private fun setupProductPrice() {
        showListProductPrices(false, product as BaseProductModel, getValidCurrency(menuController), null, priceView,
                oldPriceView)
    }

    /**
     * The id is read at click time, so a recycled holder opens the product it was bound to last.
     */
    private fun onProductClicked() = menuController.navigationController.goProductDetails(product.id)

    protected abstract fun onViewBind()

    /**
     * Subclasses wire this to their own delete control; the product is removed before the listener
     * runs so the owner sees the updated cart.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener.invoke()
    }
}
