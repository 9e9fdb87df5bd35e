/*
 * Holds the shopping cart as a list of ProductModel entries, matched to incoming products by
 * equality. Adding and incrementing either raise an entry's quantityInCart or insert a new entry
 * at 1. Decrementing lowers it and drops the entry when it leaves 1, and changeDimensionQuantity
 * copies the resulting quantity onto the picked dimension. synchronizeProductWithCart copies cart
 * state back onto a product matched by id, and updateCounter draws the cart badge in a menu from
 * the number of entries.
 */
package com.ralvevex.app13807.model.tool

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.ralvevex.app13807.model.shop.productdetails.component.clearNumberOfFree
import com.ralvevex.app13807.model.shop.productdetails.component.clearNumberOfNonFree
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.removePickedSubProduct
import com.ralvevex.app13807.model.shop.productdetails.product.updatePrices

class ProductCartManager {

    companion object {
        private const val GO_TO_CART_DELAY = 500L
    }

    /**
     * Replaced wholesale by setCart and returned as-is by cart(), so the caller's list and the
     * cart are the same object.
     */
    private var productModels: ArrayList<ProductModel> = ArrayList()

    fun addProduct(productModel: ProductModel) {
        addOrUpdateProductInCart(productModel)
    }

    fun removeProduct(productModel: ProductModel) {
        productModels.remove(productModel)
    }

    /**
     * A found entry gets the argument's quantity plus one, not its own: an argument at 2 sets the
     * entry to 3 whatever it held. With no match, the argument object itself is stored at quantity
     * 1, so later changes to it show in the cart.
     */
    private fun addOrUpdateProductInCart(productModel: ProductModel) {
        find(productModel)?.apply {
            quantityInCart = productModel.quantityInCart + 1
            // Runs after the quantity changes, so the picked dimension receives the entry's new
            // quantity.
            changeDimensionQuantity(this)
            updatePrices(productModel)
        } ?: let {
            productModel.quantityInCart = 1
            productModels.add(productModel)
        }
    }

    /**
     * Does nothing unless both the product entry and an equal picked component are found; the
     * component's free and non-free counts are cleared before it is removed from the picked
     * sub-products.
     */
    fun removeComponent(product: ProductModel, component: Component) {
        find(product)?.let { productInCart ->
            findComponent(productInCart, component)?.let {
                it.clearNumberOfNonFree()
                it.clearNumberOfFree()
                productInCart.removePickedSubProduct(it)
            }
        }
    }

    fun clear() {
        productModels.clear()
    }

    fun synchronizeProductWithCart(productToSynchronize: ProductModel) {
        when {
            productToSynchronize.hasAnyDimension -> {
                val productToSynchronizeDimensions: ArrayList<Dimension> = productToSynchronize.dimensions ?: ArrayList()
                tryToSynchronize(productToSynchronize, productToSynchronizeDimensions)
            }
            else -> tryToSynchronize(productToSynchronize)
        }
    }

    /**
     * Matches cart entries by id rather than equality. Each match puts its picked dimension object
     * into the product's dimension list in place of the one with the same dimension id; a null
     * dimension list arrives here as a fresh empty list, so nothing changes.
     */
    private fun tryToSynchronize(productToSynchronize: ProductModel,
        productToSynchronizeDimensions: ArrayList<Dimension>) {
        productModels.forEach {
            if (it.id == productToSynchronize.id) {
                synchronizeWithCart(productToSynchronizeDimensions, it.pickedDimension)
            }
        }
    }

    /**
     * Copies quantityInCart from every entry with the same id, so the last such entry wins; with
     * no match the product keeps its current quantity.
     */
    private fun tryToSynchronize(productToSynchronize: ProductModel) {
        productModels.forEach {
            if (it.id == productToSynchronize.id) {
                productToSynchronize.quantityInCart = it.quantityInCart
            }
        }
    }

