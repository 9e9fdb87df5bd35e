/*
 * Shows one component of a cart item as a row with its name, picture and price line, plus an
 * optional remove button. The constructor wires the button only when a builder is passed. A click
 * then fills that builder with the component from the latest bind and posts the built event on the
 * default EventBus, so bind must run before any click.
 */
package com.ralvevex.app13807.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.ralvevex.app13807.model.shop.productdetails.component.productPicture
import com.ralvevex.app13807.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.formatPrice
import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?) : RecyclerView.ViewHolder(root) {

    private val photoView: ImageView by view(R.id.subproduct_photo)
    private val titleView: TextView by view(R.id.subproduct_title)
    private val priceView: TextView by view(R.id.subproduct_price)
    /**
     * Set by bind and read by the remove click; reading it before the first bind throws, because
     * it is lateinit.
     */
    private lateinit var component: Component

    init {
        cartSubProductRemovedBuilder?.let {
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                // The same builder object is refilled on every click, so each posted event carries
                // the component bound at that moment.
                cartSubProductRemovedBuilder.setSubProduct(component)
                EventBus.getDefault().post(cartSubProductRemovedBuilder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        // The default product drawable is passed along with the picture for the download.
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(), R.drawable.product_default)
        val currency = menuController.currency
        // The price view is hidden when the app settings hide prices.
        if (menuController.appConfigStorage.appSettings.isPricesHidden) {
            priceView.gone()
        } else {
            // The SUB_PRODUCT_PRICE template gets two values: the component price formatted in the
            // controller's currency, and the component's total quantity.
            priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE, formatPrice(currency, model), model.totalQuantity())
        }
    }
}
