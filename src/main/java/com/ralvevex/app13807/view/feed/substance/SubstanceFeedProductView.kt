/*
 * Renders a product post in the substance style. It supplies a substance placeholder and layout,
 * and styles the buy button.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedProductView(context, attrs, defStyleAttr) {

    override val placeholderId = R.drawable.ic_substance_placeholder

    /**
     * Only the background is set, built from the menu controller's brand gradient; all other
     * button setup stays with the base class.
     */
    override fun initBuyButton(buyButton: TextView) {
        with(buyButton) {
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }

    override fun getLayoutId() = R.layout.feed_product_substance_layout
}
