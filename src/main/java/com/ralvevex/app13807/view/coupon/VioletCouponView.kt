/*
 * Violet coupon view, which adds nothing to the base behaviour except choosing the violet coupon
 * layout.
 */
package com.ralvevex.app13807.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app13807.R

class VioletCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    @get:LayoutRes
    override val couponLayout: Int
        get() = R.layout.coupon_view_violet
}
