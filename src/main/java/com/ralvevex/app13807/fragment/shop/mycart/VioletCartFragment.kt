/*
 * Cart screen variant with the violet layout, its own bottom spacing for recycler items, and a
 * toolbar and status bar styled once the base view is ready.
 */
package com.ralvevex.app13807.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import kotlinx.android.synthetic.main.fragment_cart_violet.view.*

class VioletCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_violet

    override fun getBottomPaddingRes() = R.dimen.cart_recycler_item_bottom_space_violet

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initVioletToolbarAndStatusBar(menuController, requireView().toolbar, requireView().statusBar)
    }

    override fun setTitle(title: String) {
        requireView().toolbar.title = title
    }

    // Here the empty state is a separate container made visible rather than a flipper step, and
    // both checkout and the total price button are hidden.
    override fun showEmptyView() {
        checkout.gone()
        requireView().emptyContainer.visible()
        requireView().btnTotalPrice.gone()
    }
}
