/*
 * Supplies the blueberry-styled variant of the ingredients list screen. It picks its own layout
 * and cart menu and writes titles into the plain Toolbar. After the base view setup it styles the
 * toolbar, status bar and add-to-cart button from menuController's brand settings. Instances are
 * built through newInstance, which puts the product into the arguments bundle.
 */
package com.ralvevex.app13807.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    companion object {

        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel) = BlueberryIngredientsListFragment().apply {
            arguments = getArgumentsBundle(product)
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_blueberry

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so this styling is applied on top of whatever the base
        // configures.
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }
}
