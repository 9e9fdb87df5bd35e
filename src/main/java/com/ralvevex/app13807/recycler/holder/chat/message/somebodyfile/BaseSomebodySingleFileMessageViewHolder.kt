/*
 * Fills the common parts of a file message sent by another member and wires its two taps. bind
 * first sets up the bubble background, then the avatar, file name and time, and last the
 * listeners. Subclasses call super.bind and recolour the background afterwards, and that order is
 * what lets their colour win. The avatar tap opens a profile only for client members, and the
 * bubble tap downloads the message's first attachment.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app13807.util.downloadUrl
import com.ralvevex.app13807.util.fileUrl
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.setupMessageBackground

/**
 * Shared binding for a single-file message from another member: the sender's avatar, the file name
 * and the time. Subclasses add the theme's bubble colour by overriding bind.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)

        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
        // Only the first attachment is used; with none, the name is set to null and the text shows
        // empty.
        fileNameTv.text = model.firstAttachment?.displayName
        messageDateTv.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only client members have a profile to open.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }

        messageView.setOnClickListener {
            val attachment = model.firstAttachment
            // A tap on a message whose first attachment or file name is null is ignored.
            val fileName = attachment?.fileName ?: return@setOnClickListener
            // The attachment's displayName becomes the download's title and saved file name, while
            // its fileName is what the download URL is built from.
            downloadUrl(menuController, attachment.displayName, fileUrl(fileName))
        }
    }
}
