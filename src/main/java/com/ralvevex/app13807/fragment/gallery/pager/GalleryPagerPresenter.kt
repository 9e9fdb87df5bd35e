/*
 * Implements the pager presenter by forwarding like, share and page-position requests to the
 * gallery repository taken from the menu controller, and by flipping an item's like state locally.
 * Like results return to the view through its success and error callbacks, while share results are
 * ignored.
 */
package com.ralvevex.app13807.fragment.gallery.pager

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View,
        menuController: MenuController): GalleryPagerContract.Presenter() {

    private val galleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext,
                onSuccess = view::onToggleLikeSuccess, onFailed = view::onToggleLikeError)
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        // Both callbacks are empty, so a failed share increment is dropped and the view is never
        // told.
        galleryRepository.incrementAmountOfShares(itemId, coroutineContext,
                onSuccess = {}, onFailed = { _, _ -> })
    }

    override fun updateLikesInModel(item: AlbumFile) {
        // Update isLiked in the model
        val newIsLiked = !item.isLiked
        item.isLiked = newIsLiked
        // Example: a liked item with 5 likes becomes unliked with 4, and an unliked item with 5
        // becomes liked with 6.
        item.amountOfLikes = if (newIsLiked) item.amountOfLikes.inc() else item.amountOfLikes.dec()
        item.amountOfLikes = item.amountOfLikes
        if (newIsLiked) { // start animation only when like is set
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int? {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
