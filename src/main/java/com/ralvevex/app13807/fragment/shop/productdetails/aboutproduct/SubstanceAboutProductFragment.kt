/*
 * Substance-styled about-product screen built on the shared base. newInstance packs the
 * descriptions into its arguments, and the overrides choose its layout and cart menu. Once the
 * base setup is done, it passes the SubstanceToolbarLayout and the inner Toolbar to
 * initSubstanceToolbar with the menu controller.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>) = SubstanceAboutProductFragment().apply {
            // The call runs inside apply on the new instance, so the protected base helper builds
            // the Bundle from the companion.
            arguments = getArgumentsBundle(aboutProductModels)
        }
    }

    override fun setTitle(title: String) {
        // The base onViewCreated calls this, and requireView already returns the inflated layout
        // at that point.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun getLayoutId(): Int = R.layout.fragment_substance_about_product

    override fun getMenuId(): Int = R.menu.menu_substance_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so the list, title and recycler are set up before the toolbar helper
        // is called.
        super.onViewCreated(view, savedInstanceState)
        val substanceToolbar = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }
}
