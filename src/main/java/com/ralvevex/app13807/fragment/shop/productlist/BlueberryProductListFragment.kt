/*
 * A two-column essential-style product list that only supplies its own layout; newInstance stores
 * the category in the fragment's arguments.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    override val layoutResId: Int get() = R.layout.fragment_product_list_blueberry

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): BlueberryProductListFragment {
            return BlueberryProductListFragment().apply { arguments = getCategoryArgumentsBundle(category) }
        }
    }
}
