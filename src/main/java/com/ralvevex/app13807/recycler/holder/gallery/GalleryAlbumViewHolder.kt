/*
 * Shows one album on a card with its name, an optional photo count and a preview image. Tapping
 * the card opens that album through the menu controller's navigation.
 */
package com.ralvevex.app13807.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13807.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title by view<TextView>(R.id.album_title)
    /**
     * The layout may lack this view, so it can be null; bind then skips the count.
     */
    val photosCount by OptionalViewFinderDelegate<TextView>(R.id.photos_count)
    val albumImage by view<ImageView>(R.id.album_preview)
    val root by view<View>(R.id.card)

    fun bind(album: Album) {
        title.text = album.name
        // The count both picks the plural form and fills its placeholder, so 1 and 5 can give
        // different wording.
        photosCount?.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        menuController.imageDownloader.downloadArtyGeekImage(albumImage, album.imageName, R.drawable.image_placeholder)
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }
}
