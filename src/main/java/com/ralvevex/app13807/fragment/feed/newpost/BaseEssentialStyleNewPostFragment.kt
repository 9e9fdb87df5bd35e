/*
 * Sets up the shared essential-style new-post screen: a horizontal list layout, a grey send icon,
 * and a toolbar and status bar set up through initEssentialStyleToolbarAndStatusBar. Subclasses
 * supply their layout, and the status bar stays protected so they can reach it.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

abstract class BaseEssentialStyleNewPostFragment: BaseNewPostFragment() {

    protected val statusBar by view<View>(R.id.statusBar)
    /**
     * Items are laid out in one horizontal row, not reversed.
     */
    override fun createLayoutManager() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // Runs after the icon and bars are set, so the base setup happens with them already
        // configured.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)
}
