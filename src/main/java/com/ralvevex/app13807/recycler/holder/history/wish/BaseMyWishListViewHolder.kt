/*
 * Base row holder for a wish list: bind stores the wish, loads its picture, sets the title and
 * shows the lowest price. A click on the product container opens the product details for the
 * stored wish. The menu controller supplies navigation, the image downloader, the currency and the
 * setting that hides prices. Subclasses extend initContent and may read wishModel from their own
 * listeners.
 */
package com.ralvevex.app13807.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.history.WishModel
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById<ImageView>(R.id.product_image)
    private val titleView: TextView = root.findViewById<TextView>(R.id.product_title)
    private val priceView: TextView = root.findViewById<TextView>(R.id.product_price)
    private val productContainer: ConstraintLayout = root.findViewById<ConstraintLayout>(R.id.product_container)

    init {
        // The listener reads wishModel only when clicked, so bind must run before any click; an
        // earlier click throws because the lateinit property is still unset.
        productContainer.setOnClickListener {
            menuController.navigationController.goProductDetails(wishModel.productId)
        }
    }

    protected lateinit var wishModel: WishModel

    fun bind(model: WishModel) {
        initContent(model)
    }

    protected open fun initContent(model: WishModel) {
        this.wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(imageView, model.productPicture(), R.drawable.product_default)

        titleView.text = model.name
        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        // Returns only the smallest price value as text; for values 12 and 7 it gives "7", and the
        // caller appends the currency code directly, with no separator.
        fun getRangePriceView(prices: List<Price>): String {
            val min = prices.minBy { price -> price.value }.value
            return min.toString()
        }

        val currency = menuController.currency
        // When prices are hidden, no currency is set or the list is empty, the text is
        // cleared, so a recycled row does not keep the previous item's price.
        if (!menuController.appConfigStorage.appSettings.isPricesHidden && currency != null
                && model.prices.isNotEmpty()) {
            with(model) {
                priceView.text = getRangePriceView(prices) + currency.code
            }
        } else {
            priceView.text = ""
        }
    }
}
