/*
 * Cart screen variant that inflates the substance layout, sets up its toolbar after the base view
 * setup, and writes titles into that toolbar.
 */
package com.ralvevex.app13807.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.initSubstanceToolbar
import kotlinx.android.synthetic.main.fragment_cart_substance.view.*

class SubstanceCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initSubstanceToolbar(menuController, requireView().substanceToolbar, requireView().toolbar)
    }

    override fun setTitle(title: String) {
        requireView().substanceToolbar.setTitle(title)
    }

    override fun showEmptyView() {
        checkout.gone()
        // Advances the flipper by one child to reach the empty state, so it expects the list child
        // to be showing and this to run only once.
        requireView().cartViewFlipper.showNext()
    }
}
