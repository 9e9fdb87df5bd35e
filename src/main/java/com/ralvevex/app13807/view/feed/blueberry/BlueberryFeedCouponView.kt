/*
 * A Blueberry-styled coupon card. It reuses BaseFeedCouponView's binding and restyles the copy
 * button in the menu's brand color.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13807.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        // Styling runs after the base binding on every bind, so the copy button takes the current
        // brandColor as a bordered background with matching text color.
        super.bindModel(model)

        val brandColor = menuController.brandColor
        copyBtn.background = blueberryBorderedButtonBg(copyBtn.resources, brandColor)
        copyBtn.setTextColor(borderedButtonTextColor(brandColor))
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_coupon_blueberry_layout

}
