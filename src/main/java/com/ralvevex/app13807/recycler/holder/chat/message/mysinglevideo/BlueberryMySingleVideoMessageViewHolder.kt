/*
 * A variant of the single-video row that turns off swiping, styles the image background and adds a
 * remove button. Its setListeners override runs inside super.bind, so the remove handler is wired
 * before the swipe and background steps in bind.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback,
) : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout_my_message)

    private val removeBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // This runs on every bind, because a recycled holder could otherwise keep a swipe setting
        // from earlier.
        swipeLayout.setSwipeEnabled(false)
        // The styling is applied after super.bind, so it acts on the image that was just loaded or
        // cleared.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // adapterPosition is read when the click happens, not when the row is bound, so it
        // reflects the row's current place in the list.
        removeBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
