/*
 * Blueberry-styled about-product screen built on the shared base. newInstance packs the
 * descriptions into its arguments, and the overrides choose its layout and cart menu. After the
 * base setup has run, it styles the toolbar and status bar through
 * initEssentialStyleToolbarAndStatusBar.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmStatic

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>) = BlueberryAboutProductFragment().apply {
            // The call runs inside apply on the new instance, so the protected base helper can be
            // reached from the companion.
            arguments = getArgumentsBundle(ArrayList(aboutProductModels))
        }
    }

    override fun setTitle(title: String) {
        // The base onViewCreated calls this after the view exists, so requireView returns the
        // inflated layout.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun getLayoutId(): Int = R.layout.fragment_blueberry_about_product

    override fun getMenuId(): Int = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so the arguments are read, the title is set and the recycler is filled
        // before the toolbar styling.
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
