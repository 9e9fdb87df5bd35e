/*
 * Binds one album file as a thumbnail cell in a grid and loads its preview image. Videos and
 * hosted links get a play icon. A tap reports the holder's adapter position through
 * onItemClickListener.
 */
package com.ralvevex.app13807.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.gallery.AlbumFileType
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.gallery.albumfile.previewImage
import com.ralvevex.app13807.util.extension.android.visibleIf

class GalleryPhotoHolder(val root: View,
                         private val imageDownloader: ImageDownloader,
                         private val onItemClickListener: (position: Int) -> Unit
                         ) : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play = root.findViewById<ImageView>(R.id.play)!!

    /**
     * When itemSize is given, the cell takes its height and the image is downloaded resized to its
     * width and height. When it is null, the plain download is used and the layout height stays as
     * it is.
     */
    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        itemSize?.let {
            root.layoutParams.height = it.height
            imageDownloader.downloadResizedArtyGeekImage(previewImage(album), R.drawable.image_placeholder,
                    itemSize.width, itemSize.height, imageView)
        } ?: imageDownloader.downloadArtyGeekImage(imageView, previewImage(album), R.drawable.image_placeholder)
        play.visibleIf(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)
        imageView.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it follows
            // later moves of the item.
            onItemClickListener(adapterPosition)
        }
        // Matches the transition name that GalleryPagerViewHolder sets, so the thumbnail can
        // animate into the full-screen view.
        imageView.transitionName = previewImage(album)
    }
}
