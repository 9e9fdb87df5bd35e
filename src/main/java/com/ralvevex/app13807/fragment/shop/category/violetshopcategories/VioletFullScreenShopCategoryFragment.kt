/*
 * Full-screen header for one shop category in the violet style, with the category passed in the
 * arguments. In onCreate, the menu controller is taken from the hosting activity before
 * onViewCreated uses it for the action bar and the image downloader. The category's name and image
 * then fill the header views, and the toolbar title is cleared on every resume.
 */
package com.ralvevex.app13807.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.util.initActionBar
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel : ShopCategoryModel? = null) =
            VioletFullScreenShopCategoryFragment().apply {
                arguments = getArgumentsBundle(shopCategoryModel)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_violet_full_screen_shop_category
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or the cast throws ClassCastException; this assignment
        // replaces any controller the base class set.
        menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar = requireView().findViewById(R.id.toolbar))

        initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // This runs on every resume, not once, so any title set while the fragment was paused is
        // wiped; the category name is shown in categoryTitle instead.
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle("")
    }

    private fun initCategories() {
        // With no parent category, neither view is touched and both keep their layout defaults;
        // otherwise the name goes to categoryTitle and the image loads into categoryImage with the
        // big violet placeholder.
        parentCategory?.let { category ->
            requireView().findViewById<TextView>(R.id.categoryTitle).text =
                 category.name

            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                category.imageName,
                R.drawable.ic_violet_big_placeholder,
                requireView().findViewById(R.id.categoryImage))
        }
    }


}
