/*
 * Staff row that shows one Staff's picture and name next to the shared selection indicator.
 */
package com.ralvevex.app13807.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.Staff
import com.ralvevex.app13807.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View, private val menuController: MenuController) :
        BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    /**
     * Calls super.bind first so the indicator is updated. A null or empty image falls back to the
     * local placeholder_user_image. Otherwise downloadArtyGeekImage loads it, with
     * image_placeholder passed as its third argument.
     */
    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)
        staff.image.let {
            if (!it.isNullOrEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(imageView, it, R.drawable.image_placeholder)
            } else {
                imageView.setImageResource(R.drawable.placeholder_user_image)
            }
        }
        nameView.text = staff.name
    }
}
