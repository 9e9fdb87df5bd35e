/*
 * Shows an album's files in a three-column vertical staggered grid under the essential-style
 * toolbar. Item sizes are cached and only extended as albumFiles grows, so earlier tiles keep
 * their random heights while new ones get presenter-generated sizes, each a third of the screen
 * wide.
 */
package com.ralvevex.app13807.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.util.extension.android.getScreenWidth
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Computed once on first access and then reused; it needs an attached activity, and dividing
     * by three matches SPAN_COUNT.
     */
    private val itemWidth by lazy {
        activity!!.getScreenWidth() / 3
    }

    private val itemSizes = ArrayList<ViewGroup.LayoutParams>()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager
            = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)

    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        // Drop cached sizes if the file list shrank, then generate sizes for the files not yet covered
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }
        // E.g. 10 files with 6 cached sizes requests 4 more; if the list shrank to 4, the cache
        // was just cleared, so all 4 are regenerated.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))
        return itemSizes
    }

    override fun getLayoutIdRes() = R.layout.fragment_gallery_items_blueberry

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?) =
                BlueberryGalleryFilesFragment().apply {
                    arguments = getArgumentsBundle(album)
                }
    }
}
