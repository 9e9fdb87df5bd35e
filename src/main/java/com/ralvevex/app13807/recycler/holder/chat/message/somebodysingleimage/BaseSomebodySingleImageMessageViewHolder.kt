/*
 * Binds a chat message from another member that carries one image into a row with an avatar, the
 * image and a time. bind loads the avatar and the first attachment's image through the image
 * downloader, each with its own placeholder. It then sets the time and wires the taps: the avatar
 * opens a CLIENT member's profile and the image opens full screen. Subclasses override bind to add
 * their theme's background styling.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage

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
import com.ralvevex.app13807.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val imageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )

        // Unlike the audio holder, this step makes no non-null check; a missing attachment or file
        // name reaches the downloader as null.
        menuController.imageDownloader.downloadArtyGeekImage(
            imageView,
            model.firstAttachment?.fileName,
            R.drawable.image_placeholder
        )

        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // Only CLIENT members open a profile on an avatar tap; other member types are ignored.
        userLogo.setOnClickListener {
            with(model.owner) {
                if (memberType == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(id)
                }
            }
        }

        // Opening the image full screen requires a first attachment with a file name; else the tap
        // is ignored.
        imageView.setOnClickListener {
            val fileName = model.firstAttachment?.fileName ?: return@setOnClickListener
            menuController.navigationController.goImageFullScreen(imageView, fileName)
        }
    }
}
