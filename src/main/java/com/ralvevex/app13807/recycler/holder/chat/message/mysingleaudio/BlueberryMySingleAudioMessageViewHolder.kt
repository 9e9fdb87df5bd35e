/*
 * Blueberry variant of the audio row. After the shared bind, it tints the message bubble with the
 * brand color, switches the audio view to a white voice animation and turns off swiping. It also
 * adds a remove-message handler alongside the base retry handler.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleAudioMessageViewHolder(
        root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      isUploading: Boolean,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The tint is applied after super.bind, so it colors whatever background the shared
        // setupMessageBackground call leaves on messageView.
        messageView.background.colorizeDrawable(menuController.brandColor)

        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // Swiping is switched off on every bind, including for holders reused from other rows.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read when the button is clicked, not at bind time, so it gives
            // the row's current place in the adapter. It is RecyclerView.NO_POSITION (-1) when the
            // holder has no position.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
