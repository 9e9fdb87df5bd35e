/*
 * The Substance variant uses its own layout and builds both button backgrounds from the host's
 * brand gradient. The continue button gets a filled background and the cart button a stroked one.
 */
package com.ralvevex.app13807.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg
import kotlin.jvm.JvmStatic

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {
    
    private val layoutId = R.layout.content_substance_shopping_dialog_fragment

    override fun getLayoutId(): Int = layoutId

    override fun initButton() {
        continueShoppingBtn.background = substanceButtonBg(continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(goToCartBtn.resources, menuController.brandGradient)
        // Only the cart button's text color is set here; the continue button keeps whatever its
        // layout defines.
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceShoppingDialogFragment()
    }
}
