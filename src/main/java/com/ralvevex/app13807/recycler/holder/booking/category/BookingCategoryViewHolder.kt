/*
 * Shows a booking category title with either its downloaded image or a placeholder. The check for
 * an image decides which of the two views is visible and whether a download starts.
 */
package com.ralvevex.app13807.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.BookingCategory
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title

        // A null or empty image string counts as no image.
        val isImagePresent = !bookingCategory.image.isNullOrEmpty()

        // Exactly one of the placeholder and the image view is visible, so hiding the image view
        // on rebind also hides any image from an earlier item.
        placeholderView.visibleIf(isImagePresent.not())
        imageView.visibleIf(isImagePresent)

        // The download starts only when there is an image, so the downloader never gets a null or
        // empty value.
        if (isImagePresent) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image);
        }
    }
}
