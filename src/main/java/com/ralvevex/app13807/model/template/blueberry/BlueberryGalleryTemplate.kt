/*
 * Supplies the Blueberry look for the gallery: layout ids for albums and files, resource ids for
 * the like, comment and share labels, the video player style, and factories for the album list,
 * file list, pager and comments fragments. The album and file fragments are Blueberry-specific,
 * while the pager uses the shared GalleryPagerFragmentEssential. Nothing is stored; each call
 * returns either a constant or a new instance.
 */
package com.ralvevex.app13807.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app13807.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app13807.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app13807.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes(): Int {
        return R.layout.item_gallery_album_blueberry
    }

    override fun getFileLayoutId(): Int {
        return R.layout.item_gallery_photo_blueberry
    }

    /**
     * LIKE and COMMENT are plural resources, to be formatted with a count, while SHARE is a plain
     * string; the return types are nullable, but this template always supplies an id.
     */
    override fun getLikeString(): Int? {
        return R.plurals.LIKE
    }

    override fun getCommentsString(): Int? {
        return R.plurals.COMMENT
    }

    override fun getShareString(): Int? {
        return R.string.SHARE
    }

    /**
     * Same style as the feed template: brand colour, a grey from resources and the scrubber
     * drawable; !! throws if that drawable cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }

    override fun createGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment {
        return BlueberryGalleryAlbumsFragment.newInstance()
    }

    /**
     * album may be null and is forwarded unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment {
        return BlueberryGalleryFilesFragment.newInstance(album)
    }

    /**
     * position is passed as an index into items without a bounds check here.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential {
        return GalleryPagerFragmentEssential.newInstance(items, position)
    }

    override fun getCommentDrawable(): Int {
        return R.drawable.ic_gallery_blueberry_comments
    }
}
