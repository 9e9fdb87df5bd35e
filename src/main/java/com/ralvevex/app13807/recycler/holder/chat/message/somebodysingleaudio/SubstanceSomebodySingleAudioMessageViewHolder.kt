/*
 * Substance-theme variant of the audio row that keeps the base binding's colours and only swaps in
 * the white voice animation.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController) :
    BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // The animation is set after super.bind, so every rebind applies it again once the base
        // has stopped the player and set the new source.
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }
}
