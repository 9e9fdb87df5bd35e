/*
 * Binds a product to a list row, looking up each view by id on every bind instead of caching it in
 * fields. The row shows the name, prices without a start-from label, an out-of-stock label, a
 * rounded picture and a like button whose image follows isWished. Row taps open product details by
 * id; like taps post a WishButtonClickedEvent on the default EventBus.
 */
package com.ralvevex.app13807.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13807.model.shop.productdetails.product.productPicture
import com.ralvevex.app13807.recycler.util.getValidCurrency
import com.ralvevex.app13807.recycler.util.showListProductPrices
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.makeramen.roundedimageview.RoundedImageView
import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View,
                                 menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    /**
     * Set in bind and read by both click handlers, so they always use the product bound most
     * recently.
     */
    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener({ onProductClicked() })
        itemView.findViewById<View>(R.id.likeButton).setOnClickListener({ onWishListClicked(it) })
    }

    override fun bind(model: ProductModel) {
        with(itemView) {
            // The labeled this is needed because the parameter named model shadows the holder's
            // property inside this block.
            this@SubstanceProductViewHolder.model = model

            findViewById<TextView>(R.id.productName).text = model.name
            val likeButtonDrawableId =
                    if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE
            findViewById<ImageView>(R.id.likeButton).setImageResource(likeButtonDrawableId)

            val currency = getValidCurrency(menuController)
            val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
            // Passes null in the start-from label slot, so showListProductPrices gets no label
            // view for this row.
            showListProductPrices(pricesHidden, model, currency, null,
                    findViewById(R.id.productPrice), findViewById(R.id.oldPrice))

            val outOfStock = findViewById(R.id.outOfStock) as TextView
            outOfStock.visibleIf(model.isOutOfStock())

            val productPhoto = findViewById(R.id.productPhoto) as RoundedImageView
            // The substance placeholder drawable is passed along with the picture for the
            // download.
            menuController.imageDownloader.downloadArtyGeekImage(productPhoto,
                    model.productPicture(), R.drawable.ic_substance_placeholder)
        }
        // The discount badge is set after this row's own views.
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        preventMultipleClick(view)
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }

    /**
     * Drawable resource ids for the like button's liked and unliked states.
     */
    companion object {

        private val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }

}
