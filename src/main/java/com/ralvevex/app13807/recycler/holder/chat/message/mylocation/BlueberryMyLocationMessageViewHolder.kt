/*
 * Blueberry variant of the location row. It adds a map image and a remove button to the base row.
 * bind runs the base setup first, then tints the container background with the brand color and
 * loads an image from a link built from the location. setListeners keeps the base click and retry
 * handlers and adds removal.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.util.getGoogleMapLink
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This runs after super.bind, so the tint applies to whatever background
        // setupMessageBackground left on the container.
        messageContainer.background.colorizeDrawable(menuController.brandColor)
        model.location?.let {
            // With no location nothing is downloaded, and mapIv keeps its previous image.
            val locationUrl = getGoogleMapLink(it)
            menuController.imageDownloader.downloadSimpleImage(locationUrl, R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        // adapterPosition is read when the button is clicked, not at bind time. It is therefore
        // the row's current position, and it can be RecyclerView.NO_POSITION, which is passed on
        // unchanged.
        removeMessageBtn.setOnClickListener { _ ->
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
