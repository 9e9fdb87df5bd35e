/*
 * Supplies the substance-styled ingredients list screen, whose title goes to a custom
 * SubstanceToolbarLayout rather than the plain Toolbar also held here. It opts into the options
 * menu in onCreate. After the base view setup it passes menuController, the custom layout and the
 * Toolbar to initSubstanceToolbar. It then gives the add-to-cart button a background built from
 * the brand gradient. newInstance packs the product into the arguments bundle.
 */
package com.ralvevex.app13807.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    companion object {

        @JvmStatic
        fun newInstance(product: ProductModel) = SubstanceIngredientsListFragment().apply {
            arguments = getArgumentsBundle(product)
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_substance

    override val menuLayoutId: Int
        get() = R.menu.menu_substance_cart

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called in onCreate, before any view exists, so this variant takes part in
        // options-menu callbacks; neither of the other two variants makes this call.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The background is replaced as a whole from the gradient, instead of being coloured by
        // colorizeButtons with a single brand colour as the other variants do.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

}
