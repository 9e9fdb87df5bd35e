/*
 * Fills one notification row with the acting user's avatar, full name, action text and action
 * time. The views are found once at construction, and every field is rewritten on each bind, so a
 * recycled row carries nothing over from its previous item.
 */
package com.ralvevex.app13807.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app13807.model.account.mynotoficationmodel.fullName
import com.ralvevex.app13807.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val userAvatarView = root.findViewById<CircleImageView>(R.id.profile_user_avatar)
    private val userFullNameView = root.findViewById<TextView>(R.id.profile_user_full_name)
    private val actionDescriptionView = root.findViewById<TextView>(R.id.profile_action_description)
    private val actionTimeView = root.findViewById<TextView>(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        val avatarName = model.userAvatarName
        // A null or empty avatar name skips the download and shows the local user placeholder;
        // otherwise the image downloader loads the avatar with a different placeholder drawable.
        if (!avatarName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userAvatarView, avatarName, R.drawable.image_placeholder)
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        // The raw actionTime goes through getRelativeTime, so the shown text is fixed at bind time
        // until the row is bound again.
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
