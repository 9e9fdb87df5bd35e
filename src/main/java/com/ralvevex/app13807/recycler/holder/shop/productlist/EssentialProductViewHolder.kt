/*
 * Binds a product to a list row that shows the name, the price block, an out-of-stock label, the
 * picture and a wish icon drawn at the end of the price text. bind first syncs the product with
 * the cart manager and stores it for the click handlers. It then fills the views and finally lets
 * the base class set the discount badge. Tapping the row opens product details by id; tapping the
 * price posts a WishButtonClickedEvent on the default EventBus.
 */
package com.ralvevex.app13807.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13807.model.shop.productdetails.product.productPicture
import com.ralvevex.app13807.recycler.util.getValidCurrency
import com.ralvevex.app13807.recycler.util.showListProductPrices
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.visibleIf
import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) :
        BaseProductListViewHolder(itemView, menuController) {

    private val productName = itemView.findViewById(R.id.productName) as TextView
    private val productPrice = itemView.findViewById(R.id.productPrice) as TextView
    private val startFromLabel = itemView.findViewById(R.id.startFromLabel) as TextView
    private val oldPrice = itemView.findViewById(R.id.oldPrice) as TextView
    private val outOfStock = itemView.findViewById(R.id.outOfStock) as TextView
    private val productPhoto = itemView.findViewById(R.id.productPhoto) as ImageView
    /**
     * Both wish drawables are loaded once per holder and reused across binds; the pressed one is
     * tinted on each bind.
     */
    private val wishPressedDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    /**
     * Set in bind; both click handlers read it, so they act on the product bound most recently.
     */
    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener({ onProductClicked() })
        // The wish icon is shown as the price view's end drawable
        itemView.findViewById<View>(R.id.productPrice).setOnClickListener({ onWishListClicked(it) })
    }

    override fun bind(model: ProductModel) {
        this.apply {
            // Runs before any field of the model is read, so everything shown below comes from the
            // model after the cart sync.
            menuController.productCartManager.synchronizeProductWithCart(model)
            this.model = model

            productName.text = model.name
            // The !! throws if the pressed drawable could not be loaded. The tint uses the
            // controller's brand color each time, so a change of brand color takes effect on the
            // next bind.
            wishPressedDrawable!!.colorizeDrawable(menuController.brandColor)
            val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
            // Relative bounds put the icon on the end side, so it follows layout direction: it
            // sits on the right in left-to-right layouts and on the left in right-to-left ones.
            productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

            val currency = getValidCurrency(menuController)
            val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
            // This row passes its start-from label, so showListProductPrices can show or hide it
            // along with the current and old prices.
            showListProductPrices(pricesHidden, model, currency, startFromLabel, productPrice, oldPrice)

            outOfStock.visibleIf(model.isOutOfStock())
            menuController.imageDownloader
                    .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                            model.productPicture(), R.drawable.ic_blueberry_placeholder, productPhoto)
        }
        // The discount badge is set last, after this row's own views.
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        preventMultipleClick(view)
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }

}
