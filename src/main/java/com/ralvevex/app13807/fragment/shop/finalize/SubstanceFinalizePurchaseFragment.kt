/*
 * Styles the purchase-finalization screen of BaseFinalizePurchaseFragment with the brand gradient
 * and brand color taken from menuController, and swaps in its own layout. The base class calls the
 * overridden hooks to style buttons, mark mandatory fields and report progress. Progress is shown
 * by flipping confirmPurchaseViewFlipper forward on start and back on error or success.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app13807.util.stylefactory.rectangleCheckbox
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app13807.view.coupon.SubstanceCouponView
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Resolved on first use, so menuController must be ready before any button is styled; the same
     * gradient then fills or outlines every button.
     */
    private val brandGradientColor: BrandGradient by lazy {
        menuController.brandGradient
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_substance
    }

    /**
     * Reuses the base brand color, so the terms and privacy text matches the checkboxes.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        brandColor
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * Selection fills the button with the gradient and uses white text; unSelectButton puts back
     * the outlined version with black text, so the two must be called as a pair to toggle a
     * choice.
     */
    override fun selectButton(button: Button) {
        button.background = substanceButtonBg(button.resources, brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = substanceButtonStrokeBg(button.resources, brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        // The cast expects the layout's coupon view to be a SubstanceCouponView; any other type
        // throws ClassCastException here.
        logInBtn.background = substanceButtonStrokeBg(resources, brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        confirmPurchaseBtn.background = substanceButtonBg(resources, brandGradientColor)
    }

    override fun setProgressStart() {
        // Moves the flipper one child forward; the error and success hooks step one child back, so
        // each start must be followed by exactly one of them to return to the original child.
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so toolbar is available before it is handed to
        // initSubstanceToolbar.
        super.onViewCreated(root, savedInstanceState)
        val layout = view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, layout, toolbar)
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            // The cart goes into the arguments bundle through the base helper before the fragment
            // is attached.
            val fragment = SubstanceFinalizePurchaseFragment()
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }
}
