/*
 * Builds a vertical coupon entry block from a layout chosen by the subclass: a link, a collapsible
 * container, a code field and an apply button. Tapping the link animates the container open or
 * closed. Tapping apply hands the trimmed field text to the registered listener. The caller then
 * reports the result through `onCouponVerifySuccess` or `onCouponVerifyError`. These set the
 * field's trailing icon and the flag that decides whether `couponCode` returns the entered text or
 * an empty string.
 */
package com.ralvevex.app13807.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app13807.R
import com.google.android.material.textfield.TextInputEditText

abstract class BaseCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This is read inside the base `init`, before subclass fields are initialised. Overrides must
     * therefore return a constant from a getter, as the subclasses here do, and not a stored
     * field.
     */
    @get:LayoutRes
    internal abstract val couponLayout: Int

    /**
     * Returns an empty string unless the latest verification succeeded; trimming drops leading and
     * trailing characters up to and including space.
     */
    val couponCode: String
        get() = if (!isProperCouponUsed) {
            ""
        } else mPromoCodeView?.getText()?.toString()?.trim { it <= ' ' } ?: ""

    private var mOnButtonsClickListener: OnButtonsClickListener? = null
    private var mUseCouponView: TextView? = null
    private var mContainerCoupon: LinearLayout? = null
    protected var mPromoCodeView: TextInputEditText? = null
    protected var mApplyCouponButton: Button? = null
    private var isProperCouponUsed = false

    /**
     * One listener serves both views and dispatches by id. An apply click with no listener
     * registered does nothing.
     */
    private val mOnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.enter_coupon -> showPromoCodeView()
            R.id.confirm_button -> {
                mOnButtonsClickListener?.apply {
                    val promoCode = mPromoCodeView?.getText()?.toString()?.trim { it <= ' ' } ?: ""
                    onApplyButtonClicked(promoCode)
                }
            }
        }
    }

    init {
        orientation = VERTICAL
        // The layout is inflated before the view lookups, because they search the children it
        // adds.
        View.inflate(context, couponLayout, this)
        mUseCouponView = findViewById(R.id.enter_coupon)
        mContainerCoupon = findViewById(R.id.container_coupon)
        mPromoCodeView = findViewById(R.id.promocode)
        mApplyCouponButton = findViewById(R.id.confirm_button)
        setOnClickListener()
        // Underlines the link's whole text, from 0 up to its length.
        val spannableString = SpannableString(mUseCouponView?.getText())
        spannableString.setSpan(
            UnderlineSpan(), 0, spannableString.length,
            0
        )
        mUseCouponView?.setText(spannableString)
    }

    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }

    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        mOnButtonsClickListener = listener
    }

    private fun showPromoCodeView() {
        // The container counts as open while it is `VISIBLE`, so the link works as a toggle.
        if (mContainerCoupon?.visibility == View.VISIBLE) {
            hideCoupon()
        } else {
            showCoupon()
        }
    }

    /**
     * Shrinks the container to zero scale and sets it to `GONE` only when the animation ends.
     * Until then it still counts as visible.
     */
    private fun hideCoupon() {
        mContainerCoupon
            ?.animate()
            ?.scaleX(0f)
            ?.scaleY(0f)
            ?.withEndAction {
                mContainerCoupon!!.visibility = View.GONE
            }
            ?.start()
    }

    /**
     * Visibility is set before the animation so the scale back up to 1 is shown, starting from the
     * zero scale left by `hideCoupon`.
     */
    private fun showCoupon() {
        mContainerCoupon?.visibility = View.VISIBLE
        mContainerCoupon
            ?.animate()
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.start()
    }

    /**
     * Puts the approved icon in the field's end slot and enables `couponCode`.
     */
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_booking_confirm_coupon_approved,
            0
        )
        isProperCouponUsed = true
    }

    /**
     * Puts the rejected icon in the field's end slot and makes `couponCode` return an empty string
     * again.
     */
    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_booking_confirm_coupon_not_approved,
            0
        )
        isProperCouponUsed = false
    }

    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }
}
