/*
 * A concrete chat search screen that supplies its own layout and sets the title directly on the
 * shared toolbar.
 */
package com.ralvevex.app13807.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

import kotlinx.android.synthetic.main.fragment_chat_search_blueberry.view.statusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styles the toolbar and status bar before the base class sets up the list and the search
        // view.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override val layoutResId = R.layout.fragment_chat_search_blueberry

    companion object {
        fun newInstance() = BlueberryChatSearchFragment()
    }
}
