/*
 * Styles the purchase-finalization screen of BaseFinalizePurchaseFragment with fixed violet-theme
 * resource colors instead of a gradient. Selected and unselected colors are loaded lazily from
 * resources and fed to the button, checkbox and terms-text hooks that the base class calls. The
 * flipper hooks step confirmPurchaseViewFlipper forward on start and back on error or success. The
 * payment-provider list also gets a themed divider after the base list setup.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app13807.util.stylefactory.rectangleCheckbox

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {
    
    /**
     * Both colors are read through context!!, so they must first be used while the fragment is
     * attached, or the call throws.
     */
    private val selectedColor by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }
    private val unselectedColor by lazy {
        ContextCompat.getColor(context!!, R.color.battleship_grey_text)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_violet
    }
    
    /**
     * Uses the same color resource as selectedColor, so the terms text matches the selected
     * buttons and checkboxes.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }
    
    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // The selected state passes selectedColor twice and white as the last argument, while
        // unSelectButton passes white first and unselectedColor twice. This swap is what separates
        // the two looks.
        colorizeButtonComponentsBg(button, selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        colorizeButtonComponentsBg(button, Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // These buttons take the base brand color, while the checkboxes below use the resource
        // color selectedColor.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
    }

    override fun setProgressStart() {
        // Starting shows the next flipper child; error and success both step back, so every start
        // needs exactly one matching end.
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs the base setup first so that toolbar exists when it is passed on together with the
        // layout's statusBar view.
        super.onViewCreated(root, savedInstanceState)
        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
    
    override fun initPaymentProviderRecycler() {
        // The divider is added after the base recycler setup, and each call to this method adds
        // another decoration.
        super.initPaymentProviderRecycler()
        val divider = ContextCompat.getDrawable(
                context!!, R.drawable.recycler_payment_methods_divider_violet)
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(divider))
    }

    companion object {
        @JvmStatic fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            val fragment = VioletFinalizePurchaseFragment()
            // The cart is copied into a new ArrayList before the base helper bundles it.
            fragment.arguments = fragment.getArgumentsBundle(ArrayList<ProductModel>(cart))
            return fragment
        }
    }

}
