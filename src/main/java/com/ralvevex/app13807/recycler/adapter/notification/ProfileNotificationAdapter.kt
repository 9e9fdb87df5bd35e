/*
 * Shows MyNotificationModel entries as item_my_notification rows, each bound by a
 * ProfileNotificationViewHolder that also gets the shared MenuController. The adapter holds its
 * own copy of the entries, and setNotification swaps that copy for the given list and redraws
 * every row, so the caller passes the whole current set and not just new items.
 */
package com.ralvevex.app13807.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app13807.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications: MutableList<MyNotificationModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Replaces rather than appends, so repeated calls with the same list never duplicate rows, and
     * an empty list leaves the view empty.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
