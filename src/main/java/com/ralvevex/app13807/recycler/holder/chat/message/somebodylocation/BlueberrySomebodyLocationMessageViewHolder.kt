/*
 * Blueberry variant of the other member's location row. After the base binding, it tints the
 * bubble with the template's colour for other members and loads a static map picture of the place
 * into its own image view.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.getGoogleMapLink

/**
 * Blueberry location row of another member, with the static map image of the place.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.somebody_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        // With no location, the map image is not requested. Otherwise the static map URL is built
        // from the location's coordinates, with image_placeholder passed as the placeholder.
        model.location?.let {
            val locationUrl = getGoogleMapLink(it)
            menuController.imageDownloader.downloadSimpleImage(locationUrl, R.drawable.image_placeholder, mapIv)
        }
    }
}
