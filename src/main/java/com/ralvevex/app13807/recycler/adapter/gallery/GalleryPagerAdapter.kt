/*
 * Backs a paging RecyclerView of album files. Each page is inflated from the fixed
 * item_gallery_pager layout, and the zoom and image-loaded callbacks pass straight through to
 * every holder. The adapter copies the items into its own list, so later changes to the caller's
 * list do not show until addAll is called again.
 */
package com.ralvevex.app13807.recycler.adapter.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class GalleryPagerAdapter(private val menuController: MenuController,
                          private val onImageZoomListener: (Boolean) -> Unit,
                          private val onImageLoadedListener: (Boolean) -> Unit
) : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items = mutableListOf<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder{
        return GalleryPagerViewHolder(
            parent.inflate(R.layout.item_gallery_pager),
            menuController,
            onImageZoomListener,
            onImageLoadedListener
        )
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Despite its name this replaces the contents rather than appending, then redraws every page.
     */
    fun addAll(newItems: List<AlbumFile>) {
        with(items) {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

}
