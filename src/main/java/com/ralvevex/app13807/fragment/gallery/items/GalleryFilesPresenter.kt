/*
 * Connects a gallery file view to repositories taken from MenuController. Both request methods run
 * the repository call on the presenter's coroutineContext and send isPagination back with the
 * response without using it; errors go straight to onRequestError. It also supplies the gallery
 * menu title and random staggered tile sizes.
 */
package com.ralvevex.app13807.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.network.repository.GalleryRepository
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.util.randomPxSize

class GalleryFilesPresenter(
        private val view: GalleryFilesContract.View,
        menuController: MenuController
) : GalleryFilesContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumItems(albumId, id, count, coroutineContext,
                { response: PaginationResponse<AlbumFile> ->
                    view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination)
                },
                view::onRequestError)
    }

    /**
     * Uses the repository's all-items call, which takes no album id; id and count are forwarded as
     * given.
     */
    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumAllItems(id, count, coroutineContext,
                { response: PaginationResponse<AlbumFile> ->
                    view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination)
                },
                view::onRequestError)
    }

    override fun serverTitle() = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)

    /**
     * Width is fixed to itemWidth and each height comes from randomPxSize with bounds 85 and 180;
     * a count of zero or less returns an empty list, because 0 until count is then empty.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val list = ArrayList<ViewGroup.LayoutParams>()
        for (i in 0 until count) {
            val randomPxSize = randomPxSize(resources, 85, 180)
            list.add(ViewGroup.LayoutParams(itemWidth, randomPxSize))
        }
        return list
    }
}
