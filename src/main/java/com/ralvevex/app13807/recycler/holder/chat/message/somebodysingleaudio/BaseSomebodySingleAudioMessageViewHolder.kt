/*
 * Binds a chat message from another member that carries one audio attachment into a row with an
 * avatar, an audio player and a time. Each holder builds its own player once, at construction.
 * bind then resets playback, styles the bubble, loads the avatar, points the player at the
 * attachment's audio URL, writes the time and wires the avatar tap. Subclasses override bind, call
 * it first, and then apply their theme's colours and animation.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.chatmessage.firstAttachment
import com.ralvevex.app13807.util.audioUrl
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.setupMessageBackground
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val messageContainer = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    init {
        // The player is created once per holder from the menu controller's activity, so a recycled
        // row reuses it and bind only swaps the source.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity as Context))
    }

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Stopping first keeps a recycled row from playing the previous message's audio while it
        // shows the new one.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, isMineMsg = false)
        // The tint runs after setupMessageBackground so that it colours whatever background that
        // call installed.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )

        this.takeIf { model.attachmentModel == null }
        val firstAttachment = model.firstAttachment
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // The !! makes bind throw a NullPointerException when the message has no first attachment
        // or its file name is null, so only messages with an audio file can be bound here.
        audioView.setPlayingFileSource(audioUrl(firstAttachment?.fileName!!))

        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Only members of type CLIENT open a profile on an avatar tap; for other member types the
        // tap does nothing. The listener captures this bind's model, so each rebind replaces it.
        userLogo.setOnClickListener {
            with(model.owner) {
                if (memberType == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(id)
                }
            }
        }
    }
}
