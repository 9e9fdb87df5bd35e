/*
 * Provides the violet gallery's resources and screens: plural and string ids for the comment, like
 * and share labels, the comment icon, the album and photo item layouts, and factories for the
 * albums, files, pager and comments fragments. The video player style is built at call time from
 * the base contract's brand color and a scrubber drawable loaded through the supplied context.
 */
package com.ralvevex.app13807.model.template.violet

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.VioletCommentsFragment
import com.ralvevex.app13807.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app13807.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app13807.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * Comment and like labels are plural resources chosen by count, while share is a plain string.
     */
    override fun getCommentsString() = R.plurals.COMMENT
    override fun getLikeString() = R.plurals.LIKE
    override fun getShareString() = R.string.SHARE

    /**
     * The brand color fills both color slots, and the !! makes a missing scrubber drawable throw a
     * NullPointerException instead of producing a style without one.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor, baseContract.brandColor,
                ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)
    }

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun getGalleryItemRes() = R.layout.item_gallery_album_violet

    override fun getFileLayoutId() = R.layout.item_gallery_photo_violet

    override fun createGalleryAlbumsFragment() = VioletGalleryAlbumsFragment.newInstance()

    override fun createCommentsFragment(galleryItem: AlbumFile) = VioletCommentsFragment.newInstance(galleryItem)

    /**
     * The album is nullable and is handed to the files fragment as is.
     */
    override fun createGalleryFilesFragment(album: Album?) = VioletGalleryFilesFragment.newInstance(album)

    /**
     * The position is forwarded along with the list, and nothing here checks it against the list
     * size.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int) =
            GalleryPagerFragmentViolet.newInstance(items, position)
}
