/*
 * Gives the chat history screen its Substance look. It picks its own layout. Once base view setup
 * is done, initSubstanceToolbar connects the collapsible Substance toolbar with the plain Toolbar.
 * The placeholder button takes the brand gradient instead of a flat color.
 */
package com.ralvevex.app13807.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override val layoutRes: Int
        get() = R.layout.fragment_substance_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        placeholder.setButtonColor(menuController.brandGradient)
    }

    /**
     * The title goes to the inner Toolbar here, whereas SubstanceChatRoomFragment sets it on the
     * Substance layout.
     */
    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    companion object {
        fun newInstance() = SubstanceChatHistoryFragment()
    }
}
