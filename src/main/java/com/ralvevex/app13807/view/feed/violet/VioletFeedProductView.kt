/*
 * Violet-style product card on BaseFeedProductView that swaps the placeholder drawable and gives
 * the buy button a violetDreamsButton background in the brand color.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.violetDreamsButton
import com.ralvevex.app13807.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedProductView(context, attrs, defStyleAttr) {

    override val placeholderId = R.drawable.ic_blueberry_placeholder

    /**
     * The drawable is built from the passed button's own resources, so it styles whichever button
     * the caller hands in.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background =
            violetDreamsButton(buyButton.resources, menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_product_violet_layout

}
