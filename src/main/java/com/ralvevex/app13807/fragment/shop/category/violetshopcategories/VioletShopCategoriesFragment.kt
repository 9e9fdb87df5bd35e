/*
 * Lists shop categories in the violet style, with an optional parent category packed into its
 * arguments. Once the view exists, it sets up the violet toolbar and status bar through the menu
 * controller, and each resume sets the toolbar title from toolbarTitle().
 */
package com.ralvevex.app13807.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory : ShopCategoryModel? = null): VioletShopCategoriesFragment {
            return VioletShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_violet
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        initVioletToolbarAndStatusBar(
            menuController,
            toolbar = requireView().findViewById(R.id.toolbar),
            statusBar = requireView().findViewById(R.id.statusBar))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Because this runs on every resume rather than once, the title is restored whenever the
        // fragment comes back to the foreground, replacing any title set in the meantime.
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(toolbarTitle())
    }

}
