/*
 * Shows album files as photo cells, optionally giving each cell its own layout size. setItems is
 * the only way to load data: it checks that a size list, when given, matches the files one to one.
 * It then swaps both lists and reports the removal and insertion ranges.
 */
package com.ralvevex.app13807.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(private val menuController: MenuController,
                          private val onItemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = mutableListOf<AlbumFile>()
    /**
     * Null means holders are bound without a size; otherwise entry i belongs to file i.
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun getItemCount(): Int = albumFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        return GalleryPhotoHolder(
            LayoutInflater.from(parent.context).inflate(
                menuController.galleryTemplate.getFileLayoutId(), parent, false),
                menuController.imageDownloader, onItemClickListener
        )
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val albumFile = albumFiles[position]
        holder.bind(albumFile, itemSizes?.get(position))
    }

    override fun getItemId(position: Int) = albumFiles[position].id.toLong()

    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes
        val currentFilesSize = this.albumFiles.size
        this.albumFiles.clear()
        this.albumFiles.addAll(albumFiles)

        // The old count is captured before clearing so the removal range is correct: going from 12
        // files to 5 reports 12 removed, then 5 inserted at 0.
        notifyItemRangeRemoved(0, currentFilesSize)
        notifyItemRangeInserted(0, albumFiles.size)
    }

    /**
     * A null size list always passes. A size list of any other length than the files throws before
     * any state changes.
     */
    private fun validateItemsSizes(itemsList: List<AlbumFile>, itemsSizes: List<ViewGroup.LayoutParams>?) {
        if (itemsSizes == null) {
            return
        }
        val sizesCount = itemsSizes.size
        if (itemsList.size != sizesCount) {
            throw IllegalArgumentException("itemSizes.size=$sizesCount must be the same as albumFiles.size=${itemsList.size}")
        }
    }
}
