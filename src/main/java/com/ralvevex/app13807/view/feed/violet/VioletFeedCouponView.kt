/*
 * Violet-style coupon card: the base binding runs first, then the copy button gets a
 * violetDreamsButton background built from the brand color.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.stylefactory.violetDreamsButton
import com.ralvevex.app13807.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Assigned after super.bindModel on every bind, so this background overrides any the base
        // binding set.
        copyBtn.background =
            violetDreamsButton(resources, menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_coupon_violet_layout
}
