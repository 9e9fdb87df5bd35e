/*
 * Blueberry own-message row. Its text bubble sits in a SwipeLayout that exposes an edit button.
 * bind runs the base setup, then tints the text background with the brand color. initListeners
 * adds an edit handler on top of the base retry handler.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mymessage

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.message_swipe_layout)
    private val editMessageBtn: View = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // This runs after super.bind, so it tints the background that setupMessageBackground
        // applied to messageTv.
        messageTv.background.colorizeDrawable(menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        editMessageBtn.setOnClickListener { _ ->
            swipeLayout.reset()
            // The position is read at click time and can be RecyclerView.NO_POSITION.
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

}
