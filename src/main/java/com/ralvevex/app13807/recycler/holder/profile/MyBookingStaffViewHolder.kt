/*
 * Fills one staff row of a booking. It loads the staff image through the menu controller's image
 * downloader with a placeholder drawable, and sets the name and the comment as text.
 */
package com.ralvevex.app13807.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.AppointmentStaff

import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    private val staffImage = root.findViewById<CircleImageView>(R.id.staff_image)
    private val staffUserName = root.findViewById<TextView>(R.id.staff_user_name)
    private val staffComment = root.findViewById<TextView>(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        with (menuController.imageDownloader) {
            // Here the placeholder is a fixed drawable, unlike the ingredient row, which asks the
            // main template for its placeholder.
            downloadArtyGeekImage(staffImage, model.imageName, R.drawable.image_placeholder)
        }
        staffUserName.text = model.name
        staffComment.text = model.comment
    }
}
