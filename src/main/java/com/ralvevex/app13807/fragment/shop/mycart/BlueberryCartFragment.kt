/*
 * Cart screen for the Blueberry layout: it supplies the layout, writes the title into that
 * layout's toolbar, and for an empty cart hides the checkout button and shows the empty container.
 * After the base setup it styles the toolbar and status bar through a shared helper with the menu
 * controller.
 */
package com.ralvevex.app13807.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

class BlueberryCartFragment : BaseCartFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_blueberry
    }

    override fun setTitle(title: String) {
        // The base class calls this from onResume, when the view exists; requireView throws if
        // there is no view.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.gone()
        val emptyContainer = requireView().findViewById<ConstraintLayout>(R.id.emptyContainer)
        emptyContainer.visible()
    }


    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
