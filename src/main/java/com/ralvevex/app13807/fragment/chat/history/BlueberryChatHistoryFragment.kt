/*
 * Gives the chat history screen its Blueberry look on top of BaseChatHistoryFragment. layoutRes
 * picks this variant's layout. After the base onViewCreated has run, the toolbar and status bar
 * are styled from menuController and the placeholder is tinted with the brand color. setTitle
 * writes straight into the toolbar.
 */
package com.ralvevex.app13807.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar: View by view(R.id.statusBar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override val layoutRes: Int
        get() = R.layout.fragment_blueberry_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first, so the views below are styled only after the shared screen logic
        // has done its work.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    companion object {
        fun newInstance() = BlueberryChatHistoryFragment()
    }
}
