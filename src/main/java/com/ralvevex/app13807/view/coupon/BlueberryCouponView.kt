/*
 * Blueberry coupon view. It supplies its own layout and lets callers recolor the apply button with
 * a bordered background in a given color. After the base class sets the icon and flag for a
 * verification result, it also tints the code field's border, green on success and red on error.
 */
package com.ralvevex.app13807.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    @get:LayoutRes
    override val couponLayout: Int
        get() = R.layout.coupon_view_blueberry

    /**
     * `color` is a resolved ARGB color int, not a resource id.
     */
    fun setApplyCouponButtonColor(@ColorInt color: Int) {
        mApplyCouponButton?.setBackground(blueberryBorderedButtonBg(resources, color))
    }

    /**
     * The base call runs first so the icon and flag are set before the border tint is added.
     */
    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.let {
            it.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
        }
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.let {
            it.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
        }
    }
}
