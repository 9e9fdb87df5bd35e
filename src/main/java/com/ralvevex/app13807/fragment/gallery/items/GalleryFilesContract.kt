/*
 * Defines the gallery file list's presenter and view pair: the view triggers album or all-items
 * requests on the presenter and gets paged results or errors back, while the presenter also
 * supplies the menu title and random staggered tile sizes.
 */
package com.ralvevex.app13807.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String

        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }

    /**
     * Views also act as swipe-to-refresh listeners; the isPagination flag passed to a request is
     * handed back unchanged with its response.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)

        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
