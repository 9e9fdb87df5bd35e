/*
 * Specializes the base addon screen for substances by supplying its own layout, placeholder image
 * and substance toolbar view, and by routing both title changes and toolbar setup to that view.
 */
package com.ralvevex.app13807.fragment.addon

import android.os.Bundle
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            val fragment = SubstanceAddonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override val defaultImage = R.drawable.ic_substance_placeholder

    override val layoutRes = R.layout.fragment_addon_substance
}
