/*
 * Loads gallery albums page by page through the repository and hands each page to the view. It
 * keeps the id of the last album received as the cursor for the next page, and it supplies the
 * gallery title from the menu configuration.
 */
package com.ralvevex.app13807.fragment.gallery.albums

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.network.repository.GalleryRepository
import com.ralvevex.app13807.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View, menuController: MenuController) :
        GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        galleryRepository.getGalleryAlbums(
                if (isPagination) lastId else null,
                count, coroutineContext, { paginationResponse ->
            paginationResponse.data?.run { takeIf { isNotEmpty() }?.let { lastId = it.last().id } }
            view.onAlbumsPaginationInfoRequestSuccess(paginationResponse, isPagination)
        }, view::onAlbumsPaginationInfoRequestError)
    }

    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }
}
