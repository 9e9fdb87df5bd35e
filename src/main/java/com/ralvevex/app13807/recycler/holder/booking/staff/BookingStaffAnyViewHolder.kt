/*
 * Staff row with no staff data of its own. Its image background is colorized with the menu
 * controller's brand color once, at construction. Selection comes only from the inherited bind.
 */
package com.ralvevex.app13807.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
