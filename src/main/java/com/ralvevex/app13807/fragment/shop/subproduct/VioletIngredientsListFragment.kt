/*
 * Supplies the violet-styled ingredients list screen, which has its own layout and toolbar styling
 * but reuses the blueberry cart menu. Like the blueberry variant, it sets the title, styles the
 * toolbar, status bar and button colour, and builds instances with the product in the arguments.
 * It also overrides two hooks: the free-item counter text is parsed from an HTML string resource,
 * and the list gets no item decoration.
 */
package com.ralvevex.app13807.fragment.shop.subproduct

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    companion object {

        @JvmStatic
        fun newInstance(product: ProductModel) = VioletIngredientsListFragment().apply {
            arguments = getArgumentsBundle(product)
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_violet

    /**
     * This points at the blueberry menu resource, so the blueberry and violet variants share one
     * menu.
     */
    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

    /**
     * The one-argument Html.fromHtml is deprecated from API 24, and this suppression silences that
     * warning.
     */
    @Suppress("DEPRECATION")
    override fun getFreeCounterText(count: Int): CharSequence {
        // count fills the resource's format placeholder, and the resulting markup is then parsed
        // into styled text.
        val htmlText = getString(R.string.SUB_PRODUCT_FREE_COUNTER_VIOLET, count)
        return Html.fromHtml(htmlText)
    }

    /**
     * This returns null, which the nullable return type allows, so this variant supplies no item
     * decoration of its own.
     */
    override fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

}
