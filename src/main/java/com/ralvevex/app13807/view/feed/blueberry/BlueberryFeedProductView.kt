/*
 * Supplies the blueberry layout and placeholder drawable to BaseFeedProductView and styles the buy
 * button. The button gets a bordered background and a matching text color, both built from the
 * brand color held by menuController.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13807.view.feed.BaseFeedProductView

class BlueberryFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    override val placeholderId: Int
        get() = R.drawable.ic_blueberry_placeholder

    /**
     * Reads brandColor once, at call time, so the background and the text color are built from the
     * same value. A later change to the brand color is not picked up unless this method runs
     * again.
     */
    override fun initBuyButton(buyButton: TextView) {
        val brandColor = menuController.brandColor
        buyButton.background = blueberryBorderedButtonBg(buyButton.resources, brandColor)
        buyButton.setTextColor(borderedButtonTextColor(brandColor))
    }

    override fun getLayoutId() = R.layout.feed_product_blueberry_layout
}
