/*
 * Gallery albums screen in the Substance style: it supplies its own layout and sets up the base
 * fragment's toolbar together with the Substance toolbar view bound from that layout.
 */
package com.ralvevex.app13807.fragment.gallery.albums

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance

    companion object {

        @JvmStatic
        fun newInstance() = SubstanceGalleryAlbumsFragment()
    }
}
