/*
 * Feeds photo and video thumbnails to an adapter-backed view, reusing row views through a holder
 * stored in each view's tag and loading each file's image through the menu controller's image
 * downloader. Holders are also remembered by the position they were first created for, so
 * getView(position) can hand back a live row view. A reused row is not recorded again under its
 * new position.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.file.geekFile.isVideoFile
import com.ralvevex.app13807.util.extension.android.inflate
import com.ralvevex.app13807.util.extension.android.visibleIf

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {

    /**
     * Filled only when a row is first inflated; nothing here removes or rekeys an entry when that
     * view is later reused for another position.
     */
    private val viewHolders = mutableMapOf<Int, ViewHolder>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val item = getItem(position)
        val view = if (convertView != null) {
            // A reused view carries the holder that was set as its tag when it was inflated in the
            // branch below.
            viewHolder = convertView.tag as ViewHolder
            convertView
        } else {
            val view = parent.inflate(R.layout.item_violet_product_photo)
            viewHolder = ViewHolder(view, menuController)
            view.tag = viewHolder
            viewHolders[position] = viewHolder

            view
        }
        item?.let { viewHolder.bind(it) }
        return view
    }

    /**
     * Returns null for any position that has not had a row inflated through the other getView.
     */
    fun getView(position: Int): View? {
        return viewHolders[position]?.itemView
    }

    private class ViewHolder(val itemView: View, val menuController: MenuController) {
        fun bind(geekFile: GeekFile) {
            // The overlay visibility is set from isVideoFile on every bind, so a reused row takes
            // its state from the new file.
            itemView.findViewById<ImageView>(R.id.playOverlayView).visibleIf(geekFile.isVideoFile())
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                    geekFile.imageName, R.drawable.ic_violet_big_placeholder, itemView.findViewById(R.id.violetProductPhotoIv))
        }
    }
}
