/*
 * Defines the two sides of the gallery pager: the presenter handles like toggles, share counts and
 * saved page positions, and the view receives like results and an animation cue.
 */
package com.ralvevex.app13807.fragment.gallery.pager

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    interface View : OnDrawerOptionEnabled {

        fun onToggleLikeSuccess()

        /**
         * Both errorId and errorMsg are nullable, so an implementation must cope with either being
         * absent.
         */
        fun onToggleLikeError(errorId: Int?, errorMsg: String?)

        fun startLikeAnimation()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestToggleLike(itemId: Int)

        abstract fun requestIncrementAmountOfShares(itemId: Int)

        abstract fun updateLikesInModel(newIsLiked: AlbumFile)

        abstract fun saveCurrentPage(page: Int, key: String)

        abstract fun getCurrentPage(key: String): Int?

        abstract fun clearCurrentPage(key: String)
    }
}
