/*
 * Gives the chat room screen its Blueberry look. Titles go to the shared toolbar. initToolbar
 * styles that toolbar together with the status bar found in this fragment's own view. After base
 * setup, the message field gets its hint. newInstance stores the conversation in the fragment
 * arguments through getChatConversationArgBundle.
 */
package com.ralvevex.app13807.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // view!! requires that initToolbar runs only while the fragment's view exists; with a null
        // view this throws.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById(R.id.statusBar))
    }

    override val layoutResId: Int
        get() = R.layout.fragment_chat_room_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    companion object {

        fun newInstance(conversationData: ChatConversationData) =
            BlueberryChatRoomFragment().apply {
                arguments = getChatConversationArgBundle(conversationData)
            }
    }
}
