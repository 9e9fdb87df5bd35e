/*
 * Pairs the album list's two sides. The View takes refresh, bottom-scroll and drawer hooks plus
 * the two request outcomes, while the Presenter issues page requests and supplies the toolbar
 * title.
 */
package com.ralvevex.app13807.fragment.gallery.albums

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, RecyclerBottomScrolledListener.BottomScrolledListener {
        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
        fun onAlbumsPaginationInfoRequestError(errorId: Int?, errorMsg: String?)
    }
    abstract class Presenter : BasePresenter() {
        /**
         * The shown view always passes null for count, and passes true for isPagination only on
         * requests triggered by scrolling.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }
}
