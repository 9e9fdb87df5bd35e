/*
 * Shows an album's files in a three-column regular grid, with the substance toolbar layout set up
 * alongside the base toolbar.
 */
package com.ralvevex.app13807.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Resolved from R.id.substance_toolbar, which must exist in the layout returned by
     * getLayoutIdRes before initToolbar runs.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager
            = GridLayoutManager(context, SPAN_COUNT)

    override fun getLayoutIdRes() = R.layout.fragment_gallery_items_substance

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?) =
                SubstanceGalleryFilesFragment().apply {
                    arguments = getArgumentsBundle(album)
                }
    }
}
