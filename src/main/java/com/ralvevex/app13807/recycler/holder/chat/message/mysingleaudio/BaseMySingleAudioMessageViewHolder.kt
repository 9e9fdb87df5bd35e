/*
 * Binds an audio chat message to a row view. It gives the audio view a player obtained for the
 * menu controller's activity, sets the message background, points the view at the first
 * attachment's file, and shows the status with a retry button. Subclasses override bind and
 * initListeners and call the super versions first, so this shared setup runs before any styling or
 * extra handlers.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.chatmessage.firstAttachment
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13807.util.audioUrl
import com.ralvevex.app13807.util.setupMessageBackground
import com.ralvevex.app13807.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  isUploading: Boolean,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // A player is fetched on every bind. stop() is called before the new source and listener
        // are set, so each bind starts from a stopped view and not from the state a recycled row
        // was left in.
        val audioPlayer = ExoAudioPlayer.from(menuController.activity)
        audioView.apply {
            setPlayer(audioPlayer)
            stop()
        }

        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        val sentMessageAttachment = model.firstAttachment
        audioView.apply {
            setOnPlayPauseClickListener(onPlayPauseClickListener)
            // The non-null assertion throws when the message has no first attachment or the
            // attachment's file name is null, so bind requires an attachment with a file name.
            setPlayingFileSource(audioUrl(sentMessageAttachment?.fileName!!))
        }

        // initListeners runs last, after status setup, so the handlers it installs capture the
        // model from this bind.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    /**
     * The retry handler is replaced on each bind, so a recycled holder reports the message it
     * currently shows, not an earlier one.
     */
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }
}
