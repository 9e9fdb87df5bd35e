/*
 * Holds a growing list of albums for a RecyclerView. Rows are inflated from the gallery template's
 * item layout, and each album is bound to its holder by position.
 */
package com.ralvevex.app13807.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items = ArrayList<Album>()
    private val galleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(view, menuController)
    }

    fun isEmpty() = items.isEmptyOrNullCollection()

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        val gallery = items[position]
        holder.bind(gallery)
    }

    /**
     * With pagination false the old albums are dropped first; with true the new page is appended,
     * so 20 held plus 10 loaded gives 30. The whole list is redrawn either way, and the adapter's
     * own backing list is returned rather than a copy.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        if (!pagination) {
            items.clear()
        }
        items.addAll(albums)
        notifyDataSetChanged()
        return items
    }
}
