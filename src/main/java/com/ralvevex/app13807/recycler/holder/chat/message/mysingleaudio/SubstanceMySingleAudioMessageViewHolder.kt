/*
 * Substance variant of the audio row. After the shared bind, it loads the message owner's avatar
 * into a logo view and restyles the audio view with a themed duration text color, a grey voice
 * animation and a brand-colored play button. The base listeners are kept unchanged.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleAudioMessageViewHolder(
        root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      isUploading: Boolean,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The avatar is loaded by the owner's image name on every bind, with a user placeholder
        // drawable passed along, so a recycled row gets the new owner's picture.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)

        audioView.apply {
            // This styling runs after super.bind, so it is applied on top of the player setup done
            // there. The text color is passed as a resource id, not as a resolved color.
            setDurationViewTextColor(R.color.text_color_primary_substance)
            setLottieAnimation(R.raw.chat_voice_grey_substance)
            setPlayButtonColor(menuController.brandColor)
        }
    }
}
