/*
 * A variant of the album list that supplies its own layout and styles the toolbar and status bar
 * with the menuController's settings.
 */
package com.ralvevex.app13807.fragment.gallery.albums

import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryGalleryAlbumsFragment()
    }

    val statusBar: View by view(R.id.statusBar)

    /**
     * Called from the base onViewCreated after inflation, so the statusBar lookup finds its view.
     */
    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_blueberry
}
