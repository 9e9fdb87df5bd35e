/*
 * Chat search screen that uses its own layout and sends the toolbar title to a
 * SubstanceToolbarLayout instead of the base toolbar. Everything else comes from
 * BaseChatSearchFragment.
 */
package com.ralvevex.app13807.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutResId: Int
        get() = R.layout.fragment_chat_search_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the base onViewCreated, so the substance toolbar is set up before any base
        // setup uses the toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, super.toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs nothing from a bundle.
         */
        fun newInstance(): SubstanceChatSearchFragment = SubstanceChatSearchFragment()
    }
}
