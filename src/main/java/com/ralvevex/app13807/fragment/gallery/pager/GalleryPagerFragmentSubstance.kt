/*
 * Pager variant using the standard pager layout, whose factory puts the album files and starting
 * position into the fragment's arguments with the inherited createArguments.
 */
package com.ralvevex.app13807.fragment.gallery.pager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance =
            GalleryPagerFragmentSubstance().apply {
                arguments = createArguments(items, pos)
            }
    }
}
