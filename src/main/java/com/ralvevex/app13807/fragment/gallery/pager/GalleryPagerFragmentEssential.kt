/*
 * Pager fragment variant that only supplies the standard pager layout and a factory; newInstance
 * stores the album files and start position as arguments through the base class's createArguments.
 */
package com.ralvevex.app13807.fragment.gallery.pager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentEssential : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential =
                GalleryPagerFragmentEssential().apply {
                    arguments = createArguments(items, pos)
                }
    }
}
