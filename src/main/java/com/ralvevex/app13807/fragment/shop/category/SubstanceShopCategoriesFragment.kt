/*
 * Lists shop categories in the substance style. It is built with an optional parent category
 * packed into its arguments and gives the base fragment its own layout and cart menu. Once the
 * view exists, it sets the substance toolbar's title and wires that toolbar and the plain toolbar
 * to the menu controller.
 */
package com.ralvevex.app13807.fragment.shop.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory : ShopCategoryModel? = null): SubstanceShopCategoriesFragment {
            return SubstanceShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_substance
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment takes no part in the options menu.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, when the view exists; setToolbarTitle calls
        // requireView, which throws before the view is created or after it is destroyed.
        setToolbarTitle(toolbarTitle())
        initSubstanceToolbar(menuController,
            substanceToolbar = requireView().findViewById(R.id.substanceToolbar),
            toolbar =  requireView().findViewById(R.id.toolbar))
    }

    /**
     * Only valid while the view exists, because of requireView.
     */
    internal fun setToolbarTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }


}
