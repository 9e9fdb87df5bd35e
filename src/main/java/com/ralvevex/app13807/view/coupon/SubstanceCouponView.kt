/*
 * Substance coupon view. It supplies its own layout, and the apply button background is built from
 * a `BrandGradient` rather than a single color. Verification results tint the code field's border
 * with the same green and red color resources used by the blueberry variant, after the base class
 * has set the icon and flag.
 */
package com.ralvevex.app13807.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    @get:LayoutRes
    override val couponLayout: Int
        get() = R.layout.coupon_view_substance

    /**
     * Replaces the apply button background each time it is called; it has no effect if the layout
     * has no `confirm_button`.
     */
    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        mApplyCouponButton?.setBackground(substanceButtonStrokeBg(resources, brandGradient))
    }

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
