/*
 * Blueberry-styled category screen. It supplies its own layout and cart menu, styles the toolbar
 * and status bar after the base view setup has run, and sets the toolbar title again on every
 * resume. `newInstance` is the way to build it, since that is what puts the parent category into
 * the arguments.
 */
package com.ralvevex.app13807.fragment.shop.category

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            val fragment = BlueberryShopCategoriesFragment()
            // The arguments must be set before the fragment is shown, because `onViewCreated`
            // reads the parent from them.
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after `super`, so the base class has already set up the list and presenter
        // before the toolbar is styled.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The title is set on every resume, so it follows `parentCategory` and the current SHOP
        // navigation title.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }
}
