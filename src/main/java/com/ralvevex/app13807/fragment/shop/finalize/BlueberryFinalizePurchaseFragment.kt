/*
 * Applies the blueberry theme to the finalize-purchase screen by overriding hooks of
 * BaseFinalizePurchaseFragment. It supplies the layout, the labels marked as mandatory, the
 * selected and unselected button looks, the brand colors for controls, and the confirm button's
 * progress states. Instances come from newInstance, which stores the cart in the fragment
 * arguments. Both lazy colors read context, so they must first be used while the fragment is
 * attached.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.showTextViewsAsMandatoryRed
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.util.stylefactory.roundCheckbox
import com.ralvevex.app13807.view.coupon.BlueberryCouponView
import kotlinx.android.synthetic.main.fragment_finalize_purchase_blueberry.*

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    // The color is resolved on first read, and context!! throws a NullPointerException if that
    // read happens while the fragment is detached.
    private val unselectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.blueberry_black) }

    override val termsAndPrivacyTextColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    companion object {

        /**
         * Stores the cart in the arguments through the base class's getArgumentsBundle, and
         * Android keeps those arguments when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment {
            val finalizePurchaseFragment = BlueberryFinalizePurchaseFragment()
            finalizePurchaseFragment.arguments = finalizePurchaseFragment.getArgumentsBundle(cart)
            return finalizePurchaseFragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_finalize_purchase_blueberry

    override fun setMandatoryFields() = showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)

    // A selected button gets a brand-color fill and white text, and unSelectButton switches it
    // back to a bordered background with unselectedColor text.
    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        with(button) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(unselectedColor)
        }
    }

    // The cast throws a ClassCastException unless the inflated layout's couponView is a
    // BlueberryCouponView.
    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        createAccountCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        with(confirmPurchaseButton) {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }
    }

    // These three overrides pass the purchase request's start, error and success states to the
    // confirm button.
    override fun setProgressStart() = confirmPurchaseButton.setProgressStart()

    override fun setProgressError() = confirmPurchaseButton.setProgressError()

    override fun setProgressSuccess() = confirmPurchaseButton.setProgressSuccess()

    // super runs first so the base setup finishes before the toolbar and status bar are styled
    // from menuController.
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
