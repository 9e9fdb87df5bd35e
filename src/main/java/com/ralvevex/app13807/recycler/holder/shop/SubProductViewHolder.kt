/*
 * Binds one component row of a product: name, picture, price and a quantity picker. When prices
 * are shown, picker changes update the component's selected free and paid counts and post an
 * UpdateFreeCounterEvent on the default EventBus. Whether a change counts as free depends on a
 * shared pool. The parent product allows a number of free components, and every row compares that
 * number with the free selections summed over all components. Counts live on the Component
 * objects, so all holders bound to the same product read one another's selections.
 */
package com.ralvevex.app13807.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.ralvevex.app13807.model.shop.productdetails.component.productPicture
import com.ralvevex.app13807.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(
    root: View,
    private val product: ProductModel,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Set by bind, and every other method reads it, so none of them may run before the first bind.
     */
    private lateinit var subProduct: Component

    private val subProductFreeColor: Int =
        ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor: Int =
        ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)

    fun bind(model: Component) {
        subProduct = model

        titleView.text = subProduct.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, subProduct.productPicture())

        // updateQuantityViews and updateFreeItemsViews are passed as invokeIfTrue, tied to the
        // prices-hidden setting being false.
        priceView.visibleIf(!menuController.appConfigStorage.appSettings.isPricesHidden, invokeIfTrue = {
            updateQuantityViews()
            updateFreeItemsViews()
        })
    }

    private fun updateQuantityViews() {
        subProduct.componentQuantity?.let { quantityView.maxNumber = it }
        quantityView.onCounterChange = { difference: Int ->
            setSelectedQuantity(difference = difference)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        quantityView.counter = subProduct.totalQuantity()
    }

    private fun updateFreeItemsViews() {
        // Layouts with a free label show it beside the normal price. Layouts without one replace
        // the price text with FREE and recolour it.
        if (freeLabel != null) {
            freeLabel.visibleIf(isUpdateFreeCounter())
            priceView.text = makePrice()
            return
        }

        val priceColor = if (isUpdateFreeCounter()) subProductFreeColor else subProductPriceColor
        val price = if (isUpdateFreeCounter()) {
            priceView.context.getString(R.string.FREE)
        } else {
            makePrice()
        }

        priceView.setTextColor(priceColor)
        priceView.text = price
    }

    private fun makePrice(): String {
        val currency: Currency = menuController.currency
        return formatPrice(currency, subProduct)
    }

    private fun setSelectedQuantity(difference: Int) {
        // Differences other than -1 and +1, such as 0 or a jump of 2, change no count.
        when (difference) {
            -1 -> decrementSelectedItemsCount()
            1 -> incrementSelectedItemsCount()
        }
    }

    private fun incrementSelectedItemsCount() {
        if (isUpdateFreeCounter()) {
            subProduct.selectedFreeCount += 1
        } else {
            subProduct.selectedNotFreeCount += 1
        }
    }

    private fun decrementSelectedItemsCount() {
        // While free slots remain, a decrement removes a free selection first and otherwise a paid
        // one. Once the pool is full, it removes a paid selection first and then a free one.
        if (isUpdateFreeCounter()) {
            if (subProduct.selectedFreeCount > 0) {
                subProduct.selectedFreeCount -= 1
            } else {
                subProduct.selectedNotFreeCount -= 1
            }
        } else {
            if (subProduct.selectedNotFreeCount > 0) {
                subProduct.selectedNotFreeCount -= 1
            } else {
                subProduct.selectedFreeCount -= 1
            }
        }
    }

    private fun isUpdateFreeCounter(): Boolean {
        // Example: 2 free allowed and selectedFreeCount values of 1 and 0 across the components
        // give n = 1, so 2 > 1 and the next pick is free. At n = 2 it is not.
        val numberOfFreeComponents = product.numberOfFreeComponents
        var n = 0
        product.components.forEach { n += it.selectedFreeCount }
        return numberOfFreeComponents > n
    }
}
