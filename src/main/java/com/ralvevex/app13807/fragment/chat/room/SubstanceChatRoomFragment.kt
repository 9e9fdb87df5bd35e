/*
 * Gives the chat room screen its Substance look by placing a SubstanceToolbarLayout over the base
 * toolbar. initToolbar wires both through initSubstanceToolbar, and titles go to the Substance
 * layout. After base view setup, the message field is padded on all sides and the Substance
 * toolbar is collapsed. newInstance packs the conversation into the fragment arguments.
 */
package com.ralvevex.app13807.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override val layoutResId: Int
        get() = R.layout.fragment_chat_room_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        // This runs after super.onViewCreated, so the screen opens with the Substance toolbar
        // collapsed.
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        val resources = resources
        // A single dimension value in pixels is applied to left, top, right and bottom alike.
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(padding, padding, padding, padding)
    }

    companion object {

        fun newInstance(conversationData: ChatConversationData) =
            SubstanceChatRoomFragment().apply {
                arguments = getChatConversationArgBundle(conversationData)
            }
    }
}
