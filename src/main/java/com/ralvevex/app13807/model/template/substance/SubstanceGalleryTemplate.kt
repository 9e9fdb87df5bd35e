/*
 * Supplies the Substance gallery screens: the album list, the files of one album, a pager over a
 * list of files, and comments on a single file. It also provides the video player style and the
 * layout and icon resources used by gallery rows. It keeps no state, and it leaves the comment,
 * like and share text labels unset.
 */
package com.ralvevex.app13807.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app13807.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app13807.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app13807.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {
    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment = SubstanceGalleryAlbumsFragment.newInstance()

    /**
     * album is nullable and is passed through as is; how a null album is handled is up to the
     * fragment.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment =
            SubstanceGalleryFilesFragment.newInstance(album)

    /**
     * position is the starting index into items and is forwarded without any range check here.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance {
        return GalleryPagerFragmentSubstance.newInstance(items, position)
    }

    /**
     * Built from the same three inputs as the feed template's video style. The !! throws if the
     * scrubber drawable resolves to null.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val timebarColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val timebarScrubber = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!

        return PlayerViewStyle(brandColor, timebarColor, timebarScrubber)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment = SubstanceCommentsFragment.newInstance(galleryItem)

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_substance_comments

    /**
     * These three label getters return null, so this template supplies no string resource for the
     * comments, like or share labels, and callers have to handle the null.
     */
    override fun getCommentsString(): Int? = null

    override fun getLikeString(): Int? = null

    override fun getShareString(): Int? = null

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_substance
}
