/*
 * Pager fragment variant with its own layout and a close button; everything else comes from the
 * base pager, and its factory stores the items and position as arguments.
 */
package com.ralvevex.app13807.fragment.gallery.pager

import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.util.extension.android.view

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    private val closeBtn by view<View>(R.id.closeButton)

    override fun initActionBar() {
        // This override does not call the base initActionBar, so the close button, which calls
        // goBack on the menu controller's navigation controller, is this variant's own back
        // control.
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet =
                GalleryPagerFragmentViolet().apply {
                    arguments = createArguments(items, pos)
                }
    }
}
