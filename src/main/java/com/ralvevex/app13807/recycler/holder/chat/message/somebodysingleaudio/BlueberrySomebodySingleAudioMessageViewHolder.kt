/*
 * Blueberry-theme variant of the audio row. After the base binding, it colours the duration text
 * and the play button with the brand colour and selects the grey blueberry voice animation.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController) :
    BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // The base bind runs first, so these theme settings land after the player has been stopped
        // and given its new source.
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)

        audioView.setDurationViewTextColor(menuController.brandColor)
        audioView.setPlayButtonColor(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_blueberry)
    }
}
