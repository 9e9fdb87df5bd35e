/*
 * The Blueberry variant of the shopping dialog uses its own layout and tints both buttons with the
 * host's single brand color through colorizeButtons.
 */
package com.ralvevex.app13807.fragment.shop.shoppingdialog

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.colorizeButtons
import kotlin.jvm.JvmStatic

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {
    
    private val layoutId = R.layout.content_blueberry_shopping_dialog_fragment
    
    override fun getLayoutId(): Int = layoutId

    override fun initButton() {
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryShoppingDialogFragment()
    }
}
