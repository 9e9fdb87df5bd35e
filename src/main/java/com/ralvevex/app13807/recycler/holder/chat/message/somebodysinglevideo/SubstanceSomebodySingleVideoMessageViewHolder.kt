/*
 * Substance variant of the received single-video row. After the shared `bind`, it tints the video
 * container with the template's color for other members' messages.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The color is read again on every `bind`, so it follows the current main template.
        val color = menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        // This runs after `super.bind`, so the tint is applied last.
        videoContainer.background.colorizeDrawable(color)
    }
}