    private fun synchronizeWithCart(productToSynchronizeDimensions: MutableList<Dimension>, pickedDimension: Dimension?) {
        pickedDimension?.let { dimension ->
            val dimensionIndex = productToSynchronizeDimensions.indexOfFirst { it.id == dimension.id }
            if (dimensionIndex != -1) {
                productToSynchronizeDimensions[dimensionIndex] = dimension
            }
        }
    }

    private fun findComponent(product: ProductModel, component: Component): Component? {
        return product.pickedComponents
            .firstOrNull { it == component }
    }

    private fun find(searchModel: ProductModel): ProductModel? {
        return productModels
            .firstOrNull { it == searchModel }
    }

    interface OnUpdateProductListener {
        fun onProductUpdated(productModel: ProductModel)
    }

    fun incrementProductQuantity(product: ProductModel) {
        increaseQuantity(product)
    }

    fun decrementProductQuantity(product: ProductModel) {
        decreaseQuantity(product)
    }

    /**
     * also returns the find result unchanged, so the elvis branch runs only when no entry matched,
     * and it adds a clone rather than the argument. The dimension is then synced from the
     * argument's own quantity, not from the cart entry's.
     */
    private fun increaseQuantity(productModel: ProductModel) {
        find(productModel).also { foundModel ->
            foundModel?.let {
                it.quantityInCart++
                it.updatePrices(productModel)
            }
        } ?: let {
            productModel.quantityInCart = 1
            productModels.add(productModel.clone() as ProductModel)
        }
        changeDimensionQuantity(productModel)
    }

    private fun decreaseQuantity(productModel: ProductModel) {
        // A product not in the cart is left alone, because find gives null and
        // changeDimensionQuantity ignores null.
        find(productModel).also { foundModel ->
            foundModel?.let {
                // At quantity 1 the entry is removed and its quantity goes down to 0. The dimension is
                // still synced from that removed entry afterwards.
                if (it.quantityInCart == 1) removeProduct(it)
                it.quantityInCart--
            }
        }.also { foundModel ->
            changeDimensionQuantity(foundModel)
        }
    }

    private fun changeDimensionQuantity(foundModel: ProductModel?) {
        foundModel?.pickedDimension?.let {
            it.quantityInCart = foundModel.quantityInCart
        }
    }

    fun setCart(productModels: ArrayList<ProductModel>) {
        this.productModels = productModels
    }

    fun cart(): ArrayList<ProductModel> {
        return productModels
    }

    @JvmOverloads
    fun updateCounter(menu: Menu, menuController: MenuController, onCartClickListener: View.OnClickListener? = null) {
        val menuItem: MenuItem = menu.findItem(R.id.menu_item_cart)
        when {
            isShowCartIcon(menuController) -> {
                val actionLayout: FrameLayout = menuItem.actionView as FrameLayout

                // Each call replaces the previous click listener; a click runs the caller's
                // listener first, then opens the cart after GO_TO_CART_DELAY milliseconds.
                actionLayout.setOnClickListener {
                    onCartClickListener?.onClick(it)
                    it.postDelayed({
                        menuController.navigationController.goMyCart()
                    }, GO_TO_CART_DELAY)
                }

                val redCircle: FrameLayout = actionLayout.findViewById(R.id.view_alert_red_circle)
                val countTextView: TextView = actionLayout.findViewById(R.id.view_alert_count_textview)
                // Counts entries, not units: two entries with quantities 3 and 1 show 2, and at 0
                // the red circle is hidden.
                val alertCount: Int = cart().size
                updateAlertIcon(alertCount, countTextView, redCircle)
            }
            else -> menuItem.isVisible = false
        }
    }

    private fun isShowCartIcon(menuController: MenuController): Boolean {
        return menuController.menuConfigStorage.menuConfig.isShopAvailable() &&
                !menuController.appConfigStorage.appSettings.isPricesHidden &&
                !menuController.appConfigStorage.appSettings.isShopAsCatalog
    }

    private fun updateAlertIcon(alertCount: Int, countTextView: TextView, redCircle: FrameLayout) {
        countTextView.text = alertCount.toString()
        redCircle.visibility = if (alertCount > 0) View.VISIBLE else View.GONE
    }

}
