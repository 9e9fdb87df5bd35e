/*
 * Concrete add-on screen with its own layout and placeholder image. Its toolbar and status bar are
 * styled through initEssentialStyleToolbarAndStatusBar, and titles go straight onto the toolbar.
 */
package com.ralvevex.app13807.fragment.addon

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

import kotlin.jvm.JvmStatic

class BlueberryAddonFragment : BaseAddonFragment() {

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            return BlueberryAddonFragment().apply {
                val bundle = Bundle().apply {
                    putInt(PAGE_ID_EXTRA, pageId)
                }
                arguments = bundle
            }
        }
    }

    private val statusBar: View by view(R.id.status_bar)

    override val defaultImage: Int
        get() = R.drawable.ic_blueberry_placeholder

    override val layoutRes: Int
        get() = R.layout.fragment_addon_blueberry

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Runs from onViewCreated, after onAttach has set menuController.
     */
    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
