/*
 * Shows an album's files in a two-column grid with the violet toolbar and status bar. It overrides
 * styleRecyclerView to make the list transparent, hide its scrollbar and add equal spacing before
 * and after items from the violet card margin.
 */
package com.ralvevex.app13807.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13807.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun initToolbar() {
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Each call adds two more decorations, so it should run once per recycler or the spacing will
     * stack.
     */
    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // The dimension is read in pixels and truncated to Int, so a fractional margin rounds
        // down.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager
            = GridLayoutManager(context, SPAN_COUNT)

    override fun getLayoutIdRes() = R.layout.fragment_gallery_items_violet

    companion object {

        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?) =
                VioletGalleryFilesFragment().apply {
                    arguments = getArgumentsBundle(album)
                }
    }
}
