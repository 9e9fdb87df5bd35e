/*
 * Blueberry variant of the image row. After the shared bind, it applies the image-message
 * background to the image view according to the background type and disables swiping. It also adds
 * a remove-message handler to the base tap and retry handlers.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleImageMessageViewHolder(
    root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // This runs after super.bind, so the background styling is applied once the image for this
        // model has been set or requested.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)

        // Swiping is turned off on every bind, so reused holders get the same setting.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read at click time, so the callback gets the row's current
            // position, or RecyclerView.NO_POSITION (-1) when the holder has none.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
