/*
 * Shows a product feed item: init finds the photo, name, price and buy views and sends taps on the
 * photo and the buy button to onClick. bindModel lets the subclass style the buy button, then
 * fills the price, name and photo from the model's productModel. A deleted product keeps the buy
 * button's layout slot but hides the button, and taps on it are ignored.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.recycler.util.getValidCurrency
import com.ralvevex.app13807.recycler.util.showListProductPrices

abstract class BaseFeedProductView : BaseFeedView, View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    
    public override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)
        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBuyButton(buyProductButton)

        val valid = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        val productModel = model.productModel!!
        showListProductPrices(isPricesHidden, productModel, valid, null, productPrice, null)
        productName.text = productModel.name
        // With no files the path is the empty string, which later picks FIT_CENTER for the
        // placeholder; for example, files = [] gives "" and FIT_CENTER.
        val photoLocalPath = productModel.files.firstOrNull()?.imageName ?: ""
        menuController.imageDownloader.downloadArtyGeekImage(photoView, 
                photoLocalPath, placeholderId)
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        buyProductButton.visibility = if (productModel.isDeleted) View.INVISIBLE else View.VISIBLE
        photoView.scaleType = if (photoLocalPath.isEmpty()) { 
            ImageView.ScaleType.FIT_CENTER 
        } else { 
            ImageView.ScaleType.CENTER_CROP 
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo, R.id.product_buy -> {
                // Taps go through only for a product that is not deleted; if productModel is null,
                // the safe call gives null and the !! throws.
                if (!feedModel.productModel?.isDeleted!!) {
                    menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
                }
            }
        }
    }

    protected abstract fun initBuyButton(buyButton: TextView)
    protected abstract val placeholderId: Int
}
