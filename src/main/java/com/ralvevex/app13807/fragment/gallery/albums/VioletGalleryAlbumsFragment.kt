/*
 * Gallery albums screen in the Violet style: it supplies its own layout and sets up the toolbar
 * along with a status bar view. Once the view exists, it adds an item decoration to the base
 * fragment's recycler.
 */
package com.ralvevex.app13807.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar: View by view(R.id.statusBar)

    override fun initToolbar() {
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension yields pixels as a float, and toInt truncates it, so 12.75 becomes 12.
        val cardMargin = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(cardMargin) as RecyclerView.ItemDecoration)
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet

    companion object {

        @JvmStatic
        fun newInstance() = VioletGalleryAlbumsFragment()
    }
}
