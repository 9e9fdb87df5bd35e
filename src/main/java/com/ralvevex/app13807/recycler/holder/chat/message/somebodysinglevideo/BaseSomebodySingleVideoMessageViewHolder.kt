/*
 * Displays a chat message holding a single video from another member. `bind` loads the owner's
 * avatar, the thumbnail of the first attachment and the message time, and then wires the tap
 * handlers. Subclasses add theme styling before or after calling `super.bind`. The handlers act on
 * the model from the latest `bind`.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.chatmessage.firstAttachment
import com.ralvevex.app13807.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleVideoMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    /**
     * Only subclasses use this view (for recoloring); the base class never touches it.
     */
    protected val videoContainer: View = root.findViewById(R.id.preview_placeholder)
    protected val imageMessage: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        val chatFileModel = model.firstAttachment
        // A message with no attachment passes a null thumbnail, so the download call gets null
        // instead of a URL.
        menuController.imageDownloader.downloadArtyGeekImage(imageMessage, chatFileModel?.thumbnail, R.drawable.image_placeholder)
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Each `bind` replaces both listeners, so a recycled row acts on its current message and
        // not on a previous one.
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile; a tap on any other member type's avatar does
            // nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }

        imageMessage.setOnClickListener {
            val chatFileModel = model.firstAttachment
            // Tapping a message without an attachment file name is ignored.
            val fileName = chatFileModel?.fileName ?: return@setOnClickListener
            menuController.navigationController.goVideoFullScreen(imageMessage, chatFileModel.thumbnail, fileName)
        }
    }
}
