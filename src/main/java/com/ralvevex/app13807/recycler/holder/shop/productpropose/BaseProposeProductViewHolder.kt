/*
 * Binds a suggested "additional product" into a list cell: the image, the name and the prices,
 * with a tap that opens that product's details. bind stores the model and then fills the views. It
 * reads the currency and the hidden-prices setting from the MenuController each time. Subclasses
 * may extend bind, but they must call super so the stored product and the shared views stay
 * current.
 */
package com.ralvevex.app13807.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13807.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app13807.recycler.util.getValidCurrency
import com.ralvevex.app13807.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val proposedIv = root.findViewById<ImageView>(R.id.proposedIv)
    private val propositionNameTv = root.findViewById<TextView>(R.id.propositionNameTv)
    private val startFromLabelTv = root.findViewById<TextView>(R.id.startFromLabelTv)
    private val propositionPriceTv = root.findViewById<TextView>(R.id.propositionPriceTv)
    private val propositionOldPriceTv = root.findViewById<TextView>(R.id.propositionOldPriceTv)

    private val imageDownloader: ImageDownloader = menuController.imageDownloader

    private lateinit var additionalProduct: AdditionalProduct

    init {
        // The listener reads the product stored by the latest bind. A recycled holder therefore
        // always opens the product it currently shows, and bind must run before any tap.
        root.setOnClickListener { menuController.navigationController.goProductDetails(additionalProduct.productId) }
    }

    open fun bind(model: AdditionalProduct) {
        additionalProduct = model

        imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = model.productName

        // If the selected currency is not among the available ones, the first available currency
        // is used instead.
        val validCurrency = getValidCurrency(menuController)
        val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        showListProductPrices(pricesHidden, model, validCurrency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
    }

    private val menuController: MenuController = menuController
}
